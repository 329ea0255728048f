/*
 * Loads an existing fire case into the shared feedback form so the user can continue or forward
 * it. setData hides the form and checks the network. With a progress dialog open, it then
 * subscribes to one of two requests, chosen by the hot-spot entity's flag. The server entity, or a
 * copy of the hot-spot entity when the server returns nothing, goes to dataToView. dataToView
 * fills base-class fields and widgets, and only then is the form shown. getActivityTitle hides the
 * national-forest row for every case except a first report, and getFireTypeList narrows the type
 * choices when the monitoring flag is "0".
 */
package com.zentatix.lcwxlhphone.view.activity.feedback;

import android.text.TextUtils;
import android.view.View;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.utils.DLog;
import com.zentatix.utils.GsonUtil;
import com.zentatix.utils.LonLatUtil;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class FireBehaviorReportActivity extends BaseFeedbackActivity {
    private GrassUpdateStateService grassUpdateStateService = new GrassUpdateStateService();

    @Override
    protected String getActivityTitle() {
        // The flag is parsed as an integer, so a null or non-numeric flag throws here. Flag 1
        // gives the forwarding title; any other flag uses isFirst to choose between the
        // first-report and continued-report titles.
        int i = Integer.parseInt(mHotInfoEntity.getFlag());
        if(i==1){
            ll_country_forest.setVisibility(View.GONE);
            return "火情转报";
        }else {
            if(mHotInfoEntity.isFirst()){
                return "火情上报";
            }else {
                ll_country_forest.setVisibility(View.GONE);
                return "火情续报";
            }
        }

    }

    @Override
    public void setData() {
        // The commit button, attachment icon and scroll view stay hidden until a response has been
        // written into the form; if the network check fails they remain hidden and nothing is
        // requested.
        showView(false);
        if(!NetWorkUtils.isNetWorkConnection(this)){
            ToastUtils.showLong("当前网络不可用，请检查网络。");
            return;
        }
        if(Integer.parseInt(mHotInfoEntity.getFlag())==1){
            // 转报
            UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
            ProgressTools.showProgressDialog(this,"数据加载中，请稍后");
            // Forwarding (flag 1) asks for the emergency feedback list using the user's token and
            // device id plus the hot spot's continue id and monitoring flag.
            grassUpdateStateService.toSubscribe(grassUpdateStateService.getEmergencyFeedBackList(userInfo.getToken(),
                    userInfo.getDeviceId(), mHotInfoEntity.getContinueId(),mHotInfoEntity.getMonitoringFlag()),new DisposableObserver<List<FeedbackEntity>>() {
                @Override
                public void onNext(List<FeedbackEntity> feedbackList) {
                    FeedbackEntity mFeedbackInfo=null;
                    // Only the first entry is used; a null or empty list falls back to the
                    // hot-spot entity.
                    if(feedbackList != null && feedbackList.size()!=0){
                        mFeedbackInfo = feedbackList.get(0);
                    }else {
                        // The fallback serializes the hot-spot entity to JSON and parses it as a
                        // FeedbackEntity, so fields with matching names carry over; longitude and
                        // latitude are then copied across explicitly.
                        mFeedbackInfo= GsonUtil.fromJson(GsonUtil.GsonString(mHotInfoEntity), FeedbackEntity.class);
                        mFeedbackInfo.setLongitude(mHotInfoEntity.getLongitude());
                        mFeedbackInfo.setLatitude(mHotInfoEntity.getLatitude());

                    }
                    dataToView(mFeedbackInfo);
                    // Automatic naming starts only when the loaded case left the fire-name field
                    // empty.
                    if(et_name.getText().toString().isEmpty()){
                        startAutoName();
                    }
                    //数据处理完成 显示view
                    showView(true);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the dialog closes but showView(true) is not called, so the form
                    // stays hidden.
                    String msg = ExceptionHelper.exceptionTips(e);
                    ToastUtils.showLong(msg);
                    ProgressTools.closeProgressDialog();
                    DLog.e(e.getLocalizedMessage());
                }

                @Override
                public void onComplete() {
                    ProgressTools.closeProgressDialog();
                }
            });
        }else {
            // 上报或续报
            UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
            ProgressTools.showProgressDialog(this,"数据加载中，请稍后");
            // First and continued reports fetch the last fire case instead; a null Data field
            // triggers the same fallback as an empty list.
            grassUpdateStateService.toSubscribe(grassUpdateStateService.GetLastFireCase(userInfo.getToken(),
                    userInfo.getDeviceId(), mHotInfoEntity.getContinueId(),mHotInfoEntity.getMonitoringFlag()),new DisposableObserver<ResponseDataModel<FeedbackEntity>>() {

                @Override
                public void onNext(ResponseDataModel<FeedbackEntity> feedbackInfoModel) {
                    FeedbackEntity mFeedbackInfo = feedbackInfoModel.Data;
                    if(mFeedbackInfo == null){
                        mFeedbackInfo= GsonUtil.fromJson(GsonUtil.GsonString(mHotInfoEntity), FeedbackEntity.class);
                        mFeedbackInfo.setLongitude(mHotInfoEntity.getLongitude());
                        mFeedbackInfo.setLatitude(mHotInfoEntity.getLatitude());
                    }
                    dataToView(mFeedbackInfo);
                    if(et_name.getText().toString().isEmpty()){
                        startAutoName();
                    }
                    //数据处理完成 显示view
                    showView(true);
                }

                @Override
                public void onError(Throwable e) {
                    String msg = ExceptionHelper.exceptionTips(e);
                    ToastUtils.showLong(msg);
                    ProgressTools.closeProgressDialog();
                    DLog.e(e.getLocalizedMessage());
                }

                @Override
                public void onComplete() {
                    ProgressTools.closeProgressDialog();
                }
            });
        }
    }
    /**
     * Stores the entity as mFeedbackInfo, marks the final organ as chosen, and copies the hot id,
     * district codes, city name, fire type and coordinates into base-class fields before filling
     * each widget.
     */
    private void dataToView(FeedbackEntity mFeedbackInfo){

        hotId = mFeedbackInfo.getHotspotNo();
        isChooseFinalOrgan = true;
        this.mFeedbackInfo = mFeedbackInfo;
        DistrictCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        newDistrictCode = mFeedbackInfo.getDistrictCode();

        // The organ level is parsed from the user cache and throws if it is not numeric. For
        // levels 8, 16 and 32, each branch below sets the city name from the district name.
        int GetOrganLevel = Integer.valueOf(CacheManager.getUserCache().getCurrentUser().getGetOrganLevel());
        // At level 8, a code such as 150100 or 150102 takes the district name, while 150000 leaves
        // the city name as it was.
        if (GetOrganLevel == 8 && !mFeedbackInfo.getDistrictCode().endsWith("0000")) {
            if (mFeedbackInfo.getDistrictCode().endsWith("00")) {
                CityName = mFeedbackInfo.getDistrictName();
                newCityName = CityName;
            } else {
                CityName = mFeedbackInfo.getDistrictName();
                newCityName = CityName;
            }
        }
        if (GetOrganLevel == 16) {
            if (mFeedbackInfo.getDistrictCode().endsWith("0000")) {
                CityName = mFeedbackInfo.getDistrictName();
                newCityName = CityName;
            } else if (mFeedbackInfo.getDistrictCode().endsWith("00")) {
                CityName = mFeedbackInfo.getDistrictName();
                newCityName = CityName;
            } else {
                CityName = mFeedbackInfo.getDistrictName();
                newCityName = CityName;
            }
        }
        if (GetOrganLevel == 32) {
            CityName = mFeedbackInfo.getDistrictName();
            newCityName = CityName;
        }

        if(!TextUtils.isEmpty(CityName)){
            mTvFeedbackdistrict.setText(CityName);
        }
        mEtdetailAddress.setText(mFeedbackInfo.getAddress());
        // Only a flag equal to "1" shows yes; null, empty or any other value shows no.
        if(TextUtil.isNotEmpty(mFeedbackInfo.getNationalForestFlag())&&mFeedbackInfo.getNationalForestFlag().equals("1")){
            tv_is_country_forest.setText("是");
        }else{
            tv_is_country_forest.setText("否");
        }
        // The district name is assigned again here whatever the organ level, and the second
        // district-label update further down uses this value.
        CityName = mFeedbackInfo.getDistrictName();
        newCityName = CityName;

        mOriginType =mFeedbackInfo.getFireType();

        //设置起始时间
        String startTime = mFeedbackInfo.getFindTime();
        if(!TextUtils.isEmpty(startTime)){
            tvStartTime.setText(TimeUtil.YMDHMS2YMDHM(startTime));
        }
        //设置火场名称
        et_name.setText(mFeedbackInfo.getFireName());
        String fireState = mFeedbackInfo.getFireState();
        // A state of "1" (any case) marks the fire as ended. The end-time row is shown only when
        // an end time is present, and a non-ended state leaves that row's visibility unchanged.
        if(!TextUtils.isEmpty(fireState)&&fireState.equalsIgnoreCase("1")){
            //存在结束时间
            tvIsEnd.setText("是");
            String fireEndTime = mFeedbackInfo.getFireEndTime();
            if(!TextUtils.isEmpty(fireEndTime)){
                llEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(TimeUtil.YMDHMS2YMDHM(fireEndTime));
            }
        }else {
            tvIsEnd.setText("否");
        }

        //设置起火原因
        String fireReason = mFeedbackInfo.getFireReason();

        // The stored reason and type codes are turned into display text through the mFireReason
        // and mFireType lookups.
        mTvFeedbackReason.setText(mFireReason.get(fireReason));

        //设置火情类别
        String fireType = mFeedbackInfo.getFireType();
        mTvFeedbackType.setText(mFireType.get(fireType));

        lon = mFeedbackInfo.getLongitude();
        lat = mFeedbackInfo.getLatitude();
        // Coordinates are formatted only when both are positive. convertPoint supplies the degree,
        // minute and second parts, which are joined as E d°m's, N d°m's.
        if (mFeedbackInfo.getLongitude()> 0 && mFeedbackInfo.getLatitude()> 0) {
            List<String> lon = LonLatUtil.convertPoint(mFeedbackInfo.getLongitude());
            List<String> lat = LonLatUtil.convertPoint(mFeedbackInfo.getLatitude());
            tv_lon_lat.setText("E" + lon.get(0) + "°"
                    + lon.get(1) + "'" + lon.get(2)
                    + " ，"
                    + " N" + lat.get(0) + "°"
                    + lat.get(1) + "'" + lat.get(2));

        }

        double areaSize = mFeedbackInfo.getAreaSize();
        double affecteGrassLandArea = mFeedbackInfo.getAffecteGrassLandArea();
        double affectedForestArea = mFeedbackInfo.getAffectedForestArea();
        String area = "";
        // A zero area leaves the field empty instead of showing 0; the two fields that follow use
        // the same rule.
        if (areaSize != 0 ) {
            area = area + getNum(areaSize);
        }
        mEtFireArea.setText(subZeroAndDot(area));

        area = "";
        if (affecteGrassLandArea != 0 ) {
            area = area + getNum(affecteGrassLandArea);
        }
        mEtFireForestArea.setText(subZeroAndDot(area));

        area = "";
        if (affectedForestArea != 0 ) {
            area = area + getNum(affectedForestArea);
        }
        mEtAffectForestArea.setText(subZeroAndDot(area));

        mEtSimplenessReport.setText(mFeedbackInfo.getFireReport());

        et_save_report.setText(mFeedbackInfo.getFireFightingReport());
        mEtLossReport.setText(mFeedbackInfo.getOtherReport());

        if(!TextUtils.isEmpty(mFeedbackInfo.getAddress())){
            mEtdetailAddress.setText(mFeedbackInfo.getAddress());
        }

        mEtfeedbackDetail.setText(mFeedbackInfo.getFireTypeExplain());
        mEtReasondetail.setText(mFeedbackInfo.getFireReasonExplain());

        if(!TextUtils.isEmpty(CityName)){
            mTvFeedbackdistrict.setText(CityName);
        }

        // The explanation rows appear only when the displayed reason or type text is "其它".
        if(mTvFeedbackReason.getText().equals("其它") ){
            mllReasondetail.setVisibility(View.VISIBLE);
        }else {
            mllReasondetail.setVisibility(View.GONE);
        }
        if(mTvFeedbackType.getText().equals("其它")){
            mllfeedbackDetail.setVisibility(View.VISIBLE);
        }else {
            mllfeedbackDetail.setVisibility(View.GONE);
        }


        //设置附件
        if(mFeedbackInfo.getAttachmentList()!=null ) {
            // Attachments are appended to accessoriesInfos rather than replacing it. The adapter
            // receives the combined list, and the icon is selected when that list has any entry.
            accessoriesInfos.addAll(mFeedbackInfo.getAttachmentList());
        }
        horizontalListViewAdapter.resetData(accessoriesInfos);
        //如果附件列表不为空 需要改变icon状态
        if(accessoriesInfos.size()>0){
            ll_add_annex_icon.setSelected(true);
        }
    }

    @Override
    ArrayList<String> getFireTypeList() {
        // Monitoring flag "0" limits the choices to forest, grassland and shrub fire; otherwise
        // every display value of mFireType is offered.
        if(mHotInfoEntity != null&&mHotInfoEntity.getMonitoringFlag().equals("0")){
            ArrayList<String> fireList = new ArrayList<>();
            fireList.add("林火");
            fireList.add("草原火");
            fireList.add("灌木火");
            return fireList;
        }
        return new ArrayList<>(mFireType.values());
    }

    /**
     * A single flag toggles the commit button, attachment icon and scroll view together, so the
     * form cannot be submitted before it is filled.
     */
    private void showView(boolean show){
        int visible = show?View.VISIBLE:View.GONE;
        tvCommit.setVisibility(visible);
        findViewById(R.id.ll_add_annex_icon).setVisibility(visible);
        findViewById(R.id.sv).setVisibility(visible);
    }
}
