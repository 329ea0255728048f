/*
 * Loads and shows a time-ordered list of feedback records for one hot-spot record passed in the
 * launching intent, and lets the user report an entry to the country level. onCreate builds the
 * adapter and an RxBus subscription in initView, then initData reads the HOT_FEEDBACK_RECORD extra
 * and picks the title and adapter mode from its flag. It then runs the subclass's getNet request
 * through the shared GrassUpdateStateService. A report starts when the adapter calls back with an
 * "event_feed_back_list_up_country" event. After a "51000" reply, upCountry posts "bus_up_country"
 * on RxBus, and the subscription from initView marks the first list item as reported until
 * onDestroy disposes it.
 */
package com.zentatix.lcwxlhphone.view.activity.feedbackHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.FeedbackEntity;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.view.activity.BaseActivity;
import com.zentatix.lcwxlhphone.view.adapter.HotPointFeedbackTimelineAdapter;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：反馈历史
 */
public abstract class BaseFeedbackHistoryActivity extends BaseActivity {

    /**
     * List that holds the sorted feedback timeline; it is hidden and swapped for mLlNoList when
     * the request returns nothing or fails.
     */
    @BindView(R.id.feedback_list)
    ListView mFeedbackList;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    /**
     * Empty-state panel shown in place of the list.
     */
    @BindView(R.id.ll_no_list)
    LinearLayout mLlNoList;

