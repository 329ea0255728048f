/*
 * Assigns the tab strip and view pager of a ListModeFragment's layout to its fields; unbind clears
 * both and throws IllegalStateException if the bindings are already gone.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.google.android.material.tabs.TabLayout;

public class ListModeFragment_ViewBinding implements Unbinder {
  private ListModeFragment target;

  public ListModeFragment_ViewBinding(ListModeFragment target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or holds a different view type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ListModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
