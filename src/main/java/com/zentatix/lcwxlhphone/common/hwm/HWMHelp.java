/*
 * Wraps the cloud meeting SDK for the app: initHwy logs the cached current user in with a signed
 * app-id credential, and the other methods create, book or join conferences, place single calls
 * and log out. Each person is addressed by their account with a PHONE- or HD- prefix; the login
 * identity uses the PHONE- form, and conference attendee lists carry both forms for each person.
 * Most calls open a progress dialog before the asynchronous SDK request and rely on a callback to
 * close it. Several methods read the current user from CacheManager.
 */
package com.zentatix.lcwxlhphone.common.hwm;

import android.app.Activity;
import android.text.TextUtils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.PersonEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.utils.DLog;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.api.param.RandomJoinConfParam;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;

import java.util.ArrayList;
import java.util.List;

public class HWMHelp {

    /**
     * clearArray sets this shared list to null rather than emptying it, so any later reader gets
     * null until something reassigns it.
     */
    public static List<PersonEntity> selectModels = new ArrayList<>();

    public static void clearArray(){
        if(selectModels != null){
            selectModels = null;
        }
    }

    // 与会人员
    public static void createContWithList(List<PersonEntity> models, Activity activity, boolean isVideo, String subject, boolean isHaveMiMa, HwmCancelableCallBack<ConfInfo> result) {
        // Only completeHandler closes this dialog. When the caller supplies its own result
        // callback, that callback must close it, or the dialog stays on screen.
        ProgressTools.showProgressDialog(activity, "正在创建会议...");

        List<AttendeeModel> attendeeModels = new ArrayList<>();
        // Each person becomes two attendees, one with PHONE- and one with HD- in front of the same
        // account and name, so n people yield 2n entries.
        for (PersonEntity model:models) {
            AttendeeModel attendeeModel = AttendeeModel.buildAttendeeByThirdUserId("PHONE-" + model.getUserAccount(), model.getUserName());
            AttendeeModel attendeeModelHD = AttendeeModel.buildAttendeeByThirdUserId("HD-" + model.getUserAccount(), model.getUserName());
            attendeeModels.add(attendeeModel);
            attendeeModels.add(attendeeModelHD);
        }
        // Video conferences use CONF_VIDEO_AND_DATA and all others use CONF_AUDIO_AND_DATA; the
        // empty VMR id, restriction type 0 and mic and camera on are the same for every conference
        // created here.
        CreateConfParam param = new CreateConfParam()
            .setSubject(subject)
            .setConfType(isVideo?ConfType.CONF_VIDEO_AND_DATA:ConfType.CONF_AUDIO_AND_DATA)
            .setVmrId("")
            .setJoinConfRestrictionType(JoinConfPermissionType.valueOf(0))
            .setMicOn(true)
            .setCameraOn(true)
            .setNeedPassword(isHaveMiMa)
            .setRecordOn(false)
            .setAutoRecord(false)
            .setAttendeeMembers(attendeeModels);

        // A null result falls back to the shared completeHandler, which closes the dialog and
        // shows a toast for any error.
        HWMSdk.getOpenApi(MyApplication.getInstance()).createConf(param, result == null? completeHandler : result);
    }

    // 单呼某个人
    public static void HwyCallSomeOne(final PersonEntity model, Activity activity){
        // This overload always places a video call.
        HwyCallSomeOne(model, activity, true);
    }

