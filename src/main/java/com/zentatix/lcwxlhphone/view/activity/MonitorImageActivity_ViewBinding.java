/*
 * Binds MonitorImageActivity's back icon and image list to its fields and forwards debounced taps
 * on the back row to its OnClick method, passing the tapped view. unbind clears both fields and
 * detaches that listener, and it throws if it is called twice.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class MonitorImageActivity_ViewBinding implements Unbinder {
  private MonitorImageActivity target;

  /**
   * Held only so unbind can detach the click listener, which captures the activity.
   */
  private View llBackView;

  @UiThread
  public MonitorImageActivity_ViewBinding(MonitorImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorImageActivity_ViewBinding(final MonitorImageActivity target, View source) {
    this.target = target;

    View view;
    // Either lookup throws if the id is missing or if the view is not of the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRvMonitorImage = Utils.findRequiredViewAsType(source, R.id.tv_monitor_image, "field 'mRvMonitorImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRvMonitorImage = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
