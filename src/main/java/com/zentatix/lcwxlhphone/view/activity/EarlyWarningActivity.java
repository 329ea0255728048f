/*
 * Hosts two early-warning pages in a swipeable pager under a tab strip. onCreate sizes the
 * status-bar spacer, then initFragment builds the pages and the pager, then initTab builds the
 * strip and ties it to the pager, which must already have its adapter by then. The right-hand icon
 * shows only while the second page is selected. Tapping it just posts an event on the default
 * EventBus for whichever subscriber handles that tag.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.view.adapter.EarlyWarningTabAdapter;
import com.zentatix.lcwxlhphone.view.fragment.EarlyWarningForestFragment;
import com.zentatix.lcwxlhphone.view.fragment.EarlyWarningNearFragment;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;
import com.huawei.hwmcommonui.utils.DensityUtil;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class EarlyWarningActivity extends BaseActivity {
    @BindView(R.id.status_bar_height)
    View mStatusBarHeight;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base onCreate
        // runs.
        mIsLightStatusBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_early_warning);
        mUnbinder = ButterKnife.bind(this);

        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusBarHeight.getLayoutParams();
        // The notch height is treated as dp and converted to pixels for the spacer's height.
        layoutParams.height = Utility.dip2px(this, liuHaiHeight);
        mStatusBarHeight.setLayoutParams(layoutParams);

        initFragment();
        initTab();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        EarlyWarningForestFragment tab1DragViewFragment = new EarlyWarningForestFragment();
        EarlyWarningNearFragment tab2DragViewFragment = new EarlyWarningNearFragment();

        mFragmentList = new ArrayList<>();
        // List order fixes the page indices: 0 is EarlyWarningForestFragment and 1 is
        // EarlyWarningNearFragment. The titles in initTab and the icon rule below both assume this
        // order.
        mFragmentList.add(tab1DragViewFragment);
        mFragmentList.add(tab2DragViewFragment);

        iv_right.setOnClickListener(view -> {
            EventBus.getDefault().post(new BusEvent("bus_click_early_warning_map"));
        });

        EarlyWarningTabAdapter adapter = new EarlyWarningTabAdapter(fm, mFragmentList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageScrollStateChanged(int i){ }

            @Override
            public void onPageSelected(int i) {
                // Page 1 is the only page that shows the icon. Swiping to page 0 sets GONE, so the
                // icon also gives up its layout space.
                iv_right.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
            }

        });
        // Set after the listener is added, so the move from page 0 to page 1 reaches
        // onPageSelected and reveals the icon.
        viewpager.setCurrentItem(1);
    }

    private void initTab() {
        List<String> mTitleDataList = new ArrayList<>();
        mTitleDataList.add("森林火险等级预报");
        mTitleDataList.add("临近预警");

        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode spreads the two titles evenly across the strip's width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#027DF0"));
                // Tapping a title moves the pager to the same index, which is another reason
                // titles and fragments must share order.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, 27 dp converted to
                // pixels, instead of at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(27));
                indicator.setXOffset(-10);
                indicator.setColors(getResources().getColor(R.color.color_bule_dark));
                return indicator;
            }
        });
        // Pre-selects tab 1 so the strip's first highlight matches the pager's starting page.
        navigator.onPageSelected(1);

        tabLayout.setNavigator(navigator);
        // Forwards the pager's scroll and selection callbacks to the strip, so the highlight and
        // the underline follow swipes.
        ViewPagerHelper.bind(tabLayout, viewpager);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
