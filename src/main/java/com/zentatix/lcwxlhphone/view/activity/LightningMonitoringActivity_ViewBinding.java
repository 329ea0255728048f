/*
 * Binds LightningMonitoringActivity's fields to its views, sends ll_back clicks to back(), and
 * releases both in unbind. The one-argument constructor searches from the window's decor view.
 * Each lookup fails at once if the view is missing or of the wrong type. The back view is kept in
 * view7f090679 so unbind can remove its listener.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LightningMonitoringActivity_ViewBinding implements Unbinder {
  private LightningMonitoringActivity target;

  private View view7f090679;

  @UiThread
  public LightningMonitoringActivity_ViewBinding(LightningMonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightningMonitoringActivity_ViewBinding(final LightningMonitoringActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view7f090679 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so back() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningMonitoringActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.rv_list = null;
    target.smart_refresh = null;

    view7f090679.setOnClickListener(null);
    view7f090679 = null;
  }
}
