/*
 * Connects HwmActivity to its layout. The constructor looks up each bound view by id, stores it in
 * the activity's fields, and attaches click listeners that forward to tv_order_meeting,
 * tv_creat_meeting, tv_join_meeting and back. unbind reverses this by nulling those fields and
 * detaching the listeners. An instance allows one unbind, and a second one throws
 * IllegalStateException.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HwmActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private HwmActivity target;

  /**
   * Clicked views are kept only so unbind can remove their listeners.
   */
  private View tvOrderMeetingView;

  private View tvCreatMeetingView;

  private View tvJoinMeetingView;

  private View llBackView;

  @UiThread
  public HwmActivity_ViewBinding(HwmActivity target) {
    // Binding against the activity uses its window's decor view as the root for id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HwmActivity_ViewBinding(final HwmActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, naming the field, so a
    // layout mismatch fails at bind time.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_order_meeting, "field 'tv_order_meeting' and method 'tv_order_meeting'");
    target.tv_order_meeting = Utils.castView(view, R.id.tv_order_meeting, "field 'tv_order_meeting'", TextView.class);
    tvOrderMeetingView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until a posted reset runs,
    // so a quick double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_order_meeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creat_meeting, "field 'tv_creat_meeting' and method 'tv_creat_meeting'");
    target.tv_creat_meeting = Utils.castView(view, R.id.tv_creat_meeting, "field 'tv_creat_meeting'", TextView.class);
    tvCreatMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_creat_meeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_meeting, "field 'tv_join_meeting' and method 'tv_join_meeting'");
    target.tv_join_meeting = Utils.castView(view, R.id.tv_join_meeting, "field 'tv_join_meeting'", TextView.class);
    tvJoinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_join_meeting(p0);
      }
    });
    target.rv_order_meeting = Utils.findRequiredViewAsType(source, R.id.rv_order_meeting, "field 'rv_order_meeting'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // ll_back is looked up only to attach the back handler.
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
    HwmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these makes HwmActivity.initData return early once unbound.
    target.mStatusBarHeight = null;
    target.tv_order_meeting = null;
    target.tv_creat_meeting = null;
    target.tv_join_meeting = null;
    target.rv_order_meeting = null;
    target.smart_refresh = null;

    // Detaching the listeners stops the views from holding references to the cleared target.
    tvOrderMeetingView.setOnClickListener(null);
    tvOrderMeetingView = null;
    tvCreatMeetingView.setOnClickListener(null);
    tvCreatMeetingView = null;
    tvJoinMeetingView.setOnClickListener(null);
    tvJoinMeetingView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
