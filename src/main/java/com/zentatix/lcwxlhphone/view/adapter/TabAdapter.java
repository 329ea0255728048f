/*
 * Supplies a ViewPager with a fixed set of fragment pages whose tab titles can carry per-type
 * counts. getCount follows the title array while getItem indexes the fragment list by the same
 * position, so the list must hold at least as many fragments as there are titles. setTypeNum and
 * resetTitle replace the shown data and call notifyDataSetChanged so the tabs are redrawn.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.text.Html;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentatix.lcwxlhphone.view.fragment.HotListMode.ListModeBaseFragment;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {

    private List<ListModeBaseFragment> mFragmentList;
    private String[] mTitle = {"全部", "林火", "草原火", "未上报", "其他"};
    /**
     * Per-tab counts indexed like mTitle; while null, titles show without any count.
     */
    private int[] mTypeNum = null;

    public void setTypeNum(int[] typeNum) {
        this.mTypeNum = typeNum;
        notifyDataSetChanged();
    }

    public TabAdapter(FragmentManager mgr, List<ListModeBaseFragment> mFragmentList) {
        super(mgr);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String countStr = "";
        // A suffix appears only for a positive count, e.g. mTypeNum[2] = 5 gives "(5)" after the
        // third title; the array must be at least as long as mTitle.
        if (mTypeNum != null && mTypeNum[position] > 0) {
            countStr = "(" + mTypeNum[position] + ")";
            // The first tab's count is blue and every other tab's count is red.
            if (position == 0)
                countStr = "<font color = '#027def'>" + countStr + "</font>";
            else
                countStr = "<font color = '#ff3333'>" + countStr + "</font>";
        }
        // Html.fromHtml turns the font tag into a coloured span, so the tab shows the colour and
        // not the markup.
        return Html.fromHtml(mTitle[position] + countStr);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so resetTitle with a different length changes how
        // many fragments are requested.
        return mTitle.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Deferring to FragmentPagerAdapter detaches the page's fragment rather than removing it.
        super.destroyItem(container, position, object);
    }

    public void resetTitle(String[] mTitle) {
        this.mTitle = mTitle;
        notifyDataSetChanged();
    }
}
