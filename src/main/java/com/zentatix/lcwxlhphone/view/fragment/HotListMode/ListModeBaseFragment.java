/*
 * Shows hot-point entries in a pull-to-refresh list and turns row actions into bus events, screen
 * launches or a report request. updateList stores the latest list and passes it to the adapter
 * only once onViewCreated has built the adapter, set mIsPrepare and wired the listeners. A pull
 * posts a PullRefreshEvent on RxBus, and the spinner stops when a RefreshFinishEvent comes back on
 * the same bus. That subscription lives from initListener until onDestroyView. Row clicks post
 * id-carrying BusEvents after 300 ms, open feedback history or modification screens, or confirm
 * and send a report through GrassUpdateStateService.
 */
package com.zentatix.lcwxlhphone.view.fragment.HotListMode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.model.ResponseDataModel;
import com.zentatix.lcwxlhphone.rx.ExceptionHelper;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.rx.event.PullRefreshEvent;
import com.zentatix.lcwxlhphone.rx.event.RefreshFinishEvent;
import com.zentatix.lcwxlhphone.service.GrassUpdateStateService;
import com.zentatix.lcwxlhphone.view.activity.feedback.FireBehaviorReportActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.EmergencyFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.activity.feedbackHistory.GrassFeedbackHistoryActivity;
import com.zentatix.lcwxlhphone.view.adapter.NewHotListAdapter;
import com.zentatix.lcwxlhphone.view.fragment.BaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.NewHotInfoFragment;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表模式的基类
 */

