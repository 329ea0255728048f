/*
 * Shows recent fire alarms, loaded in two steps on each pull-down refresh. initData first fetches
 * an index JSON from the configured base and reads its "url" field. getData fetches that path, and
 * setData keeps the per-province entries that match the user's district code. Tapping an item
 * opens a detail screen for that item. An EventBus event named "bus_click_early_warning_map" opens
 * a map screen with the whole list. The fragment registers on the bus when its view is created
 * (skipping the call if it is already registered) and unregisters in onDestroy.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.ConfigSettings;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.EarlyWarningNearEntity;
import com.zentatix.lcwxlhphone.network.HttpManager;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningMapActivity;
import com.zentatix.lcwxlhphone.view.activity.EarlyWarningNearDetailActivity;
import com.zentatix.lcwxlhphone.view.adapter.EarlyWarningNearAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 近期火警 界面
 */
public class EarlyWarningNearFragment extends BaseFragment {
    RecyclerView rv_list;
    SmartRefreshLayout smart_refresh;

    /**
     * Holds whatever setData last loaded; initData never clears it, so a failed refresh leaves the
     * earlier list on screen.
     */
    private EarlyWarningNearAdapter mAdapter;
    private int page = 1;
    //类型
    private String type = "DailyFireForecast";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // Register as a subscriber
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        rv_list = view.findViewById(R.id.rv_list);
        smart_refresh = view.findViewById(R.id.smart_refresh);
        // Load-more is off and onLoadMore is empty, so only pull-down refresh triggers loading.
        smart_refresh.setEnableLoadMore(false);

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EarlyWarningNearAdapter(getActivity());
        rv_list.setAdapter(mAdapter);

        mAdapter.setHeaderViewAsFlow(true);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), EarlyWarningNearDetailActivity.class);
                // The item is passed as the "data" extra, and the cast throws ClassCastException
                // unless the entity type is Serializable.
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

            }
        });

        // Triggers onRefresh, so initData runs on first display without the user pulling down.
        smart_refresh.autoRefresh();

        return view;
    }

    private void initData() {
        HttpManager.getInstance().getHttpApi()
                .getEarlyWarningNearUrl(ConfigSettings.getNearWarningBase() + "/latestgrepalarm.json")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject resultObject = null;
                            resultObject = new JSONObject(result);
                            // The index must carry a "url" field; without one, the call goes to
                            // onError, which shows a toast and stops the refresh spinner.
                            if (resultObject.has("url")) {
                                // Removes every "~", for example "~/a/b.json" becomes "/a/b.json",
                                // which getData appends to the same base address.
                                final String url = resultObject.getString("url").replace("~", "");
                                getData(url);
                            } else {
                                onError(new Exception("数据异常"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON takes the same error path as a
                            // missing "url".
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取失败  " + e.getMessage());
                        // Stops the spinner here, since the second request is never made on this
                        // path.
                        smart_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getData(final String url) {
        HttpManager.getInstance().getHttpApi()
                .getEarlyWarningNearUrl(ConfigSettings.getNearWarningBase() + url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            setData(result);
                        } catch (JSONException e) {
                            onError(e);
                        }
                        // Runs after a successful setData as well, so the spinner always stops
                        // once the second response arrives.
                        smart_refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取失败  " + e.getMessage());
                        smart_refresh.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setData(String result) throws JSONException {

        final String districtCode = CacheManager.getUserCache().getCurrentUser().getDistrictCode();
        // A null code or one shorter than three characters returns without touching the adapter,
        // so the previous list stays.
        if (districtCode == null || districtCode.length() < 3)
            return;
        List<EarlyWarningNearEntity> listData = new ArrayList<>();
        Gson gson = new Gson();
        JSONObject resultObject = null;
        resultObject = new JSONObject(result);
        // The codes "100000" and "000000" merge the lists under every key. Any other code loads
        // only the entries under its province code, the first two digits.
        if (districtCode.equals("100000") || districtCode.equals("000000")) {
            for (Iterator iterator = resultObject.keys(); iterator.hasNext(); ) {
                String provinceCode = (String) iterator.next();
                listData.addAll((Collection<? extends EarlyWarningNearEntity>)
                        gson.fromJson(resultObject.getString(provinceCode),
                                new TypeToken<List<EarlyWarningNearEntity>>() {
                                }.getType()));
            }
        } else {
            // For example, district code "330106" gives the key "33". If that key is missing, the
            // list stays empty and the adapter is cleared.
            String provinceCode = districtCode.substring(0, 2);
            if (resultObject.has(provinceCode)) {
                listData.addAll((Collection<? extends EarlyWarningNearEntity>)
                        gson.fromJson(resultObject.getString(provinceCode),
                                new TypeToken<List<EarlyWarningNearEntity>>() {
                                }.getType()));
            }
        }

        // Replaces the adapter's contents with the merged or filtered list.
        mAdapter.setNewData(listData);
    }

    /**
     * 此方法在 ui 线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BusEvent event) {
        String name = event.getName();
        // Events with other names reach this subscriber too and are ignored here.
        if (!name.equals("bus_click_early_warning_map")) {
            return;
        }

        // The map screen opens only when there is at least one entry; an empty or null list shows
        // a toast instead.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            Intent intent = new Intent(getContext(), EarlyWarningMapActivity.class);
            // The whole current list is passed as the "data" extra, so the map shows the same
            // entries as this list.
            intent.putExtra("data", (Serializable) mAdapter.getData());
            getActivity().startActivity(intent);
        } else {
            showToast("暂无相关信息");
        }

    }

    @Override
    public void onDestroy() {
        // Unregister
        EventBus.getDefault().unregister(this);
        // Pairs with the registration in onCreateView. Until onDestroy, the fragment keeps
        // receiving events even while it has no view.
        super.onDestroy();
    }


}
