/*
 * Connects NewListFragment's three annotated view fields to views found by id in the inflated
 * layout, and fails if any of them is missing or of the wrong type; unbind clears them again.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewListFragment_ViewBinding implements Unbinder {
  private NewListFragment target;

  public NewListFragment_ViewBinding(NewListFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ll_history_empty = Utils.findRequiredViewAsType(source, R.id.ll_history_empty, "field 'll_history_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.ll_history_empty = null;
  }
}
