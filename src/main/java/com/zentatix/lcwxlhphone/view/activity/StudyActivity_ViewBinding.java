/*
 * Binds StudyActivity's status-bar spacer, list and refresh layout to its fields and sends clicks
 * on the back view to back(). The views are looked up in the activity's decor view unless another
 * root is passed in. unbind() reverses this exactly once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  /**
   * ll_back has no field in the activity, so this is the only reference unbind() has for removing
   * its listener.
   */
  private View llBackView;

  public StudyActivity_ViewBinding(StudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyActivity_ViewBinding(final StudyActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // The view is only needed for its click handler, so it is not cast or stored on the activity.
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
    StudyActivity target = this.target;
    // Guards against a double unbind, which would otherwise null already-cleared fields and call
    // setOnClickListener on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.rv_list = null;
    target.smart_refresh = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