    // 单呼某个人
    public static void HwyCallSomeOne(final PersonEntity model, Activity activity, boolean isVideo){
        ProgressTools.showProgressDialog(activity, "正在呼叫...");
        // An empty account or name is left unset on CallParam rather than passed as an empty
        // string. The account is kept final so the callbacks can log it and show it.
        final String thirdAccountId = model.getUserAccount();
        String userNickName = model.getUserName();
        CallParam params = new CallParam()
                .setVideo(isVideo);
        if (!TextUtils.isEmpty(thirdAccountId)) {
            params.setThirdAccountId(thirdAccountId);
        }

        if (!TextUtils.isEmpty(userNickName)) {
            params.setNickName(userNickName);
        }

        // Success and failure both close the dialog; onCancel does nothing, so it does not close
        // it.
        HWMSdk.getOpenApi(MyApplication.getInstance()).startCall(params, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                DLog.i("HWMSDKstartCall", "call success"+thirdAccountId);
                ProgressTools.closeProgressDialog();
            }

            @Override
            public void onFailed(int code, String desc) {
                DLog.i("HWMSDKstartCall", "呼叫失败："+code + ", desc: " + desc);
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort("呼叫失败，"+ thirdAccountId +desc);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Default creation callback for createContWithList. ErrorMessageFactory maps the SDK code to
     * text; if it yields nothing, the toast shows only the fixed prefix.
     */
    private static HwmCancelableCallBack<ConfInfo> completeHandler = new HwmCancelableCallBack<ConfInfo>(){
        @Override
        public void onSuccess(ConfInfo data) {
            ProgressTools.closeProgressDialog();
            DLog.i("HWMSDKcreateConf", "创建会议成功");
        }

        @Override
        public void onFailed(int code, String desc) {
            String errorMessage = ErrorMessageFactory.create(MyApplication.getInstance(), code);
            if(TextUtils.isEmpty(errorMessage)) errorMessage = "";
            DLog.i("HWMSDKcreateConf", "创建会议失败: " + errorMessage);
            ProgressTools.closeProgressDialog();
            ToastUtils.showLong("创建会议失败: " + errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * With no cached current user, this returns before any dialog or SDK call, so the user sees
     * nothing.
     */
    public static void HwyJoinMeeting(String confrence_number, String confrence_password, Activity activity){
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        if (userInfo == null) {
            return;
        }
        ProgressTools.showProgressDialog(activity, "加入会议中...");
        JoinConfParam params;
        // An empty password selects RandomJoinConfParam, with a fresh 32-character nonce as its
        // random value; otherwise the password is sent. Both branches use the organisation name
        // from the user cache as the nickname and start with camera and mic on.
        if (TextUtils.isEmpty(confrence_password)) {
            params = (JoinConfParam) new RandomJoinConfParam()
                    .setRandom(AppIdAuthUtil.newNonce())
                    .setConfId(confrence_number)
                    .setNickname(userInfo.getGetOrganName())
                    .setCameraOn(true)
                    .setMicOn(true);
        } else {
            params = (JoinConfParam) new PasswordJoinConfParam()
                    .setPassword(confrence_password)
                    .setConfId(confrence_number)
                    .setNickname(userInfo.getGetOrganName())
                    .setCameraOn(true)
                    .setMicOn(true);
        }

        HWMSdk.getOpenApi(MyApplication.getInstance()).joinConf(params, new HwmCancelableCallBack<Void>() {
            @Override
            public void onFailed(int code, String desc) {
                ProgressTools.closeProgressDialog();
                String errorMessage = ErrorMessageFactory.create(MyApplication.getInstance(), code);
                // When the code has no mapped message, the generic join-failure string resource is
                // shown instead.
                String errorHint = TextUtils.isEmpty(errorMessage) ? Utils.getResContext()
                        .getString(R.string.hwmconf_join_fail_tip) : errorMessage;
                ToastUtils.showShort("加入会议失败: " + errorHint);
            }

            @Override
            public void onSuccess(Void aVoid) {
                ProgressTools.closeProgressDialog();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void logOutHwy() {
        // This only logs the outcome; no local state is cleared here.
        HWMSdk.getOpenApi(MyApplication.getInstance()).logout(new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DLog.i("HWMSDKOutLog", "登出成功");
            }

            @Override
            public void onFailed(int code, String desc) {
                DLog.i("HWMSDKOutLog", "登出失败 : " + code + "; " + desc);
            }
        });
    }

    public static void initHwy() {
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        //第三方用户ID
        if(userInfo == null || TextUtils.isEmpty(userInfo.getAccount())){
            return;
        }
        // Uses the same PHONE- form as the attendee entries built elsewhere in this class.
        final String finalUserId = "PHONE-" + userInfo.getAccount();
        //初始化签名必传参数
        String nonce = AppIdAuthUtil.newNonce();
        String user_name = userInfo.getGetOrganName();
        // With an empty corp id and expiry 0, the signed string is appId:PHONE-account:0:nonce.
        // The params below repeat exactly this nonce, user id, expiry and corp id, so a change to
        // one value must be made in both places to stay consistent with the signature.
        String signature = AppIdAuthUtil.newSignature("YOUR_APP_ID", "", finalUserId, 0L, nonce, "YOUR_APP_KEY");

        AppIdAuthParam params = new AppIdAuthParam();
        params.setExpireTime(0L);
        params.setNonce(nonce);
        params.setCorpId("");
        params.setThirdUserId(finalUserId);
        params.setSignature(signature);
        params.setUserName(user_name);

        DLog.i("HWMSDKLOGINPP", finalUserId);

        // Success logs a null LoginResult separately from a fresh login; both branches only log.
        HWMSdk.getOpenApi(MyApplication.getInstance()).loginByAppId(params, new HwmCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    // 首次登录成功
                    DLog.i("HWMSDKLOGIN", "登录成功" + finalUserId);
                } else {
                    // 已登录状态
                    DLog.i("HWMSDKLOGIN", "已登录");
                }
            }

            @Override
            public void onFailed(int code, String desc) {
                // The failure log is posted to the main thread through HwmContext instead of being
                // written on the callback's thread.
                HwmContext.getInstance().runOnMainThread(() -> DLog.i("HWMSDKLOGIN", "登录错误："+code+desc));
            }
        });
    }

    public static void orderContWithList(List<PersonEntity> models, Activity activity, String subject, String startDate, int couldLength, HwmCallback<ConfInfo> callback){
        // The current user is inserted at index 0 of the caller's own list, so that list is
        // changed in place and the user becomes the first PHONE-/HD- pair. With k selected people
        // there are 2(k+1) attendees.
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        PersonEntity model = new PersonEntity();
        model.setUserAccount(userInfo.getAccount());
        model.setUserName(userInfo.getGetOrganName());
        models.add(0, model);

        // Unlike createContWithList, there is no default handler here: the dialog closes only if
        // the supplied callback closes it.
        ProgressTools.showProgressDialog(activity, "正在预约会议...");

        JoinConfPermissionType joinRestrictType = JoinConfPermissionType.valueOf(0);

        List<AttendeeModel> attendeeModels = new ArrayList<>();
        for (PersonEntity modelP:models) {
            AttendeeModel attendeeModel = AttendeeModel.buildAttendeeByThirdUserId("PHONE-" + modelP.getUserAccount(), modelP.getUserName());
            AttendeeModel attendeeModelHD = AttendeeModel.buildAttendeeByThirdUserId("HD-" + modelP.getUserAccount(), modelP.getUserName());
            attendeeModels.add(attendeeModel);
            attendeeModels.add(attendeeModelHD);
        }

        BookConfParam params = new BookConfParam()
                .setConfSubject(subject)
                .setStartTime(BaseDateUtil.dateToTimeStamp(startDate, "yyyy-MM-dd HH:mm:ss"))
                .setTimeZone(56)
                .setDuration(couldLength)
                .setConfType(MeetingType.CONF_VIDEO)
                .setVmrIdFlag(false)
                .setVmrId("")
                .setNeedConfPwd(false)
                .setJoinConfRestrictionType(joinRestrictType)
                .setRecordOn(false)
                .setAutoRecord(false)
                .setMailOn(false)
                .setSmsOn(false)
                .setEmailCalenderOn(false)
                .setAttendees(attendeeModels);

        // Booking goes through HWMBizSdk's biz API rather than the open API that the other methods
        // use.
        HWMBizSdk.getBizOpenApi().bookConf(params, callback);
    }
}
