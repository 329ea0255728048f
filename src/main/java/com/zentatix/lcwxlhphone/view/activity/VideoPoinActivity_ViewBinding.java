/*
 * Binds VideoPoinActivity's views and routes three clicks: the district label to tv_type(View),
 * the right icon to iv_right(View) and the back view to back(). Lookups fail fast with
 * IllegalStateException if an id is missing or has the wrong type. unbind() nulls the fields and
 * removes all three listeners, once only.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoPoinActivity_ViewBinding implements Unbinder {
  private VideoPoinActivity target;

  /**
   * These three references exist only so unbind() can detach the click listeners; the back view
   * has no matching activity field.
   */
  private View tvTypeView;

  private View ivRightView;

  private View llBackView;

  public VideoPoinActivity_ViewBinding(VideoPoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPoinActivity_ViewBinding(final VideoPoinActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The label serves both as a field, for setting the district name, and as a click source that
    // opens the district picker.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'tv_type'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type(p0);
      }
    });
    // A debounced click on the icon calls iv_right, which opens the map screen.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'iv_right'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_right(p0);
      }
    });
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // Back needs only a click handler, so the view is not cast or assigned to the activity.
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
  public void unbind() {
    VideoPoinActivity target = this.target;
    // unbind() can run only once, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.rv_list = null;
    target.tv_type = null;
    target.iv_right = null;
    target.smart_refresh = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // captured target.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
