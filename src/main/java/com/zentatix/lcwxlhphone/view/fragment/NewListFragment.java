/*
 * Shows a list of HotInfoEntity records split across five tabs: All, Forest fire, Prairie fire,
 * Not reported and Other. onCreateView binds the views, builds the five child list fragments
 * inside a pager, then builds a tab strip bound to that pager. resetList stores the records, and
 * refreshFragment, run from it and from onResume, sorts them newest first, routes each record to
 * its tab's fragment and stores per-tab counts that the tab titles show as badges. The order of
 * mFragmentList, the tab titles and the count list must match index for index.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.view.adapter.TabAdapter;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.AllHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.ForestFireHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.InspectHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.ListModeBaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.NoFeedbackHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.PrairieFireHotFragment;
import com.zentatix.utils.DLog;
import com.zentatix.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

/**
 * 列表fragment
 */

public class NewListFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_history_empty)
    LinearLayout ll_history_empty;

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView; calling unbind on it clears the
     * three view fields.
     */
    Unbinder unbinder;
    private TabAdapter mTabAdapter;
    /**
     * Child list fragments in tab order; refreshFragment addresses them by index 0 to 4, so
     * initFragment must have run first.
     */
    private List<ListModeBaseFragment> mFragmentList;
    /**
     * Records currently shown; this is the same list object passed to resetList, and sortList
     * reorders it in place.
     */
    private List<HotInfoEntity> mHotList = new ArrayList<>();
    /**
     * Per-tab record counts as strings, in tab order; empty until the first refresh, so tab titles
     * built before then carry no badge.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Shows or hides the empty-history layout, where GONE also frees its space; needs the view
     * created, since the field is only set by binding in onCreateView.
     */
    public void showHistory(boolean showHistory) {
        if(showHistory) {
            ll_history_empty.setVisibility(View.VISIBLE);
        }else {
            ll_history_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_new, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The pager adapter must be set before initTab binds the tab strip to the pager, and both
        // must exist before any refresh, which uses the fragment list and the strip's navigator.
        initFragment();
        initTab();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the current records each time the fragment resumes, including records stored
        // by resetList before the view existed.
        refreshFragment();

    }

    public void resetList(List<HotInfoEntity> list) {
        mHotList= list;
        // Without a view the pager and tab strip are not set up yet, so only the list is kept; the
        // refresh in onResume applies it later.
        if( getView() == null) return;
        refreshFragment();
    }

    private void refreshFragment() {
        // Sorting first means every per-tab list below keeps newest-first order, since each is
        // filled in the sorted sequence.
        sortList(mHotList);

        List<HotInfoEntity> resultListAll = new ArrayList<>();
        List<HotInfoEntity> resultListForest = new ArrayList<>();
        List<HotInfoEntity> resultListPrairie = new ArrayList<>();
        List<HotInfoEntity> resultListNoFeedback = new ArrayList<>();
        List<HotInfoEntity> resultListOther = new ArrayList<>();
        for (HotInfoEntity hotInfo : mHotList) {
            // Every record goes to the All tab as well as to exactly one other tab.
            resultListAll.add(hotInfo);

            String type = hotInfo.getFireTypeName();
            // When the flag parses to 1, the feedback type name replaces the fire type name for
            // classification; a flag that is not an integer makes parseInt throw.
            if(Integer.parseInt(hotInfo.getFlag()) == 1) {
                type = hotInfo.getFeedbackTypeName();
            }
            // Forest fire and shrub fire both count as forest, and prairie fire has its own tab;
            // any other type, including null, falls to the last two tabs, split by isFirst.
            // Example: a record typed shrub fire lands in All and Forest only.
            if("林火".equals(type) || "灌木火".equals(type)) {
                resultListForest.add(hotInfo);
            }else if("草原火".equals(type)) {
                resultListPrairie.add(hotInfo);
            }else {
                if (hotInfo.isFirst()) {
                    resultListNoFeedback.add(hotInfo);
                } else {
                    resultListOther.add(hotInfo);
                }
            }
        }
        // Indexes must match initFragment's order: 3 is NoFeedbackHotFragment and 4, the Other
        // tab, is InspectHotFragment.
        mFragmentList.get(0).updateList(resultListAll);
        mFragmentList.get(1).updateList(resultListForest);
        mFragmentList.get(2).updateList(resultListPrairie);
        mFragmentList.get(3).updateList(resultListNoFeedback);
        mFragmentList.get(4).updateList(resultListOther);

        // A fresh list replaces the old counts. Example: one forest record, one prairie record and
        // one untyped record with isFirst true give counts 3, 1, 1, 1, 0.
        tags = new ArrayList<>();
        tags.add(""+resultListAll.size());
        tags.add(""+resultListForest.size());
        tags.add(""+resultListPrairie.size());
        tags.add(""+resultListNoFeedback.size());
        tags.add(""+resultListOther.size());
        // Rebuilding the navigator creates the title views again through getTitleView, which is
        // how the new counts reach the badges.
        tabLayout.getNavigator().notifyDataSetChanged();
    }

    private void initFragment() {
        FragmentManager fragmentManage = getChildFragmentManager();
        AllHotFragment fragmentTab1 = new AllHotFragment();
        ForestFireHotFragment fragmentTab2 = new ForestFireHotFragment();
        PrairieFireHotFragment fragmentTab3 = new PrairieFireHotFragment();
        NoFeedbackHotFragment fragmentTab4 = new NoFeedbackHotFragment();
        InspectHotFragment fragmentTab5 = new InspectHotFragment();


        mFragmentList = new ArrayList<ListModeBaseFragment>();
        mFragmentList.add(fragmentTab1);
        mFragmentList.add(fragmentTab2);
        mFragmentList.add(fragmentTab3);
        mFragmentList.add(fragmentTab4);
        mFragmentList.add(fragmentTab5);

        mTabAdapter = new TabAdapter(fragmentManage, mFragmentList);
        viewpager.setAdapter(mTabAdapter);
    }

    /**
     * Builds the tab strip with five titles (All, Forest fire, Prairie fire, Not reported, Other),
     * each a color-changing title wrapped in a badge holder, with a line indicator under the
     * selected one; adjust mode spreads the tabs across the strip's width.
     */
    private void initTab() {

        final List<String> mTitleDataList = new ArrayList<String>();
        mTitleDataList.add("全部");
        mTitleDataList.add("林火");
        mTitleDataList.add("草原火");
        mTitleDataList.add("未上报");
        mTitleDataList.add("其他");

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#027DF0"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the same index;
                        // ViewPagerHelper.bind below carries pager scrolls back to the strip.
                        viewpager.setCurrentItem(index);
                    }
                });
                badgeView.setInnerPagerTitleView(simplePagerTitleView);
                // A badge appears only when a count exists for this index and is not zero; before
                // the first refresh tags is empty, so no badge is attached. Example: counts 3, 1,
                // 1, 1, 0 badge the first four tabs only.
                if(tags !=null && tags.size()>index && Integer.parseInt(tags.get(index)) != 0) {
                    TextView tvBadge = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    tvBadge.setText(tags.get(index));
                    badgeView.setBadgeView(tvBadge);
                }

                // BadgeRule，右上角标
                badgeView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 0)));
                // The badge sits at the title's top-right corner, raised 5 pixels above the top of
                // the content.
                badgeView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -5));
                // Keeps the badge when its tab is selected, so the count stays visible.
                badgeView.setAutoCancelBadge(false);
                return badgeView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(-10);
                indicator.setColors(getResources().getColor(R.color.color_bule_dark));
                return indicator;
            }
        });
        tabLayout.setNavigator(navigator);


        // ViewPager和MagicIndicator绑定起来
        ViewPagerHelper.bind(tabLayout, viewpager);

    }

    private void refreshTab() {
    }

    /**
     * Sorts in place by sort time, newest first, parsing with the pattern yyyy-MM-dd HH:mm:ss. A
     * record with a time comes before one without, and two records without a time compare equal.
     * If a time fails to parse, the exception is logged and the pair compares equal.
     */
    private void sortList(List<HotInfoEntity> list) {
        Collections.sort(list, new Comparator<HotInfoEntity>() {
            @Override
            public int compare(HotInfoEntity o1, HotInfoEntity o2) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    String time1 = getSortTime(o1);
                    String time2 = getSortTime(o2);
                    if(TextUtil.isNotEmpty(time1)&&TextUtil.isNotEmpty(time2)) {
                        Date date1 = format.parse(time1);
                        Date date2 = format.parse(time2);
                        // The later time returns -1, which places it first.
                        if (date1.getTime() > date2.getTime()) {
                            return -1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }else if(TextUtil.isNotEmpty(time1)&&TextUtil.isEmpty(time2)){
                        return  -1;
                    }else if(TextUtil.isEmpty(time1)&&TextUtil.isNotEmpty(time2)){
                        return 1;
                    }else{
                        return 0;
                    }
                } catch (Exception e) {
                    DLog.e(e);
                    e.printStackTrace();
                }
                return 0;
            };
        });
    }

    /**
     * Report time wins when it is not empty; otherwise find time is used. A null record yields an
     * empty string, which the comparator treats as having no time.
     */
    private String getSortTime(HotInfoEntity hotInfo) {
        if (hotInfo == null) {
            return "";
        }
        if (TextUtil.isNotEmpty(hotInfo.getReportTime())) {
            return hotInfo.getReportTime();
        } else {
            return hotInfo.getFindTime();
        }
    }


}
