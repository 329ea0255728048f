/*
 * Shows a list of HistoryTodayEntity items for one month and day, picked with previous and next
 * buttons or a month-day picker. Every date change goes through showDay, which relabels the day
 * and starts a pull-to-refresh. The refresh listener calls getData, which requests the list for
 * the calendar's date and puts the result into the adapter. The shared Calendar holds the chosen
 * date. The DisposableObserver field holds the single request in flight, which is disposed when a
 * new one starts or the activity is destroyed.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;
import com.zentatix.lcwxlhphone.entity.HistoryTodayEntity;
import com.zentatix.lcwxlhphone.service.HistoryTodayService;
import com.zentatix.lcwxlhphone.view.adapter.HistoryTodayAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.DatePickPopupWindow;
import com.zentatix.utils.DLog;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.util.Calendar;
import java.util.List;

public class HistoryTodayActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    HistoryTodayAdapter adapter;
    @BindView(R.id.tv_after)
    TextView tv_after;
    @BindView(R.id.tv_before)
    TextView tv_before;
    @BindView(R.id.tv_day)
    TextView tv_day;
    Calendar calendar;

    private DatePickPopupWindow datePickPopupWindow;

    DisposableObserver<List<HistoryTodayEntity>> disposableObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity.onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_today);

        // Must follow setContentView, since binding finds the views in the window.
        mUnbinder = ButterKnife.bind(this);

        // The spacer's height becomes the getLiuHaiHeight value passed through Utility.dip2px.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(params);

        initView();
    }

    private void initView() {
        // 创建Calendar对象
        calendar = Calendar.getInstance();
        showDay();

        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HistoryTodayAdapter(activity);
        rv_list.setAdapter(adapter);
        // Each refresh, whether pulled by hand or started from showDay, reloads the whole list for
        // the calendar's current date through getData.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late result from reaching the adapter and refresh layout after
        // the activity is gone.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }


    @OnClick(R.id.ll_day)
    public void ll_day() {
        //弹出月日选择
        showStartDatePickDialog(DateType.TYPE_MD);
    }

    @OnClick(R.id.tv_before)
    public void tv_before() {
        // Calendar.add rolls across month and year ends; for example, stepping back from the 1st
        // of a month gives the previous month's last day.
        calendar.add(Calendar.DATE, -1);
        showDay();
    }

    @OnClick(R.id.tv_after)
    public void tv_after() {
        calendar.add(Calendar.DATE, 1);
        showDay();
    }

    private void showDay() {
        // Calendar.MONTH counts from 0, hence the +1: January shows as "1月". The year is not shown
        // but is still part of the request.
        tv_day.setText((calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日");

        // Every date change ends here, so each change starts a new fetch.
        smart_refresh.autoRefresh();
    }


    /**
     * 选择日期
     *
     * @param type
     */
    private void showStartDatePickDialog(DateType type) {

        // The popup is created once and reused, so its type, listeners and texts are set again on
        // every call.
        if (datePickPopupWindow == null) {
            datePickPopupWindow = new DatePickPopupWindow(type, this);
        }

        datePickPopupWindow.setOnSureLisener(date -> {
            // The picked date replaces the calendar's date, then the label and the list are
            // refreshed.
            calendar.setTime(date);
            showDay();
        });
        datePickPopupWindow.setOnChangeLisener(null);
        datePickPopupWindow.setType(type);
        datePickPopupWindow.setMessageFormat("MM-dd");
        datePickPopupWindow.setTitle("选择时间");
        datePickPopupWindow.onShow();
    }

    private void getData() {
        // A request still running is disposed first, so after a quick series of date changes only
        // the latest result reaches the adapter.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }

        // The token comes from the cached current user and the device ID from DeviceInfoUtils;
        // both go with every request.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String imei = DeviceInfoUtils.getDeviceID();
        HistoryTodayService service = new HistoryTodayService();
        disposableObserver = new DisposableObserver<List<HistoryTodayEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the refresh animation ends and the error text is shown, while the
                // previous list stays on screen.
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取数据失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onNext(List<HistoryTodayEntity> list) {
                // On success the whole adapter content is replaced by the returned list.
                smart_refresh.finishRefresh();
                adapter.setNewData(list);
                DLog.e("--------显示数据");
            }
        };
        // The date is sent as year-month-day in the yyyy-MM-dd pattern, taken from the calendar's
        // current state.
        service.observe(service.getData(token, imei, TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd")), disposableObserver);
    }
}