    /**
     * Created lazily in initData and reused by upCountry, so upCountry relies on initData having
     * got past its null-intent check.
     */
    private GrassUpdateStateService grassUpdateStateService;
    /**
     * Starting backing list handed to the adapter; fetched results reach the adapter through
     * resetData, not through this field.
     */
    private List<FeedbackEntity> mHotData;
    private HotPointFeedbackTimelineAdapter mFeedbackTimelineAdapter;
    /**
     * User read from the cache when the service is first created; its token and device id are what
     * getNet receives.
     */
    private UserInfo mCurUserInfo;
    /**
     * Held so onDestroy can stop bus events from reaching this activity's adapter after the screen
     * is gone.
     */
    private Disposable mBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        mUnbinder=ButterKnife.bind(this);
        // initView must run before initData, because initData calls setMode on the adapter created
        // in initView.
        initView();
        initData();
    }

    private void initView() {
        mHotData = new ArrayList<>();
        mFeedbackTimelineAdapter = new HotPointFeedbackTimelineAdapter(mHotData, this);
        // Adapter rows raise BusEvents through this callback; only the report-to-country event is
        // handled, and its payload must be a FeedbackEntity whose id is passed to upCountry.
        mFeedbackTimelineAdapter.setCallBack(new DataCallBack<BusEvent>() {
            @Override
            public void callback(BusEvent t) {
                if (t.getName().equals("event_feed_back_list_up_country")){
                    upCountry(((FeedbackEntity) t.getObject()).getId());
                }
            }
        });

        mFeedbackList.setAdapter(mFeedbackTimelineAdapter);

        // Receives the "bus_up_country" event that upCountry posts after a successful report; the
        // error consumer is empty, so stream errors produce no message.
        mBusDisposable = RxBus.getInstance().toObservable()
                .filter(rxBusObject -> rxBusObject instanceof BusEvent)
                .map(rxBusObject -> (BusEvent) rxBusObject)
                .subscribe(busEvent -> {
                    if (busEvent.getName().equals("bus_up_country")){
                        // Marks item 0, which after the descending sort in initData is the entry
                        // with the latest report time, then refreshes the rows so its reported
                        // state shows.
                        if (mFeedbackTimelineAdapter!=null && mFeedbackTimelineAdapter.getItem(0)!=null){
                            ((FeedbackEntity)mFeedbackTimelineAdapter.getItem(0)).setReportCountryFlag("1");
                            mFeedbackTimelineAdapter.notifyDataSetChanged();
                        }
                    }

                }, e -> {
                });
    }

    public void upCountry(String id){
        new ConfirmDialog(BaseFeedbackHistoryActivity.this, "是否上报国家？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressTools.showProgressDialog(BaseFeedbackHistoryActivity.this, "数据加载中，请稍后");
                UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
                // Sends the cached user's token and device id with the feedback id; the progress
                // dialog opened above is closed by onComplete or onError.
                grassUpdateStateService.toSubscribe(grassUpdateStateService.reportToCountry(userInfo.getToken(), userInfo.getDeviceId(), id), new DisposableObserver<ResponseDataModel<String>>() {
                    @Override
                    public void onNext(ResponseDataModel<String> responseDataModel) {
                        // With no body the method returns without a toast, and only onComplete
                        // closes the progress dialog.
                        if (responseDataModel == null || responseDataModel.Data == null) {
                            return;
                        }
                        try {
                            // Data holds a JSON string whose Statecode decides the outcome; a
                            // missing code becomes "" and falls through to the generic failure
                            // toast.
                            JSONObject jsonObject = new JSONObject(responseDataModel.Data);
                            String statecode = jsonObject.optString("Statecode", "");
                            if (statecode.equals("51000")) {
                                ToastUtils.showShort("上报国家成功");
                                BusEvent busEvent = new BusEvent();
                                busEvent.setName("bus_up_country");
                                busEvent.setMsg(id);
                                // The subscription in initView receives this event and updates the
                                // list in place without reloading it.
                                RxBus.getInstance().post(busEvent);

                            } else if (statecode.equals("51002")) {
                                ToastUtils.showShort("参数为空");
                            } else if (statecode.equals("51011")) {
                                ToastUtils.showShort("火情已删除");
                            } else {
                                ToastUtils.showShort("上报失败");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is routed to onError, so the user gets the same error
                            // toast and the dialog is closed.
                            onError(e);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Loads the list once at creation; returning on a missing intent leaves the service unset.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        ProgressTools.showProgressDialog(this,"正在加载历史反馈....");
        // Service and user are set together, so mCurUserInfo is only filled on the first call.
        if (grassUpdateStateService == null) {
            grassUpdateStateService = new GrassUpdateStateService();
            mCurUserInfo = CacheManager.getUserCache().getCurrentUser();
        }
        HotInfoEntity hotInfoEntity = (HotInfoEntity) intent.getSerializableExtra("HOT_FEEDBACK_RECORD");
        if (hotInfoEntity == null)
        {
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        // Flag "0" gives the view title and adapter mode 0, and any other numeric flag gives the
        // history title and mode 1; a non-numeric flag makes parseInt throw.
        if (Integer.parseInt(hotInfoEntity.getFlag()) == 0) {
            tvTitle.setText("火情查看");
            mFeedbackTimelineAdapter.setMode(0);
        } else {
            tvTitle.setText("历史反馈");
            mFeedbackTimelineAdapter.setMode(1);
        }
        // getNet's Observable is expected to emit a List<FeedbackEntity>; its raw type is not
        // checked here.
        grassUpdateStateService.toSubscribe(getNet(mCurUserInfo,hotInfoEntity), new DisposableObserver<List<FeedbackEntity>>() {
            @Override
            public void onNext(List<FeedbackEntity> hotData) {
                // A null result and an empty result both show the empty panel.
                if (hotData == null || hotData.size() == 0) {
                    mLlNoList.setVisibility(View.VISIBLE);
                    mFeedbackList.setVisibility(View.GONE);
                } else {
                    mLlNoList.setVisibility(View.GONE);
                    mFeedbackList.setVisibility(View.VISIBLE);
                    //按上报时间倒序排序
                    Collections.sort(hotData, (o1, o2) -> {
                        String time1 = o1.getReportTime();
                        String time2 = o2.getReportTime();
                        return time2.compareTo(time1);
                    });
                    mFeedbackTimelineAdapter.resetData(hotData);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the empty panel is shown as if no records existed, together with an
                // error toast.
                mLlNoList.setVisibility(View.VISIBLE);
                mFeedbackList.setVisibility(View.GONE);
                ProgressTools.closeProgressDialog();
                ToastUtils.showShort(ExceptionHelper.exceptionTips(e));
            }

            @Override
            public void onComplete() {
                ProgressTools.closeProgressDialog();
            }
        });
    }
    /**
     * Supplies the list request for the concrete screen from the user's credentials and the
     * hot-spot record; it is called once, from initData.
     */
    abstract Observable getNet(UserInfo userInfo,HotInfoEntity hotInfoEntity);
    //普通点击事件
    @OnClick(R.id.ll_back)
    public void back() {
        // Finishing and then overriding the transition makes the screen close with the left-in,
        // right-out slide.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    protected void onDestroy() {
        if (mBusDisposable != null && !mBusDisposable.isDisposed()) {
            mBusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the same animation as the on-screen back button; true is
        // returned for every key code, so no key event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
        }
        return true;
    }
}
