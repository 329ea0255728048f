/*
 * Shows two fragment tabs in a pager, each titled with a count shown in colour when one is
 * positive. The caller passes the fragments in tab order. setTypeNum and resetTitle replace the
 * counts or the titles and call notifyDataSetChanged so the pager asks for its titles again, and
 * getPageTitle builds each title as HTML text.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.text.Html;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentatix.lcwxlhphone.view.fragment.BaseFragment;

import java.util.List;

public class HiddenDangerTabAdapter extends FragmentPagerAdapter{

    private String[] mTitle = new String[]{
            "整改通知",
            "隐患排查记录"};

    /**
     * This stays null until setTypeNum is called, and while null every title is plain. Once set it
     * is read at the same index as mTitle, so it needs at least getCount() entries.
     */
    private int[] mTypeNum = null;
    private List<BaseFragment> mFragmentList;

    public HiddenDangerTabAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    public void setTypeNum(int[] typeNum) {
        this.mTypeNum = typeNum;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String sum = "";
        // Only a positive count adds a suffix. With {3, 0}, the first tab gets "(3)" in blue and
        // the second tab keeps its bare title.
        if(mTypeNum != null && mTypeNum[position] > 0) {
            sum = "(" + mTypeNum[position] + ")";
            if(position == 0) {
                sum = "<font color = '#027def'>" + sum + "</font>";
            }else {
                sum = "<font color = '#ff3333'>" + sum + "</font>";
            }
        }
        String title = mTitle[position] + sum;
        return Html.fromHtml(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * The tab count comes from the title array, so mFragmentList must hold at least that many
     * fragments or getItem throws.
     */
    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void resetTitle(String[] titles) {
        this.mTitle = titles;
        notifyDataSetChanged();
    }

}
