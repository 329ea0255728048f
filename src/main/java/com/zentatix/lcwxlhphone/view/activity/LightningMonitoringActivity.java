/*
 * Lists lightning monitoring records in a paged pull-to-refresh list and opens each record's file.
 * onCreate sizes a status-bar spacer, wires up the adapter and calls autoRefresh. A refresh runs
 * initData for page 1 and load-more runs loadData for the current page; both ask the service for
 * 20 items with the cached user's token and device ID and share the page counter. Tapping an
 * image-type item opens ShowImageActivity with a one-item attachment list. Any other item goes to
 * downFile, which reuses a local copy or downloads it first and then opens it through
 * AttachmentSDCardUtil.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.AppConstant;
import com.zentatix.lcwxlhphone.common.cache.CacheManager;
import com.zentatix.lcwxlhphone.entity.Attachment;
import com.zentatix.lcwxlhphone.entity.LightningMonitoringEntity;
import com.zentatix.lcwxlhphone.service.HotPointService;
import com.zentatix.lcwxlhphone.service.LightningMonitoringService;
import com.zentatix.lcwxlhphone.view.adapter.LightningMonitoringAdapter;
import com.zentatix.utils.AttachmentSDCardUtil;
import com.zentatix.utils.DeviceInfoUtils;
import com.zentatix.utils.FileUtils;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Describe  雷电监测
 */
public class LightningMonitoringActivity extends BaseActivity{

    /**
     * Spacer set to the notch height; openFile also posts its delayed open through this view.
     */
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    Unbinder unbinder;

    private LightningMonitoringAdapter mAdapter;
    /**
     * Next page to request, starting at 1. initData resets it to 1 and each successful response
     * adds one, so after a refresh it is 2 and the next load-more asks for page 2.
     */
    private int page = 1;

    private LightningMonitoringService mService = new LightningMonitoringService();
    private HotPointService mHotPointService = new HotPointService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class's onCreate runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lightningmonitoring);
        mUnbinder = ButterKnife.bind(this);

        // The notch height is taken as dp and converted to pixels for the spacer's height.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);

        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new LightningMonitoringAdapter(this);
        rv_list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LightningMonitoringEntity item = mAdapter.getItem(position);

                // An extension listed in AppConstant.File_Ext_Image counts as an image. The record
                // is wrapped as an Attachment with title, URL and extension, and passed both as a
                // one-element list and as the selected item, with URL set to true.
                if (AppConstant.File_Ext_Image.contains(item.getFileExt())) {
                    List<Attachment> attachmentList = new ArrayList<>();
                    Attachment attachment = new Attachment();
                    attachment.setFileName(item.getTitle());
                    attachment.setFileUrl(item.getFileUrl());
                    attachment.setFileExt(item.getFileExt());
                    attachmentList.add(attachment);
                    Intent showImage = new Intent();
                    showImage.putExtra("data", (Serializable) attachmentList);
                    showImage.putExtra("item", attachment);
                    showImage.putExtra("URL", true);
                    showImage.setClass(LightningMonitoringActivity.this, ShowImageActivity.class);
                    startActivityForResult(showImage, 1000);
                } else {
                    downFile(item);
                }
            }
        });
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        // Starts a refresh right away, which reaches initData through the listener above.
        smart_refresh.autoRefresh();

    }

    @OnClick({R.id.ll_back})
    public void back(){
        finish();
    }

    /**
     * 加载第一页
     */
    private void initData() {
        // Resetting the page and the no-more-data flag first lets a refresh restart paging after
        // the list ran out.
        page = 1;
        smart_refresh.setNoMoreData(false);
        // Needs a cached current user, whose token and the device ID go with every request.
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        mService.toSubscribe(mService.QueryFireLightning(token, deviceID, page, 20), new DisposableObserver<List<LightningMonitoringEntity>>() {
            @Override
            public void onNext(List<LightningMonitoringEntity> lightningMonitoringEntities) {
                smart_refresh.finishRefresh();
                // Replaces the list with page 1 and advances the page; an empty page marks no more
                // data, so load-more stops.
                mAdapter.setNewData(lightningMonitoringEntities);
                page++;
                if (lightningMonitoringEntities.size() == 0) smart_refresh.setNoMoreData(true);
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishRefresh();
                // On error the page is not advanced, so the next try asks for the same page again.
                ToastUtils.showShort("获取雷电监测数据失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 加载下一页
     */
    private void loadData() {
        String token = CacheManager.getUserCache().getCurrentUser().getToken();
        String deviceID = DeviceInfoUtils.getDeviceID();
        // Asks for the page left by the last success, 20 per page: after a refresh and one
        // load-more, page is 3.
        mService.toSubscribe(mService.QueryFireLightning(token, deviceID, page, 20), new DisposableObserver<List<LightningMonitoringEntity>>() {
            @Override
            public void onNext(List<LightningMonitoringEntity> lightningMonitoringEntities) {
                smart_refresh.finishLoadMore();
                // Appends instead of replacing; an empty result ends paging.
                mAdapter.addData(lightningMonitoringEntities);
                page++;
                if (lightningMonitoringEntities.size() == 0) smart_refresh.setNoMoreData(true);
            }

            @Override
            public void onError(Throwable e) {
                smart_refresh.finishLoadMore();
                ToastUtils.showShort("获取雷电监测数据失败 " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Files are stored at a path built from title and extension, so an existing file opens without
     * a download. Two items with the same title and extension map to the same file.
     */
    private void downFile(LightningMonitoringEntity item) {
        String path = AttachmentSDCardUtil.getFileDocPath(item.getTitle(), item.getFileExt());
        File file = new File(path);
        if (file.exists()) {
            openFile(file);
            return;
        }

        ProgressTools.showProgressDialog(this, "下载文件中");
        // The download and the disk write both run on the io scheduler, and the file is written in
        // doOnNext before the subscriber's onComplete opens it.
        mHotPointService.downloadFile(item.getFileUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        ProgressTools.closeProgressDialog();
                        FileUtils.writeResponseBodyToDisk(path, responseBody);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure it switches to the UI thread to show a toast, close the
                        // dialog and delete any partial file, so a later tap does not open it as
                        // if it were complete.
                        runOnUiThread(() -> {
                            ToastUtils.showShort("下载失败");
                            ProgressTools.closeProgressDialog();

                            File file1 = new File(path);
                            if (file1.exists()) {
                                file1.delete();
                            }
                        });
                    }
                })
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the io thread; openFile only posts the open to the view, so no
                        // UI work happens here.
                        openFile(new File(path));
                    }
                });
    }

    private void openFile(File file) {
        // Opening is posted through the spacer view 500 ms later, while the progress dialog is
        // closed right away.
        mStatusBarHeight.postDelayed(() -> {
            AttachmentSDCardUtil.openFile(file, LightningMonitoringActivity.this);
        }, 500);
        ProgressTools.closeProgressDialog();
    }
}
