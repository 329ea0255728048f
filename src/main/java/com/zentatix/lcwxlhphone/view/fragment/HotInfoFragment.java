/*
 * Shows the detail panel for one selected hotspot and decides which action buttons it offers.
 * Hotspot entities arrive over RxBus in three forms: a bare HotInfoEntity, an UpdateHotTypeEvent,
 * or a BusEvent named "bus_click_list_item". Each one is stored in mHotPointInfo and passed to
 * setValue, which fills the text fields and sets visibility from the entity, MainActivity.mode and
 * the cached user's role. The click handlers then act on mHotPointInfo: they open feedback history
 * or the report activity, share or navigate through WeiXinShare, or report the hotspot to the
 * national level after a confirm dialog. initRecevier rebuilds the subscriptions on view creation,
 * resume and unhide, and onDestroyView disposes them; the click handlers need an entity to have
 * arrived first.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.WeiXin.WeiXinShare;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.cache.UserCache;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.rx.event.UpdateHotTypeEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.view.activity.MainActivity;
import com.zentatix.lcwxlhphone.view.activity.feedback.FireBehaviorReportActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.EmergencyFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.GrassFeedbackHistoryActivity;
import com.zentatix.utils.DLog;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.TextUtil;
import com.zentatix.utils.TimeUtil;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returning true from onTouch marks every touch on the root view as handled.
 */
