/*
 * Runs the mobile login screen. On create it starts looping rotation animations and copies the
 * bundled map assets to storage. After 2.5 s it either opens HomeActivity for a cached user or
 * reveals the login form. A cached user is rechecked with LoginService.verificationToken when the
 * network is up and accepted as is when offline. A manual login sends the username, a hash of
 * username plus password and device details, then maps the response state code to an action.
 * AppConstant.LEVEL_CURRENT and the user cache are shared state that is set before HomeActivity
 * starts. toNext must run before initLogin, because it creates the rainPopupWindow that initLogin
 * dismisses.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.arcgisEx.FileUtility;
import com.zentatix.arcgisEx.SDCard;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.GlobalVars;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.cache.UserCache;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.LoginRequestModel;
import com.zentatix.lcwxlhphone.model.LoginResponseModel;
import com.zentatix.lcwxlhphone.model.LoginResultModel;
import com.zentatix.lcwxlhphone.network.URLConstant;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.LoginService;
import com.zentatix.lcwxlhphone.view.popupWindow.RainPopupWindow;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.KeyboardHelper;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.encrypt.MD5;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 此类用于移动侧登陆界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_secret)
    TextView tv_secret;
    @BindView(R.id.cb_privacy)
    AppCompatCheckBox cb_privacy;
    @BindView(R.id.login_logo_top)
    ImageView login_logo_top;
    @BindView(R.id.login_logo_bottom)
    ImageView login_logo_bottom;
    @BindView(R.id.ll_center)
    ImageView ll_center;
    @BindView(R.id.ll_topleft)
    ImageView ll_topleft;
    @BindView(R.id.ll_topright)
    ImageView ll_topright;
    @BindView(R.id.ll_bottom)
    ImageView ll_bottom;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.rl_anim)
    RelativeLayout rl_anim;

    private LoginService mLoginService;

    private RainPopupWindow rainPopupWindow;

    /**
     * Holds the four endless rotations from startAnime so that onDestroy can cancel them; with
     * INFINITE repeat they would otherwise never stop.
     */
    private ObjectAnimator[] mAnimators;

    private final int REQUEST_LAUNCH_PERMISSION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);

        // These flags make the status and navigation bars translucent so the layout draws behind
        // them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Binding must happen before any view field is touched; until then every @BindView field
        // is null.
        ButterKnife.bind(this);
        mLoginService=new LoginService();
        tv_secret.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_secret.getPaint().setAntiAlias(true);//抗锯齿

        // The form stays hidden until initLogin shows it 600 ms into the logo transition, or for
        // good if a cached user goes straight to HomeActivity.
        ll_login.setVisibility(View.GONE);
        // This calls toNext directly, which copies assets and schedules the login decision.
        checkAllPermission();

        startAnime();
    }

    private void startAnime(){
        // 720 degrees over 360000 ms is 2 degrees per second, and the linear interpolator keeps
        // that speed constant across repeats.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_center, "rotation", 0f, 720f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(360000);
        objectAnimator.start();

        // The other three rings use the default accelerate-decelerate interpolator at 30, 35 and
        // 40 s per 720 degrees, so they drift out of step with each other.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_topleft, "rotation", 0f, 720f);
        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator1.setDuration(30000);
        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_topright, "rotation", 0f, 720f);
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator2.setDuration(35000);
        objectAnimator2.start();

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ll_bottom, "rotation", 0f, 720f);
        objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator3.setDuration(40000);
        objectAnimator3.start();

        mAnimators = new ObjectAnimator[]{objectAnimator, objectAnimator1, objectAnimator2, objectAnimator3};
    }

    private void initLogin(){
        ll_center.setVisibility(View.GONE);
        float top = login_logo_top.getY();
        int height = login_logo_top.getHeight();
        float bottom = login_logo_bottom.getY();
        // dy is the gap between the bottom edge of the top logo and the top of the bottom logo;
        // with top y 100, height 200 and bottom y 500, dy is 200 and the bottom logo slides up 200
        // px to sit just below the top one.
        float dy = bottom - (top + height);
        ObjectAnimator.ofFloat(login_logo_bottom, "translationY", 0f, -dy).setDuration(1000).start();

        ObjectAnimator.ofFloat(login_logo_bottom, "scaleX", 1.2f, 1f).setDuration(1000).start();
        ObjectAnimator.ofFloat(login_logo_bottom, "scaleY", 1.2f, 1f).setDuration(1000).start();

        // The 1000 ms start delay equals the slide duration, so the top logo fades in only after
        // the bottom logo has settled.
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(login_logo_top, "alpha", 0, 1.0f).setDuration(1000);
        animator3.setStartDelay(1000);
        animator3.start();

        // Dismisses without a null check, so rainPopupWindow must already exist; toNext creates it
        // before scheduling userIsLogin.
        rainPopupWindow.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_login.setVisibility(View.VISIBLE);
            }
        }, 600);

        // AppConstant.isFirstUpdate is static and is cleared after the first online check, so the
        // version check runs at most once per process.
        if(NetWorkUtils.isNetWorkConnection(LoginActivity.this) && AppConstant.isFirstUpdate){
            checkAppVersion(false);
            AppConstant.isFirstUpdate=false;
        }
    }

    @OnClick(R.id.tv_secret)
    public void tvOnClick(View view){
        startSecretActivity();
    }

    private void startSecretActivity(){
        startActivity(new Intent(this, SecretActivity.class));
    }

    /**
     * The checks run in order: network, username non-empty and at least 2 characters after
     * trimming, password non-empty and at least 6, then the privacy box. The first failure shows a
     * toast and returns with no request sent, so "  a " trims to "a" and is rejected.
     */
    @OnClick(R.id.btn_login)
    public void OnClick(View view) {

        KeyboardHelper.hideKeyboard(this);
        if(!NetWorkUtils.isNetWorkConnection(this)){
            ToastUtils.showLong("当前网络不可用，请检查网络后再次登录。");
            return;
        }

        if (!checkInput()) return;
        String username = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showLong(R.string.hint_input_username);
            return;
        }
        if(username.length()<2){
            ToastUtils.showLong("用户名长度不能少于2个字符");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong(R.string.hint_input_password);
            return;
        }
        if(password.length()<6){
            ToastUtils.showLong("密码长度不能少于6个字符");
            return;
        }
        if(!cb_privacy.isChecked()){
            ToastUtils.showLong("请阅读并同意隐私协议");
            return;
        }

        ProgressTools.showProgressDialog(this, "登录中...");
        // 组装参数
        final LoginRequestModel loginModel=new LoginRequestModel();
        loginModel.UserName=username;
        // The server receives the MD5 of the username joined to the trimmed password; for user
        // "ab" and password "123456" the hashed text is "ab123456".
        loginModel.Password= MD5.encrypt(loginModel.UserName+password);
        loginModel.DeviceId=DeviceInfoUtils.getDeviceID();
        loginModel.DeviceType="3";
        loginModel.DeviceName= DeviceInfoUtils.getSystemModel();
        // 添加到订阅切换需要的线程
        mLoginService.toSubscribeDelay(mLoginService.login(loginModel), new DisposableObserver<LoginResponseModel<LoginResultModel>>() {
            @Override
            public void onNext(final LoginResponseModel<LoginResultModel> loginResponseModel) {
                // The result is handled explicitly on the UI thread because it closes a dialog,
                // shows toasts and starts activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressTools.closeProgressDialog();
                        // Each known state code maps to one branch below; an unknown code leaves
                        // -1, so only the progress dialog closes and no message appears.
                        int rtnCode = -1;
                        switch (loginResponseModel.Statecode) {
                            case "51005":
                                rtnCode = 0;
                                break;
                            case "51006":
                                rtnCode = 1;
                                break;
                            case "51003":
                                rtnCode = 2;
                                break;
                            case "51004":
                                rtnCode = 3;
                                break;
                            case "51001":
                                rtnCode = 4;
                                break;
                        }
                        switch (rtnCode) {
                            case 0:
                                // Only state 51005 caches a user, and the user and LEVEL_CURRENT
                                // are stored before HomeActivity starts so it can read them.
                                UserInfo userInfo = converToUserInfo(loginModel.UserName,loginModel.DeviceId, loginResponseModel.LogonResult);
                                AppConstant.LEVEL_CURRENT = userInfo.getGetOrganLevel();
                                CacheManager.getUserCache().setCurrentUser(userInfo);
                                if(UserCache.isCountry() && !UserCache.isGDong()){
                                    GlobalVars.setAlarmOnOff(false);
                                }
                                startMainActiviy();
                                break;
                            case 1:
                                // For 51006 the change-password URL opens in an external viewer;
                                // nothing is cached, so the login screen stays behind it.
                                ToastUtils.showLong("您输入的是初始密码，请修改密码");
                                Uri uri=Uri.parse(URLConstant.CHANGEPWD_URL);
                                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                break;
                            case 2:
                                ToastUtils.showLong("用户名或密码不正确");
                                break;
                            case 3:
                                ToastUtils.showLong("超过绑定设备数");
                                break;
                            case 4:
                                ToastUtils.showLong("服务器异常，请稍后再试");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the stream without onComplete, so the dialog has to be closed here
                // as well.
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort("登录失败"+"\n" + ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }

    private boolean checkInput() {
        return true;
    }

    /**
     * 创建UserInfo实体类
     *
     * @param account
     * @param deviceid
     * @param logonModel
     * @return
     */
    public UserInfo converToUserInfo(String account, String deviceid, LoginResultModel logonModel) {
        // Reads logonModel directly, so it needs a non-null LogonResult; its only caller passes
        // one for state 51005.
        UserInfo userInfo = new UserInfo();
        userInfo.setAccount(account);
        userInfo.setDeviceId(deviceid);
        userInfo.setToken(logonModel.Token);
        userInfo.setOrganId(logonModel.OrganId);
        userInfo.setGetOrganName(logonModel.OrganName);
        userInfo.setGetOrganLevel(logonModel.Organlevel);
        userInfo.setMapRange(logonModel.MapRange);
        userInfo.setClipriKey(logonModel.CliPriKey);
        userInfo.setSerPubKey(logonModel.SerPubKey);
        userInfo.setNeedReview(logonModel.NeedReview);
        userInfo.setDistrictCode(logonModel.DistrictCode);
        userInfo.setGetDistrictName(logonModel.DistrictName);
        userInfo.setHasChildOrgan(logonModel.HasChildOrgan);

        return userInfo;
    }

    /**
     * The asset copy runs on the calling thread before the popup exists. Every call, whether from
     * onCreate, onActivityResult or the denial dialog, copies again and replaces the popup.
     */
    private void toNext() {
        initMTPS();//拷贝地图资源
        rainPopupWindow = new RainPopupWindow(LoginActivity.this);
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userIsLogin();
            }
        }, 2500);
    }

    @AfterPermissionGranted(REQUEST_LAUNCH_PERMISSION)
    private void checkAllPermission() {
        toNext();
    }

    private void initMTPS() {
        // Ensures the attachments directory exists; mkdirs also creates any missing parents.
        if (!new File(AppConstant.ATTACHMENTPATH).exists()) {
            new File(AppConstant.ATTACHMENTPATH).mkdirs();
        }
        // File.delete removes only a file or an empty directory, so an existing map folder with
        // content stays and its files are overwritten by the copy.
        if(new File(SDCard.getMapPath(MyApplication.getInstance().getApplicationContext())).exists()){
            new File(SDCard.getMapPath(MyApplication.getInstance().getApplicationContext())).delete();
        }
        copygetAssetsFiles("map", SDCard.getMapPath(MyApplication.getInstance().getApplicationContext()));
    }

    /**
     * Walks the asset tree depth first. An entry that lists children is recursed into with the
     * same targetPath, so each file keeps its full asset path under the target: "map/a/b.tpk" is
     * written to targetPath + "/map/a/b.tpk".
     */
    private void copygetAssetsFiles(String assetPath, String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        if (targetPath.endsWith("/")) {
            targetPath = targetPath.substring(0, targetPath.length() - 1);
        }
        // An empty asset path or "/" means the asset root, whose entries are used without a
        // prefix.
        if (TextUtils.isEmpty(assetPath) || assetPath.equals("/")) {
            assetPath = "";
        } else if (assetPath.endsWith("/")) {
            assetPath = assetPath.substring(0, assetPath.length() - 1);
        }
        try {
            String[] fileNames = getAssets().list(assetPath);
            for (String fileName : fileNames) {
                if (!TextUtils.isEmpty(assetPath)) {
                    fileName = assetPath + "/" + fileName;
                }
                String[] childFileNames = getAssets().list(fileName);
                if (!TextUtils.isEmpty(fileName) && childFileNames.length > 0) {
                    copygetAssetsFiles(fileName, targetPath);
                } else {
                    FileUtility.save(getAssets().open(fileName), targetPath + "/" + fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, a cached user goes straight to HomeActivity without a token check, and no user
     * shows the form. Online, a cached token is checked with the current device id: true opens
     * HomeActivity, while false or an error clears the cache and shows the form.
     */
    private void userIsLogin() {
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        if(!NetWorkUtils.isNetWorkConnection(LoginActivity.this)){
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            if(userInfo==null){
                initLogin();
            } else{
                AppConstant.LEVEL_CURRENT = userInfo.getGetOrganLevel();
                startMainActiviy();
            }
            return;
        }
        if (userInfo == null) {
            initLogin();
        } else {
            String token = userInfo.getToken();
            String deviceid = DeviceInfoUtils.getDeviceID();
            // 添加到订阅切换需要的线程
            mLoginService.toSubscribe(mLoginService.verificationToken(token, deviceid), new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        AppConstant.LEVEL_CURRENT = userInfo.getGetOrganLevel();
                        startMainActiviy();
                    } else {
                        CacheManager.getUserCache().clearCurrentUser();
                        initLogin();
                        ToastUtils.showLong("本地文件校验失败。");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CacheManager.getUserCache().clearCurrentUser();
                    initLogin();
                    ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * finish removes the login screen, so pressing back from HomeActivity does not return here.
     */
    private void startMainActiviy() {
        if(null!=rainPopupWindow && rainPopupWindow.isShowing()){
            rainPopupWindow.dismiss();
        }
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }

    private void stopAnime(){
        rl_anim.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the endless animators from updating views after the activity is gone.
        if (mAnimators != null) {
            for (ObjectAnimator animator : mAnimators) {
                animator.cancel();
            }
            mAnimators = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for this request code re-runs toNext, whatever the resultCode.
            case REQUEST_LAUNCH_PERMISSION:
                toNext();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, final List<String> perms) {
        // Nothing is shown for a null or empty list. The dialog cannot be cancelled, so the user
        // must open the app info page or confirm, and confirming continues through toNext anyway.
        if (perms != null && perms.size() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("权限申请")
                    .setMessage("拒绝权限后，您可能无法正常使用此软件的所有功能")
                    .setCancelable(false)
                    .setPositiveButton("设置", (arg0, arg1) -> jumpAppInfoPage())
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            toNext();
                        }
                    }).show();
        }
    }
}
