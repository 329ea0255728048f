/*
 * Shows a paged list of fire-risk forecast entries for one selected forecast type. The entries are
 * fetched through FireRiskService with the current user's token and the device id. The
 * pull-to-refresh layout drives loading: refresh calls initData, which resets to the first page
 * and replaces the list, and load-more calls loadData, which appends the next page. Choosing a
 * type in the popup stores it, relabels the header and triggers a refresh. Tapping an entry opens
 * a detail screen with that entry.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.FireRiskEntity;
import com.zentatix.lcwxlhphone.service.FireRiskService;
import com.zentatix.lcwxlhphone.view.activity.FireRiskDetailActivity;
import com.zentatix.lcwxlhphone.view.adapter.FireRiskAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.FireRiskTypePopupArrow;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description 火险预报
 */
public class FireRiskFragment extends BaseFragment {
    /**
     * Spacer sized in onCreateView to the value from ScreenUtils.getLiuHaiHeight, which is treated
     * as dp and converted to pixels.
     */
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    Unbinder unbinder;

    private FireRiskAdapter mAdapter;

    /**
     * Next page to request. It is 1 after a refresh and goes up by one after each successful
     * response, even an empty one.
     */
    private int page = 1;
    /**
     * Forecast type sent with each query. It starts as the daily forecast and is replaced by the
     * popup choice.
     */
    private String type = "DailyFireForecast";

    private FireRiskService fireRiskService = new FireRiskService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fire_risk, container, false);
        unbinder = ButterKnife.bind(this, view);

        int height = ScreenUtils.getLiuHaiHeight(getContext());
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(getContext(), height);
        mStatusBarHeight.setLayoutParams(params);

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new FireRiskAdapter(getContext());
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FireRiskEntity entity = mAdapter.getItem(position);

                Intent intent = new Intent(getActivity(), FireRiskDetailActivity.class);
                intent.putExtra("data", entity);
                startActivity(intent);
            }
        });

        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Starts the first load by firing onRefresh, so initData runs without a direct call here.
        smart_refresh.autoRefresh();

        return view;
    }

    /**
     * Forwards to showMenuListListener from the base class when one is set, and does nothing
     * otherwise.
     */
    @OnClick(R.id.tv_setting)
    public void setting() {
        if (showMenuListListener != null) {
            showMenuListListener.onShowMent();
        }
    }

    @OnClick(R.id.tv_type)
    public void tv_type(View view) {
        FireRiskTypePopupArrow popupBottomPop = new FireRiskTypePopupArrow(view.getContext());
        popupBottomPop.setBlurBackgroundEnable(false);
        popupBottomPop.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        popupBottomPop.showPopupWindow(view);
        // The popup receives the current type so it can show it, and the chosen type comes back
        // through the listener below.
        popupBottomPop.setType(type);
        popupBottomPop.setListener(new FireRiskTypePopupArrow.SetTypeListener() {
            @Override public void setType(String type_) {
                type = type_;
                // Refreshing resets to page 1 with the new type, because the pages already loaded
                // belong to the old type.
                smart_refresh.autoRefresh();

                // Only these three types get a label. Any other value keeps the previous header
                // text.
                if (type.equals("DailyFireForecast")) {
                    tv_type.setText("每日火险预报");
                }
                else if (type.equals("HighFireDanger")) {
                    tv_type.setText("高火险天气警报");
                }
                else if (type.equals("HighFireWarning")) {
                    tv_type.setText("高火险预警");
                }
            }
        });
    }

    /**
     * Re-enables load-more before the request, since an empty page in an earlier round may have
     * switched it off. Page size is fixed at 20.
     */
    private void initData() {
        page = 1;
        smart_refresh.setNoMoreData(false);

        String accessToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fireRiskService.toSubscribe(fireRiskService.queryFireRiskForecast(accessToken, deviceId, type, page, 20),
                new DisposableObserver<List<FireRiskEntity>>() {
                    @Override public void onNext(List<FireRiskEntity> list) {
                        smart_refresh.finishRefresh();
                        mAdapter.setNewData(list);

                        // Example: a refresh fetches page 1 and leaves page at 2, so the first
                        // load-more asks for page 2.
                        page++;
                        // An empty first page stops further load-more until the next refresh.
                        if (list.size() == 0) {
                            smart_refresh.setNoMoreData(true);
                        }
                    }

                    // On failure, page stays at 1 and the adapter is emptied, so load-more starts
                    // from page 1 on an empty list.
                    @Override public void onError(Throwable e) {
                        smart_refresh.finishRefresh();
                        mAdapter.setNewData(null);
                        ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    /**
     * Requests the current page with the same type and size as initData and appends the result.
     * Both callbacks close the load-more spinner.
     */
    private void loadData() {
        String accessToken = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceId = DeviceInfoUtils.getDeviceID();
        fireRiskService.toSubscribe(fireRiskService.queryFireRiskForecast(accessToken, deviceId, type, page, 20),
                new DisposableObserver<List<FireRiskEntity>>() {
                    @Override public void onNext(List<FireRiskEntity> list) {
                        smart_refresh.finishLoadMore();
                        mAdapter.addData(list);

                        page++;
                        // Example: if page 3 comes back empty, page becomes 4, but no-more-data
                        // blocks further loading until a refresh resets both.
                        if (list.size() == 0) {
                            smart_refresh.setNoMoreData(true);
                        }
                    }

                    // page is not advanced on failure, so the next load-more asks for the same
                    // page again, and the items already shown stay.
                    @Override public void onError(Throwable e) {
                        smart_refresh.finishLoadMore();
                        ToastUtils.showShort("获取火险预报数据失败 " + e.getLocalizedMessage());
                    }

                    @Override public void onComplete() {

                    }
                });
    }
}
