/*
 * Shows a list of fire-warning entries fetched from EarlyWarningService, reloading it on each
 * pull-down refresh. onCreateView wires the list and refresh layout, then starts an automatic
 * refresh. That refresh runs initData, which clears the list and queries with the cached user's
 * token and the device ID. The result then replaces the adapter's contents, or an error toast
 * appears.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.NearWraningEntity;
import com.zentatix.lcwxlhphone.service.EarlyWarningService;
import com.zentatix.lcwxlhphone.view.adapter.NearWraningAdapter;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/*
 * 森林火险 界面
 */
public class EarlyWarningForestFragment extends BaseFragment {

    RecyclerView rv_list;
    SmartRefreshLayout smart_refresh;

    /**
     * Created in onCreateView and read by initData, so initData can only run after the view has
     * been built.
     */
    private NearWraningAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        rv_list = view.findViewById(R.id.rv_list);
        smart_refresh = view.findViewById(R.id.smart_refresh);

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NearWraningAdapter(getActivity());
        rv_list.setAdapter(mAdapter);

        mAdapter.setHeaderViewAsFlow(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        smart_refresh.setRefreshHeader(new MaterialHeader(getContext()));
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Load-more is switched off, so pull-down refresh is the only thing that triggers a fetch.
        smart_refresh.setEnableLoadMore(false);
        // Starts the first load, which runs initData through the refresh listener above, so the
        // listener must be set before this call.
        smart_refresh.autoRefresh();

        return view;
    }

    private void initData() {
        // Empties the list first, so old entries are not shown while the request runs; after a
        // failure the list stays empty.
        mAdapter.setNewData(new ArrayList<NearWraningEntity>());
        // Ends the refresh animation after a 100 ms delay whether or not data has arrived; onNext
        // and onError call finishRefresh again.
        smart_refresh.finishRefresh(100);
        smart_refresh.setNoMoreData(false);

        // Needs a logged-in user in the cache, since the chain dereferences getCurrentUser()
        // directly.
        final String token = CacheManager.getUserCache().getCurrentUser().getToken();
        final String mac = DeviceInfoUtils.getDeviceID();
        EarlyWarningService service = new EarlyWarningService();
        service.toSubscribe(service.QueryFireWarnings(token, mac), new DisposableObserver<List<NearWraningEntity>>() {
            @Override
            public void onNext(List<NearWraningEntity> list) {
                smart_refresh.finishRefresh();
                // Replaces the whole list with the response rather than appending to it.
                mAdapter.setNewData(list);
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取森林火险等级预报失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
