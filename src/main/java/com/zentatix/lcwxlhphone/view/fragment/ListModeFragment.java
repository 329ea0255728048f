/*
 * Shows hotspot lists as five swipeable pages (all, forest fire, prairie fire, no feedback,
 * inspection) under a tab strip. onViewCreated binds the views, builds the pages and adapter,
 * wires tab and page listeners, subscribes to mode events, and finally creates the presenter with
 * this fragment as its view. The presenter supplies the five lists through the getters and calls
 * back into updateDataList and updateShowFragment. The pages and the per-tab counts both follow
 * the same index order. Mode events on RxBus swap the tab titles between two five-entry sets.
 * onDestroyView disposes the subscription and destroys the presenter.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.HotInfoEntity;
import com.zentatix.lcwxlhphone.presenter.ListModePresenter;
import com.zentatix.lcwxlhphone.presenter.view.ListModeView;
import com.zentatix.lcwxlhphone.rx.RxBus;
import com.zentatix.lcwxlhphone.rx.event.BusEvent;
import com.zentatix.lcwxlhphone.view.adapter.TabAdapter;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.AllHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.ForestFireHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.InspectHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.ListModeBaseFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.NoFeedbackHotFragment;
import com.zentatix.lcwxlhphone.view.fragment.HotListMode.PrairieFireHotFragment;
import com.zentatix.utils.ProgressTools;
import com.zentatix.utils.ToastUtils;
import com.zentatix.utils.Utility;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ListModeFragment extends BaseFragment implements ListModeView {

    public static final String TAG = ListModeFragment.class.getSimpleName();

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private List<ListModeBaseFragment> mFragmentList;
    private TabAdapter mTabAdapter;
    private ListModePresenter mListModePresenter;
    private Disposable mModeDisposable;

    /**
     * Titles are indexed by tab position, so each array has exactly five entries to match the five
     * pages added in initFragment.
     */
    private String[] grassTitle = new String[]{"全部", "林火", "草原火", "未上报", "其他"};
    private String[] emergencyTitle = new String[]{"全部", "林火", "草原火", "未反馈", "核查中"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_list_mode, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because initFragment and initListener use mTabLayout and
        // mViewPager. The presenter is created last, so any ListModeView callback it makes finds
        // mTabAdapter and mFragmentList already set.
        mUnbinder = ButterKnife.bind(this, view);
        initFragment();
        initListener();
        mListModePresenter = new ListModePresenter(this);
    }

    private void initFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();

        AllHotFragment allHotFragment = new AllHotFragment();
        ForestFireHotFragment forestFireHotFragment = new ForestFireHotFragment();
        PrairieFireHotFragment prairieFireHotFragment = new PrairieFireHotFragment();
        NoFeedbackHotFragment noFeedbackHotFragment = new NoFeedbackHotFragment();
        InspectHotFragment inspectHotFragment = new InspectHotFragment();

        // The order of additions fixes each page's tab index (0 all through 4 inspection);
        // updateDataList fills its counts in the same order.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(allHotFragment);
        mFragmentList.add(forestFireHotFragment);
        mFragmentList.add(prairieFireHotFragment);
        mFragmentList.add(noFeedbackHotFragment);
        mFragmentList.add(inspectHotFragment);

        mTabAdapter = new TabAdapter(fragmentManager, mFragmentList);
        mViewPager.setAdapter(mTabAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        // Pages within two positions of the current one stay created, so with five pages, moving
        // from page 0 to page 2 keeps pages 0 through 4 alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);

        // Called after setupWithViewPager because the tab views it resizes exist only once the
        // pager has an adapter.
        resetTabLayout();
    }

    private void initListener() {
        // Tab clicks move the pager; the page listener below does the reverse and selects the tab
        // for a page reached by swiping.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Switch tab titles when the display mode changes
        mModeDisposable = RxBus.getInstance().toObservable()
                .filter(o -> o instanceof BusEvent)
                .filter(o -> ((BusEvent) o).getName().equals("bus_changeMode"))
                .map(o -> (BusEvent) o)
                .subscribe(
                        busEvent -> {
                            if (mTabAdapter == null) return;
                            // A flag of 1 selects the five-title set assigned to emergencyTitle;
                            // any other flag selects grassTitle. A subscription error is consumed
                            // silently, which also ends the subscription.
                            if (busEvent.getFlag() == 1) {
                                mTabAdapter.resetTitle(emergencyTitle);
                            } else {
                                mTabAdapter.resetTitle(grassTitle);
                            }
                        }, throwable -> {
                        }
                );
    }

    /**
     * These getters delegate to the presenter, which is set only in onViewCreated, so they rely on
     * the view having been created.
     */
    public List<HotInfoEntity> getAllHotInfoList() {
        return mListModePresenter.getAllHotInfoList();
    }

    public List<HotInfoEntity> getForestHotInfoList() {
        return mListModePresenter.getForestHotInfoList();
    }

    public List<HotInfoEntity> getNoFeedbackHotInfoList() {
        return mListModePresenter.getNoFeedbackHotInfoList();
    }

    public List<HotInfoEntity> getPrairieHotInfoList() {
        return mListModePresenter.getPrairieHotInfoList();
    }

    public List<HotInfoEntity> getInspectHotInfoList() {
        return mListModePresenter.getInspectHotInfoList();
    }

    @Override
    public void showProgress() {
        ProgressTools.showProgressDialog(mActivity, "正在加载中...");
    }

    @Override
    public void hideProgress() {
        ProgressTools.closeProgressDialog();
    }

    @Override
    public void showTips(String tips) {
        ToastUtils.showLong(tips);
    }

    private void resetTabLayout() {
        try {
            // Reads TabLayout's private mTabStrip field by reflection; if the runtime class does
            // not declare it, NoSuchFieldException is caught and printed, and the tabs keep their
            // default sizes.
            Field slidingTabStrip = mTabLayout.getClass().getDeclaredField("mTabStrip");
            slidingTabStrip.setAccessible(true);
            LinearLayout linearLayout = (LinearLayout) slidingTabStrip.get(mTabLayout);
            int tabLayoutWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            // The screen width in dip is split into 27 units and shared among the tabs. For
            // example, 360 dip gives temp 13 and, with five tabs, marginTemp 13 / 5 = 2.
            int temp = Utility.px2dip(mActivity, tabLayoutWidth) / 27;
            int marginTemp = temp / linearLayout.getChildCount();
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View view = linearLayout.getChildAt(i);
                Class tabClass = view.getClass();
                Field textViewField = tabClass.getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                view.setPadding(0, 0, 0, 0);
                // The first two tabs get four units and the rest five. With temp 13 that is 52,
                // 52, 65, 65, 65; adding margins of 2 on both sides of each tab gives 339 in
                // total.
                int tabWidth = i < 2 ? temp * 4 : temp * 5;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.width = tabWidth;
                params.leftMargin = marginTemp;
                params.rightMargin = marginTemp;
                view.setLayoutParams(params);
                view.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDataList() {
        // Counts are stored in the page order of mFragmentList, so typeNum[i] belongs to tab i.
        int[] typeNum = new int[5];
        typeNum[0] = getAllHotInfoList().size();
        typeNum[1] = getForestHotInfoList().size();
        typeNum[2] = getPrairieHotInfoList().size();
        typeNum[3] = getNoFeedbackHotInfoList().size();
        typeNum[4] = getInspectHotInfoList().size();
        mTabAdapter.setTypeNum(typeNum);
    }

    @Override
    public void updateShowFragment() {
        for (ListModeBaseFragment fragment : mFragmentList) {
            if (fragment.isVisible()) {
                // Only pages currently visible get updateList, each with a new empty list; hidden
                // pages are left unchanged.
                fragment.updateList(new ArrayList<>());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and the mode subscription belong to this view; a new view makes its own.
        mModeDisposable.dispose();
        // destroy is called after dispose, so no mode event reaches the adapter while the
        // presenter is torn down.
        mListModePresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The visible page is refreshed each time the fragment is shown again, but not when it
            // is hidden.
            updateShowFragment();
        }
    }

}