public class HotInfoFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Request code for the report activity, which is started through mActivity, so the code that
     * handles the result must match on this value.
     */
    public static final int ACTIVITY_FEEDBACK_CODE = 1000;
    /**
     * Holds the user cached at view creation; setValue and upCountry read the cache again rather
     * than this field.
     */
    private UserInfo mCurUserInfo;

    private HotPointService mHotPointService;
    @BindView(R.id.tv_hot_share)
    TextView tvHotShare;
    @BindView(R.id.tv_hot_daohang)
    TextView tvHotDaohang;
    @BindView(R.id.tv_hot_feekback_record)
    TextView mTvHotFeekBackRecord;
    @BindView(R.id.tv_hot_confirm)
    TextView mTvHotConfirm;
    @BindView(R.id.tv_hot_modification)
    TextView mTvHotCofification;
    @BindView(R.id.ll_grass_feedback_type)
    LinearLayout ll_grass_feedback_type;
    @BindView(R.id.ll_emergency_feekback_type)
    LinearLayout ll_emergency_feekback_type;
    @BindView(R.id.tv_emergency_feekback_type)
    TextView tv_emergency_feekback_type;
    @BindView(R.id.ll_hot_feekback_record)
    LinearLayout mLlHotFeekbackRecord;
    @BindView(R.id.ll_hot_confirm)
    LinearLayout mLlHotConfirm;
    @BindView(R.id.ll_hot_modification)
    LinearLayout mLlHotCofifacation;
    @BindView(R.id.tv_feekback_type)
    TextView mTvFeekBackType;

    @BindView(R.id.tv_is_give_country)
    TextView tv_is_give_country;
    @BindView(R.id.ll_hot_image)
    LinearLayout ll_up_country;
    @BindView(R.id.tv_hot_image)
    TextView tv_up_country;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_hot_titile)
    TextView mTvTitle;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;
    //监测信息
    @BindView(R.id.ll_hot_info)
    LinearLayout ll_hot_info;
    @BindView(R.id.tv_xiangsu)
    TextView mTvXiangSu;
    @BindView(R.id.tv_first_report)
    TextView mTvFirstReport;
    @BindView(R.id.tv_lianxu)
    TextView mTvLianXu;
    @BindView(R.id.tv_newest_report)
    TextView mTvNewest;
    @BindView(R.id.tv_lon_lat)
    TextView mTvLon;
    @BindView(R.id.ll_newest_report)
    LinearLayout ll_newest_report;
    /**
     * The hotspot currently shown. Each of the three bus subscriptions replaces it, and every
     * click handler reads it; it stays null until the first event arrives.
     */
    private HotInfoEntity mHotPointInfo;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Holds the three bus subscriptions. It is recreated on each initRecevier call so that calls
     * from onCreateView, onResume and onHiddenChanged replace listeners instead of stacking them.
     */
    private CompositeDisposable compositeDisposable;
    public static String TAG =HotInfoFragment.class.getSimpleName();
    @BindView(R.id.tv_is_country_forest)
    TextView tv_is_country_forest;

    /**
     * Binding made in onCreateView and released in onDestroyView, after the subscriptions are
     * disposed.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root  = inflater.inflate(R.layout.fragment_hot_info,container,false);
        root.setOnTouchListener(this);
        unbinder = ButterKnife.bind(this, root);
        // Subscribing here lets an entity posted before the first resume still reach the panel.
        initRecevier();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mCurUserInfo = CacheManager.getUserCache().getCurrentUser();

    }

    public HotInfoEntity getmHotPointInfo() {
        return mHotPointInfo;
    }

    @OnClick(R.id.tv_hot_image)
    public void hotImage() {//上报国家
        // Passes the current hotspot's id to upCountry, which asks for confirmation before sending
        // anything. setValue shows this row only in mode 0, for province users, when the hotspot
        // is not yet reported and isFirst() is false.
        upCountry(mHotPointInfo.getId());
    }
    @OnClick(R.id.tv_hot_feekback_record)
    public void hotFeekbackRecord() {
        Intent intent;
        // Mode 0 opens the grass history and any other mode opens the emergency history. Both
        // receive the current entity under "HOT_FEEDBACK_RECORD", which works because putExtra
        // accepts it as Serializable or Parcelable.
        if(MainActivity.mode == 0){
            intent = new Intent(mActivity, GrassFeedbackHistoryActivity.class);
        }else {
            intent = new Intent(mActivity, EmergencyFeedbackHistoryActivity.class);
        }
        intent.putExtra("HOT_FEEDBACK_RECORD", mHotPointInfo);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @OnClick(R.id.tv_hot_modification)
    public void hotCodification() {
        Intent intent = new Intent(mActivity, FireBehaviorReportActivity.class);
        intent.putExtra("HOT_MODIFICATION", mHotPointInfo);
        // Started through the host activity, so the result is delivered to that activity with
        // ACTIVITY_FEEDBACK_CODE.
        mActivity.startActivityForResult(intent, ACTIVITY_FEEDBACK_CODE);
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @OnClick(R.id.tv_hot_confirm)
    public void hotConfirm() {

    }

    @OnClick(R.id.tv_hot_share)
    public void shareHotspot() {
        String url = ConfigSettings.getHotspotShareURL();
        // Appends the continue id, not getId(), as a query parameter. For a continue id of 42 the
        // result is the base URL followed by "?hotspotId=42", so the base URL must not already
        // carry a query string.
        url = url + "?hotspotId=" + mHotPointInfo.getContinueId();
        WeiXinShare.shareHotSpot(mHotPointInfo, url);
    }

    @OnClick(R.id.tv_hot_daohang)
    public void daohangHotspot() {
        WeiXinShare.daohangHotspot(mHotPointInfo);
    }

    public void initRecevier() {
        DLog.e("重新监听----------");
        // Disposing the old set first keeps repeated calls from leaving duplicate subscriptions
        // that would each run setValue.
        if (null != compositeDisposable)
            compositeDisposable.dispose();
        compositeDisposable = new CompositeDisposable();

        // This subscription and the third one set no schedulers. They run on whichever thread
        // posts to RxBus, and because setValue touches views, those posts must come from the main
        // thread.
        Disposable subscription = RxBus.getInstance().toObservable()
                .filter(o -> o instanceof  HotInfoEntity)
                .map(o -> (HotInfoEntity) o)
                .subscribe(mHotPointInfo -> {
                    DLog.e("收到热点实体详情消息----------");
                    // The lambda parameter shadows the field, so the field is assigned through the
                    // qualified name.
                    HotInfoFragment.this.mHotPointInfo = mHotPointInfo;
                    setValue(mHotPointInfo);

                });

        // An UpdateHotTypeEvent stores its entity in mHotPointInfo and rebinds the view. getFireType
        // also toggles the feedback record row, and setValue then sets that row again.
        Disposable subscription1 = RxBus.getInstance().toObservable().subscribeOn(Schedulers.io())
                .filter(o -> o instanceof  UpdateHotTypeEvent)
                .map(o -> (UpdateHotTypeEvent) o)
                .map(event -> event.getHotInfoEntity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotInfoEntity>() {
                    // observeOn(AndroidSchedulers.mainThread()) above makes this run on the main
                    // thread whatever thread posted the event.
                    @Override
                    public void accept(HotInfoEntity hotInfoEntity) throws Exception {
                        String feeBackType = getFireType(hotInfoEntity);
                        // setValue, called right after, rewrites this text from getFireTypeName().
                        mTvFeekBackType.setText(TextUtils.isEmpty(feeBackType) ? "未上报" : feeBackType);
                        HotInfoFragment.this.mHotPointInfo = hotInfoEntity;
                        setValue(hotInfoEntity);
                    }
                });
        // The type filter runs before the name filter so the cast is always valid. Any failure in
        // the handler, such as a payload that is not a HotInfoEntity, goes to the empty error
        // consumer, which ends this subscription silently until initRecevier runs again.
        Disposable subscription2 = RxBus.getInstance().toObservable()
                .filter(o -> o instanceof  BusEvent)
                .filter(o -> ((BusEvent)o).getName().equals("bus_click_list_item"))
                .map(o -> (BusEvent) o)
                .subscribe(busEvent -> {
                    HotInfoEntity entity = (HotInfoEntity) busEvent.getObject();
                    HotInfoFragment.this.mHotPointInfo = entity;
                    setValue(mHotPointInfo);
                }, e -> {

                });

        // Adding all three lets one dispose call cancel every listener.
        compositeDisposable.add(subscription);
        compositeDisposable.add(subscription1);
        compositeDisposable.add(subscription2);


    }

    /**
     * Fills every field and sets row visibility for one hotspot. The method reads both the
     * parameter and mHotPointInfo; each caller assigns the field to the same entity first, so both
     * refer to one object. The entity and the cached current user must be non-null.
     */
    public void setValue(HotInfoEntity hotInfoEntity) {
        String fireNo = "";
        // Monitoring flag "0" marks a manual report: sharing is hidden and the title is a fixed
        // label. Any other value, including empty, shows the hotspot number, or an empty title
        // when there is none.
        if (TextUtil.isNotEmpty(mHotPointInfo.getMonitoringFlag()) && mHotPointInfo.getMonitoringFlag().equals("0")){
            tvHotShare.setVisibility(View.GONE);
            mTvTitle.setText("人工接报");
        }else {
            tvHotShare.setVisibility(View.VISIBLE);
            fireNo = TextUtil.isEmpty(mHotPointInfo.getHotspotNo()) ? "" : mHotPointInfo.getHotspotNo();
            mTvTitle.setText(fireNo);
        }

        String feeBackType = hotInfoEntity.getFireTypeName();
        // An empty or null type name shows the not-reported placeholder.
        mTvFeekBackType.setText(TextUtils.isEmpty(feeBackType) ? "未上报" : feeBackType);
        mTvAddress.setText(mHotPointInfo.getDistrictName());
        // The branch replaces the text set just above. Flag "1" appends the state-forest suffix;
        // any other value, including empty, shows the bare district name.
        if(TextUtil.isNotEmpty(hotInfoEntity.getNationalForestFlag()) && hotInfoEntity.getNationalForestFlag().equals("1")){
            mTvAddress.setText(hotInfoEntity.getDistrictName() + "(国有林区)");
        }else{
            mTvAddress.setText(hotInfoEntity.getDistrictName());
        }
        tv_detail_address.setText(mHotPointInfo.getAddress());
        // When the monitoring flag is empty or null, neither branch runs, so the monitoring rows
        // keep the visibility set for the previous entity.
        if(TextUtil.isNotEmpty(hotInfoEntity.getMonitoringFlag())){
            //人工接报不显示监测信息
            if(hotInfoEntity.getMonitoringFlag().equals("0")){
                ll_hot_info.setVisibility(View.GONE);
                ll_emergency_feekback_type.setVisibility(View.GONE);
            }else{
                ll_hot_info.setVisibility(View.VISIBLE);
                ll_emergency_feekback_type.setVisibility(View.VISIBLE);
                mTvXiangSu.setText(hotInfoEntity.getFireArea() + "像素");
                String lianxu = hotInfoEntity.getContinueFlag();
                // Any value other than "否", including an empty string or null, is shown as continuous.
                if ("否".equalsIgnoreCase(lianxu)) {
                    lianxu = "非连续";
                } else {
                    lianxu = "连续";
                }
                mTvLianXu.setText(lianxu);
                tv_emergency_feekback_type.setText(TextUtil.isNotEmpty(hotInfoEntity.getFeedbackTypeName()) ? hotInfoEntity.getFeedbackTypeName() : "未反馈");
            }
        }
        // Only mode 0 shows the grass feedback type row.
        if(MainActivity.mode == 0){//草原防火
            ll_grass_feedback_type.setVisibility(View.VISIBLE);
        }else{
            ll_grass_feedback_type.setVisibility(View.GONE);

        }
        // A value of zero or less on either axis counts as missing. For example, longitude 0 shows
        // "无", and so would any negative coordinate; otherwise the display-formatted values from
        // getUILon and getUILat are shown.
        if (mHotPointInfo.getLongitude() <= 0 ||  mHotPointInfo.getLatitude() <= 0) {
            mTvLon.setText("无");
        } else {
            mTvLon.setText(mHotPointInfo.getUILon() + " " + mHotPointInfo.getUILat());
        }

        // These lines overwrite the pixel and continuity text set in the monitored branch. The
        // final pixel text is the bare area with no "像素" suffix. A null getContinueFlag() is
        // shown as continuous.
        tv_is_country_forest.setVisibility(View.GONE);
        mTvXiangSu.setText(String.valueOf(mHotPointInfo.getFireArea()));
        String lianxu = mHotPointInfo.getContinueFlag();
        if ("否".equals(lianxu)) {
            lianxu = "非连续";
        } else {
            lianxu = "连续";
        }
        mTvLianXu.setText(lianxu);

        // The find time is shortened by TimeUtil.YMDHMS2YMDHM for display.
        mTvFirstReport.setText(TimeUtil.YMDHMS2YMDHM(mHotPointInfo.getFindTime()));
        //判断最新上报火情
        if(TextUtil.isNotEmpty(mHotPointInfo.getReportTime())){
            ll_newest_report.setVisibility(View.VISIBLE);
            mTvNewest.setText(TimeUtil.YMDHMS2YMDHM(mHotPointInfo.getReportTime()));
        }else{
            ll_newest_report.setVisibility(View.GONE);
        }

        mLlHotConfirm.setVisibility(View.VISIBLE);
        mLlHotConfirm.setVisibility(View.GONE);
        LinearLayout.LayoutParams params;
        // A width of 0 with a weight lets LinearLayout divide ll_bottom's width by weight. The
        // modification button gets weight 5 once a report time exists and 4 before that.
        if (hotInfoEntity == null || TextUtils.isEmpty(hotInfoEntity.getReportTime())) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 4);
        } else {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        }

        mLlHotCofifacation.setVisibility(View.VISIBLE);
        mLlHotCofifacation.setLayoutParams(params);


        // Read fresh from the cache on each call, so a user switch shows up on the next entity.
        UserInfo currentUser = CacheManager.getUserCache().getCurrentUser();
        ll_up_country.setVisibility(View.GONE);
        // In mode 0, province users see whether the hotspot was reported to the country. They also
        // get the upload row when it is unreported and isFirst() is false. Country users and
        // isGDong() users lose the modification row.
        if(MainActivity.mode == 0){

            if (currentUser.isProvince()) {
                if (TextUtil.isNotEmpty(hotInfoEntity.getReportCountryFlag()) && hotInfoEntity.getReportCountryFlag().equals("1")){
                    tv_is_give_country.setVisibility(View.VISIBLE);
                    tv_is_give_country.setText("（已上报国家）");
                }else{
                    tv_is_give_country.setText("（未上报国家）");
                    tv_is_give_country.setVisibility(View.VISIBLE);
                    if(!hotInfoEntity.isFirst()) {
                        ll_up_country.setVisibility(View.VISIBLE);
                    }
                }
            } else if ((currentUser.isCountry())) {
                tv_is_give_country.setVisibility(View.GONE);
                mLlHotCofifacation.setVisibility(View.GONE);
            }else{
                tv_is_give_country.setVisibility(View.GONE);
            }
            if(currentUser.isGDong()){
                mLlHotCofifacation.setVisibility(View.GONE);
            }
        }else {

            if (currentUser.isProvince()) {
                if (TextUtil.isNotEmpty(hotInfoEntity.getReportCountryFlag()) && hotInfoEntity.getReportCountryFlag().equals("1")){
                    tv_is_give_country.setVisibility(View.VISIBLE);
                    tv_is_give_country.setText("（已上报国家）");
                }else{
                    tv_is_give_country.setText("（未上报国家）");
                    tv_is_give_country.setVisibility(View.VISIBLE);
                }
            } else {
                tv_is_give_country.setVisibility(View.GONE);
            }
            mLlHotCofifacation.setVisibility(View.GONE);
        }


        //是否显示反馈记录
        if(MainActivity.mode == 0){
            if(hotInfoEntity.isFirst()) {
                mLlHotFeekbackRecord.setVisibility(View.GONE);
                mTvHotCofification.setText("上报");
            }else{
                mLlHotFeekbackRecord.setVisibility(View.VISIBLE);
                mTvHotFeekBackRecord.setText("火情查看");
                mTvHotCofification.setText("续报");
            }
        }else{
            if(hotInfoEntity.isEmergencyFirst()) {
                mLlHotFeekbackRecord.setVisibility(View.GONE);
            }else{
                mLlHotFeekbackRecord.setVisibility(View.VISIBLE);
                mTvHotFeekBackRecord.setText("反馈记录");
            }
        }
        // History mode or a country-level user hides the edit and confirm rows, whatever the
        // branches above chose.
        if (ConfigSettings.getIsHistory() || UserCache.isCountry()) {
            mLlHotCofifacation.setVisibility(View.GONE);//国家不显示热点编辑
            mLlHotConfirm.setVisibility(View.GONE);//国家不显示热点确认
        }

        // The bottom bar is hidden only when all four action rows are gone, and the spacer view
        // takes its place. This check reads the visibility set above, so it must stay last.
        if (mLlHotConfirm.getVisibility() == View.GONE && mLlHotFeekbackRecord.getVisibility() == View.GONE && ll_up_country.getVisibility() == View.GONE && mLlHotCofifacation.getVisibility() == View.GONE) {
            ll_bottom.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Returns the dictionary label for the entity's fire type, looked up under key "3", only when
     * a report time exists; otherwise it returns null. It also shows or hides the feedback record
     * row as a side effect. DATA_DICTIONARY must hold an entry for "3".
     */
    private String getFireType(HotInfoEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getReportTime())) {
            String fireType = entity.getFireType();
            String feeBackType = AppConstant.DATA_DICTIONARY.get("3").get(fireType);
            mLlHotFeekbackRecord.setVisibility(View.VISIBLE);
            return feeBackType;
        } else {
            mLlHotFeekbackRecord.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * The confirm dialog's positive action shows a progress dialog and sends the user's token,
     * device id and hotspot id. The reply's Data is parsed as JSON, and its Statecode selects the
     * toast. The progress dialog closes in onError or onComplete.
     */
    private void upCountry(final String id) {
        new ConfirmDialog(getActivity(), "是否上报国家？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GrassUpdateStateService service = new GrassUpdateStateService();
                ProgressTools.showProgressDialog(getActivity(), "数据加载中，请稍后");
                UserInfo currentUser = CacheManager.getUserCache().getCurrentUser();
                service.toSubscribe(service.reportToCountry(
                        currentUser.getToken(),
                        currentUser.getDeviceId(),
                        id
                ),new DisposableObserver<ResponseDataModel<String>>(){

                    @Override
                    public void onNext(ResponseDataModel<String> mResponseDataModel) {
                        // A null response or null Data shows no toast; onComplete still closes the
                        // progress dialog.
                        if(mResponseDataModel != null && mResponseDataModel.Data != null){
                            try {
                                final JSONObject object = new JSONObject(mResponseDataModel.Data);
                                String Statecode = object.optString("Statecode","");
                                // Only "51000" counts as success. "51002" and "51011" have their
                                // own messages, and any other code, including a missing one (which
                                // optString makes empty), shows the generic failure.
                                if(Statecode.equals("51000")){
                                    ToastUtils.showShort("上报国家成功");
                                    BusEvent event = new BusEvent();
                                    event.setName("bus_up_country");
                                    event.setMsg(id);
                                    // Posts a "bus_up_country" event with the hotspot id as its
                                    // message, for any RxBus listener of that name.
                                    RxBus.getInstance().post(event);
                                } else if (Statecode.equals("51002")) {
                                    ToastUtils.showShort("参数为空");
                                }else if(Statecode.equals("51011")){
                                    ToastUtils.showShort("火情已删除");
                                }else{
                                    ToastUtils.showShort("上报失败");
                                }
                            } catch (JSONException e) {
                                // Routes the parse failure to the same toast and dialog cleanup
                                // used for network errors.
                                onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHelper turns the throwable into user-facing text before the
                        // progress dialog is closed.
                        ToastUtils.showLong(ExceptionHelper.exceptionTips(e));
                        ProgressTools.closeProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        ProgressTools.closeProgressDialog();
                    }
                });
            }
        }, null).show();
    }
    @Override
    public void onDestroyView() {
        DLog.e("地图详情隐藏");
        // Subscriptions are disposed before the views are unbound so that no event can call
        // setValue on released views.
        if (null != compositeDisposable)
            compositeDisposable.dispose();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Rebuilding on each resume restores listeners after onDestroyView disposed them.
        initRecevier();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only unhiding rebuilds the listeners. Hiding does not dispose them, so a hidden panel
        // keeps updating.
        if (!hidden){
            initRecevier();
        }
        super.onHiddenChanged(hidden);
    }
}
