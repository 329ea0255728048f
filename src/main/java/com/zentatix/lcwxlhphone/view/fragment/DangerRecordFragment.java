/*
 * Paged list of hidden-danger records with pull-to-refresh and load-more. initData resets to page
 * 1 and replaces the adapter data; loadData asks for the current page and appends it. Both request
 * 20 records and move page forward only after a successful response, and an empty page marks the
 * end of the data. A HiddenDangerPullRefreshEvent on RxBus also starts a refresh; that
 * subscription is made in onCreateView and disposed in onDestroyView. Tapping a row opens
 * HiddenDangerDetailActivity with the record as a Serializable extra.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.DangerRecordEntity;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.HiddenDangerPullRefreshEvent;
import com.zentatix.lcwxlhphone.service.HiddenDangerService;
import com.zentatix.lcwxlhphone.view.activity.HiddenDangerDetailActivity;
import com.zentatix.lcwxlhphone.view.adapter.DangerRecordAdapter;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.List;

public class DangerRecordFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    private DangerRecordAdapter mAdapter;
    /**
     * Next page to request: 1 before the first load, 2 after a successful refresh.
     */
    private int page = 1;
    private HiddenDangerService hiddenDangerService = new HiddenDangerService();
    private Disposable refreshEventDisposable;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_danger_record, container, false);
        ButterKnife.bind(this, view);
        rv_list = view.findViewById(R.id.rv_list);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Other event types are filtered out; the null check lets an event skip the refresh when
        // the layout is not set.
        refreshEventDisposable = RxBus.getInstance().toObservable().filter(o -> o instanceof HiddenDangerPullRefreshEvent).map(o ->
                (HiddenDangerPullRefreshEvent) o).subscribe(event -> {
            if (smart_refresh != null) {
                smart_refresh.autoRefresh();
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DangerRecordAdapter(getContext(), false);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), HiddenDangerDetailActivity.class);
                // The item is cast to Serializable for the extra, so DangerRecordEntity must
                // implement it.
                intent.putExtra("data", (Serializable) mAdapter.getItem(position));
                getActivity().startActivity(intent);
            }
        });
        smart_refresh.setRefreshHeader(new MaterialHeader(getContext()));
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // autoRefresh fires onRefresh, which calls initData, so the first page loads as soon as
        // the view is built.
        smart_refresh.autoRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (refreshEventDisposable != null) {
            refreshEventDisposable.dispose();
            refreshEventDisposable = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        // Page resets before the request so that a successful refresh leaves it at 2 for the next
        // load-more.
        page = 1;
        // Clears an end-of-data state left by an earlier load so load-more works again.
        smart_refresh.setNoMoreData(false);
        mAdapter.showNoMore(false);
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        hiddenDangerService.toSubscribe(hiddenDangerService.QueryHiddenDanger(token, deviceID, page, 20),
                new DisposableObserver<List<DangerRecordEntity>>() {
                    @Override
                    public void onNext(List<DangerRecordEntity> dangerRecordEntities) {
                        smart_refresh.finishRefresh();
                        mAdapter.setNewData(dangerRecordEntities);
                        // Page advances only on success, so after an error the same page is
                        // requested again.
                        page++;
                        // Only an empty page marks the end; a page with fewer than 20 records does
                        // not.
                        if (dangerRecordEntities.size() == 0) {
                            smart_refresh.setNoMoreData(true);
                            mAdapter.showNoMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smart_refresh.finishRefresh();
                        ToastUtils.showShort("获取隐患排查列表失败 " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadData() {
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        // Uses the current page, e.g. page 2 after a refresh asks for records 21 to 40.
        hiddenDangerService.toSubscribe(hiddenDangerService.QueryHiddenDanger(token, deviceID, page, 20),
                new DisposableObserver<List<DangerRecordEntity>>() {
                    @Override
                    public void onNext(List<DangerRecordEntity> dangerRecordEntities) {
                        smart_refresh.finishLoadMore();
                        // New records are appended after the ones already shown.
                        mAdapter.addData(dangerRecordEntities);
                        page++;
                        if (dangerRecordEntities.size() == 0) {
                            smart_refresh.setNoMoreData(true);
                            mAdapter.showNoMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page is left unchanged, so the next load-more retries the same page.
                        smart_refresh.finishLoadMore();
                        ToastUtils.showShort("获取隐患排查列表失败 " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
