/*
 * Supplies the fragments for the early-warning tabs and builds each tab's title from a fixed title
 * array plus an optional count. Counts set through setTypeNum are appended in HTML color, blue for
 * the first tab and red for the others. Both setTypeNum and resetTitle trigger a refresh so that
 * the titles redraw.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.text.Html;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EarlyWarningTabAdapter extends FragmentPagerAdapter {
    //fragment列表
    private List<Fragment> mFragmentList;

    /**
     * The page count comes from this array's length, so the fragment list needs at least as many
     * entries as there are titles.
     */
    private String[] mTitle = {"全部", "林火"};
    private int[] mTypeNum = null;

    public EarlyWarningTabAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public void setTypeNum(int[] typeNum) {
        this.mTypeNum = typeNum;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String num = "";
        // With counts {5, 0}, tab 0 reads its title followed by a blue "(5)", and tab 1 shows only
        // its title because a zero count adds nothing.
        if (mTypeNum != null && mTypeNum[position] > 0) {
            num = "(" + mTypeNum[position] + ")";
            num = position == 0 ? "<font color = '#027def'>" + num + "</font>" :
                    "<font color = '#ff3333'>" + num + "</font>";
        }
        return Html.fromHtml(mTitle[position] + num);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Replacing the titles also changes getCount, because the count is read from this array.
     */
    public void resetTitle(String[] obj) {
        this.mTitle = obj;
        notifyDataSetChanged();
    }
}
