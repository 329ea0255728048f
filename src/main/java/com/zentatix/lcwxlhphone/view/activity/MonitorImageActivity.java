/*
 * Shows a horizontally scrolling, snapping list of images whose URLs arrive in the launching
 * intent, and closes with a slide-out animation from either the back row or the back key. onCreate
 * builds the list and adapter once, while onStart hands the intent's list to the adapter again
 * each time the activity becomes visible.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.ImageUrl;
import com.zentatix.lcwxlhphone.view.adapter.MonitorImageAdapter;
import com.zentatix.lcwxlhphone.view.widght.rv.LinePagerIndicatorDecoration;

import java.util.List;

public class MonitorImageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_monitor_image)
    RecyclerView mRvMonitorImage;

    MonitorImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds true while the base onCreate runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    private void initView() {
        //LinearLayoutManager是RecyclerView专门给列表使用的一种布局管理器，其中的orientation
        // 可以控制列表是横向滚动还是竖向滚动。
        mRvMonitorImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvMonitorImage.addItemDecoration(new LinePagerIndicatorDecoration());
        mAdapter = new MonitorImageAdapter(this);
        mRvMonitorImage.setAdapter(mAdapter);
        // LinearSnapHelper settles each fling so the nearest item ends up centred, which gives
        // page-like movement between images.
        LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(mRvMonitorImage);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The extra is cast without a check to List<ImageUrl> and is passed to the adapter as it
        // is.
        List<ImageUrl> list = (List<ImageUrl>) intent.getExtras().get("HOT_IMAGES_URLS");
        mAdapter.setData(list);
    }

    @OnClick(R.id.ll_back)
    public void OnClick(View view) {
        // overridePendingTransition comes right after finish so the slide animation applies to
        // this closing transition.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen the same way as the back row.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        }
        return true;
    }
}
