/*
 * Wires an EarlyWarningActivity to its layout. The constructor finds the spacer, tab strip, pager
 * and right-hand icon in the source view, casts each to its field type and routes back-button
 * clicks to back(). unbind nulls those fields and detaches the listener. Every lookup is required,
 * so a layout missing any of these ids fails at construction rather than later.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EarlyWarningActivity_ViewBinding implements Unbinder {
  private EarlyWarningActivity target;

  private View llBackView;

  @UiThread
  public EarlyWarningActivity_ViewBinding(EarlyWarningActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarlyWarningActivity_ViewBinding(final EarlyWarningActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyWarningActivity target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.iv_right = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
