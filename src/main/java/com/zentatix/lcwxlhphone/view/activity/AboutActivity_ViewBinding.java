/*
 * Wires AboutActivity to its layout. It looks up the back row, version text and spacer by id,
 * stores them in the activity's fields, and routes back-row clicks to OnClick. unbind reverses
 * this and may run only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131297913;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without any
    // bound view fails at bind time.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can detach the listener, which holds the activity through the captured
    // target.
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvVersion = null;
    target.mStatusBarHeight = null;

    view2131297913.setOnClickListener(null);
    view2131297913 = null;
  }
}
