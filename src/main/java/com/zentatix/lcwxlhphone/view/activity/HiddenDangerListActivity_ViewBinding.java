/*
 * Binds the status bar spacer, tab strip and ViewPager of a HiddenDangerListActivity. It wires the
 * back and add views to the activity's ll_back and tv_add methods through debounced click
 * listeners. unbind clears the three fields and both listeners, and may be called only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HiddenDangerListActivity_ViewBinding implements Unbinder {
  private HiddenDangerListActivity target;

  /**
   * The two clickable views have no fields in the activity, so they are held here for unbind to
   * remove their listeners.
   */
  private View view7f090679;

  private View view7f0908f9;

  public HiddenDangerListActivity_ViewBinding(HiddenDangerListActivity target) {
    // Searches the window's decor view, so the activity must have called setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerListActivity_ViewBinding(final HiddenDangerListActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f090679 = view;
    // DebouncingOnClickListener ignores further clicks until it resets itself, so a burst of
    // clicks before that reset reaches ll_back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'tv_add'");
    view7f0908f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
  }

  @Override
  public void unbind() {
    HiddenDangerListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tabLayout = null;
    target.viewpager = null;

    view7f090679.setOnClickListener(null);
    view7f090679 = null;
    view7f0908f9.setOnClickListener(null);
    view7f0908f9 = null;
  }
}