public abstract class ListModeBaseFragment extends BaseFragment {
    @BindView(R.id.rv_hot_list)
    RecyclerView mRvHotList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    protected NewHotListAdapter mAdapter;
    /**
     * Latest list given to updateList, kept so onViewCreated can show data that arrived before the
     * view existed; it starts empty so the first display has a list.
     */
    protected List<HotInfoEntity> mCurHotList = new ArrayList<>();
    /**
     * Becomes true in onViewCreated after mAdapter is created; updateList touches the adapter only
     * when it is set.
     */
    protected boolean mIsPrepare;
    /**
     * True from posting a PullRefreshEvent until a RefreshFinishEvent arrives; while true, further
     * pulls post nothing.
     */
    private boolean mIsRefreshing;
    /**
     * Entry most recently handed to the modification screen, stored by the modification listener.
     */
    private HotInfoEntity mHotPointInfo;
    /**
     * Subscription to RefreshFinishEvent created in initListener and disposed in onDestroyView.
     */
    private Disposable mRefreshFinishDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_hot_list_mode_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills mRvHotList and mSwipeRefreshLayout, so it must run before any of the view
        // setup below.
        mUnbinder = ButterKnife.bind(this, view);
        mRvHotList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new NewHotListAdapter(getContext());
        mRvHotList.setAdapter(mAdapter);
        //设置刷新样式
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // Set only after mAdapter exists, so an updateList call can never reach a null adapter.
        mIsPrepare = true;
        // Listeners need mAdapter and mSwipeRefreshLayout, both ready at this point.
        initListener();
        //更新数据，因为界面可能还没有加载完成
        updateList(mCurHotList);
    }

    @Override
    public void onDestroyView() {
        // Ends the bus subscription so a late RefreshFinishEvent cannot touch the destroyed swipe
        // layout.
        if (mRefreshFinishDisposable != null)
            mRefreshFinishDisposable.dispose();
        super.onDestroyView();
    }

    private void initListener() {
        // Switch callbacks do nothing here; both click callbacks wait 300 ms and then post a
        // BusEvent named by a HotInfoEntity constant, carrying the entry id.
        mAdapter.setmListener(new NewHotInfoFragment.OnSwitchHotListener() {
            @Override
            public void SwitchToInside(HotInfoEntity hotInfoEntity) {
            }

            @Override
            public void SwitchToOutside(HotInfoEntity hotInfoEntity) {
            }

            @Override
            public void ClickInside(final HotInfoEntity hotInfoEntity) {
                // A Handler built without a Looper uses the calling thread's Looper, so the
                // delayed post runs on the thread that delivered the click.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BusEvent busEvent = new BusEvent();
                        busEvent.setName(HotInfoEntity.OnClickHotInside);
                        busEvent.setMsg(hotInfoEntity.getId());
                        RxBus.getInstance().post(busEvent);
                    }
                }, 300);
            }

            @Override
            public void ClickOutside(final HotInfoEntity hotInfoEntity) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BusEvent busEvent = new BusEvent();
                        busEvent.setName(HotInfoEntity.OnClickHotOutside);
                        busEvent.setMsg(hotInfoEntity.getId());
                        RxBus.getInstance().post(busEvent);
                    }
                }, 300);
            }
        });

        // The flag string is parsed as an integer: "0" opens the grass history screen and any
        // other number, such as "1", opens the emergency one; a non-numeric flag makes parseInt
        // throw NumberFormatException.
        mAdapter.setFeedbackReportListener(baseHotInfo -> {
            if (mActivity == null) {
                mActivity = getActivity();
            }
            Intent intent;
            if (Integer.parseInt(baseHotInfo.getFlag()) == 0)
                intent = new Intent(mActivity, GrassFeedbackHistoryActivity.class);
            else
                intent = new Intent(mActivity, EmergencyFeedbackHistoryActivity.class);
            intent.putExtra("HOT_FEEDBACK_RECORD", baseHotInfo);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        });

        //上报国家
        final GrassUpdateStateService service = new GrassUpdateStateService();
        mAdapter.setHotUpCountryListener(id -> {
            if (mActivity == null) {
                mActivity = getActivity();
            }
            // Nothing is sent until the user confirms; the confirm action shows a progress dialog,
            // reads the cached user's token and device id, and reports the row id.
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "是否上报国家？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressTools.showProgressDialog(getActivity(), "数据加载中，请稍后");
                    UserInfo userinfo = CacheManager.getUserCache().getCurrentUser();
                    service.toSubscribe(service.reportToCountry(userinfo.getToken(), userinfo.getDeviceId(), id), new DisposableObserver<ResponseDataModel<String>>() {
                        @Override
                        public void onNext(ResponseDataModel<String> model) {
                            // Data is a JSON string whose Statecode picks the toast. For example,
                            // "51000" shows success and posts "bus_up_country" with the id, while
                            // a missing key reads as "" and shows the failure toast. A null model
                            // or Data shows nothing, and only onComplete then closes the progress
                            // dialog.
                            if (model != null && model.Data != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(model.Data);
                                    String stateCode = jsonObject.optString("Statecode", "");
                                    if (stateCode.equals("51000")) {
                                        ToastUtils.showShort("上报国家成功");
                                        BusEvent busEvent = new BusEvent();
                                        busEvent.setName("bus_up_country");
                                        busEvent.setMsg(id);
                                        RxBus.getInstance().post(busEvent);
                                    } else if (stateCode.equals("51002")) {
                                        ToastUtils.showShort("参数为空");
                                    } else if (stateCode.equals("51011")) {
                                        ToastUtils.showShort("火情已删除");
                                    } else {
                                        ToastUtils.showShort("上报失败");
                                    }
                                } catch (JSONException e) {
                                    // A parse failure goes through onError so the user gets an
                                    // error toast and the progress dialog is closed.
                                    this.onError(e);
                                }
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
            }, null);
            confirmDialog.show();
        });
        // The lambda parameter shadows the field, so the field is written via this. The activity,
        // not this fragment, starts the screen with request code 1001, so the result returns to
        // the activity's onActivityResult.
        mAdapter.setModificationListener(mHotPointInfo -> {
            if (mActivity == null) {
                mActivity = getActivity();
            }
            Intent intent = new Intent(mActivity, FireBehaviorReportActivity.class);
            this.mHotPointInfo = mHotPointInfo;
            intent.putExtra("HOT_MODIFICATION", mHotPointInfo);
            mActivity.startActivityForResult(intent, 1001);
            mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
        });

        //swiperelayout控制刷新响应
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Refreshing history results is refused: the flag is cleared and the spinner stopped
            // at once.
            if (ConfigSettings.getIsHistory()) {
                mIsRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showShort("搜索历史热点时无法刷新");
            } else {
                // The spinner is kept showing, and a pull during an ongoing refresh returns
                // without posting a second request.
                mSwipeRefreshLayout.setRefreshing(true);
                //保持一次只响应一次刷新请求
                if (mIsRefreshing)
                    return;
                mIsRefreshing = true;
                RxBus.getInstance().post(new PullRefreshEvent());
            }
        });

        //观察刷新完成后的结果
        mRefreshFinishDisposable = RxBus.getInstance().toObservable().filter(o -> o instanceof RefreshFinishEvent)
                .map(o -> (RefreshFinishEvent) o)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            mIsRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.showShort(s.getTips());
        });
    }

    /**
     * Safe to call before the view exists: it then only stores the list, and onViewCreated shows
     * it later. Afterwards the adapter is updated at once.
     */
    public void updateList(List<HotInfoEntity> mCurHotList) {
        this.mCurHotList = mCurHotList;
        if (mIsPrepare)
            //直接更新列表数据
            mAdapter.setNewData(mCurHotList);
    }
}
