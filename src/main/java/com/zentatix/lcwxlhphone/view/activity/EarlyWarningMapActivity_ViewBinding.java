/*
 * Attaches an EarlyWarningMapActivity to its views. The status-bar spacer and the map view are
 * looked up by id and stored into the activity, and the back button's clicks go to ll_back through
 * a debouncing listener. unbind reverses this, nulling the fields and the listener, and throws if
 * it is called a second time.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.esri.arcgisruntime.mapping.view.MapView;

public class EarlyWarningMapActivity_ViewBinding implements Unbinder {
  private EarlyWarningMapActivity target;

  private View llBackView;

  @UiThread
  public EarlyWarningMapActivity_ViewBinding(EarlyWarningMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarlyWarningMapActivity_ViewBinding(final EarlyWarningMapActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    // The view is cast to MapView during lookup, so a view of another type under this id fails
    // here instead of at first use.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyWarningMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.mapview = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
