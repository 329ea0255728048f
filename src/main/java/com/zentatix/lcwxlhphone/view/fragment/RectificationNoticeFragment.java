/*
 * Shows a paged list of rectification notices in a RecyclerView inside a SmartRefreshLayout.
 * onCreateView sets up the adapter, the item click that opens the detail screen, and the refresh
 * and load-more listener, then calls autoRefresh so the first page loads at once. A pull-down
 * refresh runs initData, which fetches page 1 with 20 rows and replaces the list; a pull-up
 * load-more runs loadData, which fetches the page held in the shared page field and appends it. An
 * empty response marks both the layout and the adapter as having no more data.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.RectificationNoticeEntity;
import com.zentatix.lcwxlhphone.service.HiddenDangerService;
import com.zentatix.lcwxlhphone.view.activity.RectificationNoticeDetailActivity;
import com.zentatix.lcwxlhphone.view.adapter.RectifivationNoticeAdapter;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.List;

public class RectificationNoticeFragment extends BaseFragment {


    /**
     * Number of the next page to request. A successful refresh sets it to 2, and it is advanced
     * after every successful load-more response, including an empty one.
     */
    private int page = 1;

    /**
     * Created in onCreateView; initData replaces its rows and loadData appends to them.
     */
    private RectifivationNoticeAdapter mAdapter;

    /**
     * Shared by both fetch methods, which use it to build the query and to subscribe to it.
     */
    private HiddenDangerService hiddenDangerService = new HiddenDangerService();

    /**
     * Filled by ButterKnife.bind in onCreateView and then assigned again by findViewById, both
     * from the same inflated view.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_rectification_notice, container, false);
        // Must run after inflation, because it looks the ids up inside the view just inflated.
        ButterKnife.bind(this, view);

        rv_list = view.findViewById(R.id.rv_list);
        smart_refresh = view.findViewById(R.id.smart_refresh);

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new RectifivationNoticeAdapter(getContext());
        rv_list.setAdapter(mAdapter);

        // The clicked entity is passed as the Serializable extra "data", so the cast needs the
        // adapter items to be Serializable, and getActivity() needs the fragment to be attached.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), RectificationNoticeDetailActivity.class);
                intent.putExtra("data",(Serializable)mAdapter.getItem(position));

                getActivity().startActivity(intent);
            }
        });

        smart_refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Pull-down restarts from page 1 through initData; pull-up asks for the next page through
        // loadData.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                initData();
            }
        });

        // Triggers onRefresh, so no separate initial fetch is needed.
        smart_refresh.autoRefresh();

        return view;
    }

    private void initData(){
        final int firstPage = 1;

        // Clears any earlier end-of-list state first, so load-more works again after a refresh.
        smart_refresh.setNoMoreData(false);
        mAdapter.showNoMore(false);

        // The token and device ID are read on every request, so a changed login applies to the
        // next fetch.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String eid = DeviceInfoUtils.getDeviceID();

        hiddenDangerService.toSubscribe(hiddenDangerService.QueryRectificationNotice(token, eid, firstPage, 20),
                new DisposableObserver<List<RectificationNoticeEntity>>() {
                    @Override
                    public void onNext(List<RectificationNoticeEntity> result) {
                        // The refresh is finished in both onNext and onError, so the spinner stops
                        // whether the request succeeds or fails.
                        smart_refresh.finishRefresh();
                        mAdapter.setNewData(result);

                        // After a refresh, page is 2, so the first load-more asks for page 2.
                        page = firstPage + 1;

                        // Only an empty page ends paging; a short page, such as 7 rows of 20,
                        // still allows another load-more request.
                        if(result.size() == 0){
                            smart_refresh.setNoMoreData(true);
                            mAdapter.showNoMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old rows and page stay as they were, and a toast shows a
                        // failure text followed by the error's message.
                        smart_refresh.finishRefresh();
                        ToastUtils.showShort("获取整改通知列表失败 " +  e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadData(){
        // Uses the same page size of 20 as initData, so page numbers line up with what the refresh
        // loaded.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String eid = DeviceInfoUtils.getDeviceID();

        hiddenDangerService.toSubscribe(hiddenDangerService.QueryRectificationNotice(token, eid, page, 20),
                new DisposableObserver<List<RectificationNoticeEntity>>() {
                    @Override
                    public void onNext(List<RectificationNoticeEntity> result) {
                        smart_refresh.finishLoadMore();
                        mAdapter.addData(result);

                        // Example: after a refresh page is 2; a successful load-more requests page
                        // 2 and page becomes 3.
                        page++;

                        if(result.size() == 0){
                            smart_refresh.setNoMoreData(true);
                            mAdapter.showNoMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // page is left unchanged here, so the next pull-up retries the same page.
                        smart_refresh.finishLoadMore();
                        ToastUtils.showShort("获取整改通知列表失败 " +  e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }



}
