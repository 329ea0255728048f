/*
 * Shows the hazard section as two swipeable tabs. The screen also has a back button and an add
 * button that opens AddDangerRecordActivity. onCreate binds the views and sizes the status bar
 * spacer, then initTabAndAdapt builds a MagicIndicator tab strip from a title list and a ViewPager
 * over two fragments. The strip and the pager are linked both ways: tapping a title moves the
 * pager, and ViewPagerHelper moves the indicator as the pager scrolls. Titles and fragments are
 * matched by index, so both lists must keep the same order and length.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.adapter.HiddenDangerTabAdapter;
import com.zentatix.lcwxlhphone.view.fragment.BaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.DangerRecordFragment;
import com.zentatix.lcwxlhphone.view.fragment.RectificationNoticeFragment;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HiddenDangerListActivity extends BaseActivity {

    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private HiddenDangerTabAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity.onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_danger_list);

        // Must follow setContentView, since binding looks the views up in the window; the returned
        // Unbinder is kept in the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this);

        // The spacer's height becomes the getLiuHaiHeight value passed through Utility.dip2px.
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams params = mStatusBarHeight.getLayoutParams();
        params.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(params);

        initTabAndAdapt();
    }


    private void initTabAndAdapt() {
        // Index 0 here pairs with RectificationNoticeFragment and index 1 with
        // DangerRecordFragment below.
        final List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("整改通知");
        mTitleDataList.add("隐患排查记录");
        //初始化MagicIndicator
        //设置Tab自适应
        final CommonNavigator mAdapterNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        mAdapterNavigator.setAdjustMode(true);
        //设置适配器
        mAdapterNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is final and filled above, so the count here is 2.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#027df0"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setXOffset(-10);
                indicator.setLineWidth(2);
                indicator.setColors(getResources().getColor(R.color.color_bule_dark));
                return indicator;
            }
        });
        //设置导航器
        tabLayout.setNavigator(mAdapterNavigator);
        //给MagicIndicator和ViewPager建立联系
        ViewPagerHelper.bind(tabLayout, viewpager);
        // Fresh fragments are handed to HiddenDangerTabAdapter with the support FragmentManager,
        // and their list order sets the page order.
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(new RectificationNoticeFragment());
        baseFragments.add(new DangerRecordFragment());
        mTabAdapter = new HiddenDangerTabAdapter(fragmentManager, baseFragments);
        viewpager.setAdapter(mTabAdapter);
    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }

    @OnClick(R.id.tv_add)
    public void tv_add() {
        startActivity(new Intent(this, AddDangerRecordActivity.class));
    }
}
