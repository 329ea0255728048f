/*
 * Connects a ChooseLocationActivity to its views. The constructor looks up the status-bar spacer,
 * the map view and the back button in a source view, stores the first two into the activity's
 * fields and routes back-button clicks to ll_back. unbind later clears those fields and the click
 * listener. It may run only once, because it nulls its own target first and throws on a second
 * call.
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

public class ChooseLocationActivity_ViewBinding implements Unbinder {
  private ChooseLocationActivity target;

  /**
   * Kept so unbind can still reach the back button and detach its click listener after the
   * activity's fields have been nulled.
   */
  private View llBackView;

  @UiThread
  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLocationActivity_ViewBinding(final ChooseLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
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
    ChooseLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.mapview = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
