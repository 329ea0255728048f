/*
 * Lists video monitoring points for one district in pages of 20, using pull-to-refresh to reload
 * and load-more to append. onCreate takes the starting district from the cached user and triggers
 * autoRefresh, which runs initData for page 1. Later pages come from loadData, and the shared page
 * counter ties the two together. Tapping the district label opens a picker whose choice replaces
 * DistrictCode and refreshes again. An item tap opens SkxVideoActivity with the item, and the
 * right icon opens VideoPointMapActivity with the current district code.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zentatix.lcwxlhphone.common.listener.DataCallBack;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.entity.OrganOrDistrictEntity;
import com.zentatix.lcwxlhphone.entity.UserInfo;
import com.zentatix.lcwxlhphone.service.VideoPointService;
import com.zentatix.lcwxlhphone.view.adapter.VideoPointAdapter;
import com.zentatix.lcwxlhphone.view.popupWindow.ChooseDistrictPopupWindow;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.List;

public class VideoPoinActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;// 适配刘海屏用
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    Unbinder unbinder;
    /**
     * Next page to request. initData resets it to 1, and each successful response adds one: a
     * refresh loads page 1 and leaves 2, and two load-mores then fetch pages 2 and 3 and leave 4.
     */
    private int page = 1;
    private VideoPointAdapter mAdapter;
    /**
     * This default is replaced in onCreate by the user's district code before the first request is
     * made.
     */
    private String DistrictCode = "100000";
    /**
     * Created on first use and then reused for later taps.
     */
    ChooseDistrictPopupWindow mDistrictPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 状态栏字体是否为黑色
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_point);
        mUnbinder = ButterKnife.bind(this);
        //刘海屏
        int liuHai = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams lp1 = mStatusBarHeight.getLayoutParams();
        lp1.height = Utility.dip2px(this, liuHai);
        mStatusBarHeight.setLayoutParams(lp1);


        rv_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new VideoPointAdapter(this);
        rv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(VideoPoinActivity.this,SkxVideoActivity.class);
                // The adapter item is cast to Serializable for the extra, so the item type must
                // implement Serializable or the tap throws ClassCastException.
                intent.putExtra("data",(Serializable) mAdapter.getItem(position));
                startActivity(intent);
            }
        });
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
        UserInfo userInfo = CacheManager.getUserCache().getCurrentUser();
        tv_type.setText(userInfo.getGetDistrictName());
        DistrictCode = userInfo.getDistrictCode();
        // autoRefresh goes through the onRefresh callback, so the first load uses the same
        // initData path as a manual pull.
        smart_refresh.autoRefresh();
    }
    @OnClick({R.id.ll_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.iv_right})
    public void iv_right(View view){
        Intent intent=new Intent(this,VideoPointMapActivity.class);
        // Passes the district code currently selected, whether from the user profile or the
        // picker.
        intent.putExtra("data",DistrictCode);
        startActivity(intent);
    }
    @OnClick({R.id.tv_type})
    public void tv_type(View v) {
        if (mDistrictPopupWindow == null) {
            mDistrictPopupWindow = new ChooseDistrictPopupWindow(this);
        }
        // The callback is set again on every tap, so only the latest one is active.
        mDistrictPopupWindow.setCallBack(new DataCallBack<OrganOrDistrictEntity>() {
            @Override
            public void callback(OrganOrDistrictEntity data) {
                tv_type.setText(data.getName());
                DistrictCode = data.getId();
                mDistrictPopupWindow.dismiss();
                // The new district code is stored before refreshing, so initData queries the
                // chosen district starting from page 1.
                smart_refresh.autoRefresh();


            }
        });
        mDistrictPopupWindow.onShow();
    }
    private void initData(){
        page=1;
        // Re-enables load-more in case an earlier empty page had switched it off.
        smart_refresh.setNoMoreData(false);
        String token= CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID=DeviceInfoUtils.getDeviceID();
        VideoPointService service=new VideoPointService();
        service.toSubscribe(service.getBaseDataList(token,deviceID,DistrictCode,"VedioPoint",page,20), new DisposableObserver<List<BaseDataEntity>>() {
            @Override
            public void onNext(List<BaseDataEntity> result) {
                smart_refresh.finishRefresh();
                // setNewData replaces the whole list, dropping every page loaded before.
                mAdapter.setNewData(result);
                page++;
                // Only an empty response ends paging; a short page such as 7 of 20 still allows
                // one more load-more request.
                if(result.size()==0){
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A progress dialog is closed here with 500 passed as the delay, though this class
                // never opens one.
                ProgressTools.closeProgressDialog(500);
                smart_refresh.finishRefresh();
                ToastUtils.showShort("获取视频监控列表数据失败 "+e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void loadData(){
        String token= CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID=DeviceInfoUtils.getDeviceID();
        VideoPointService service=new VideoPointService();
        // Requests the current page for the current district without resetting the counter, so it
        // depends on initData having run first.
        service.toSubscribe(service.getBaseDataList(token,deviceID,DistrictCode,"VedioPoint",page,20), new DisposableObserver<List<BaseDataEntity>>() {
            @Override
            public void onNext(List<BaseDataEntity> result) {
                smart_refresh.finishLoadMore();
                // addData appends this page after the rows already shown.
                mAdapter.addData(result);
                page++;
                if(result.size()==0){
                    smart_refresh.setNoMoreData(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.closeProgressDialog(500);
                // page is not advanced on failure, so the next load-more retries the same page.
                smart_refresh.finishLoadMore();
                ToastUtils.showShort("获取视频监控列表数据失败 "+e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
