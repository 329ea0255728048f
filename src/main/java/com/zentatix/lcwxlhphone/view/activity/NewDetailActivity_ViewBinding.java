/*
 * Looks up NewDetailActivity's status bar spacer and web container by id, stores them in its
 * fields, and routes debounced taps on the back row to ll_back. unbind reverses this once, and a
 * second call throws.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  /**
   * Kept so unbind can remove the listener, which holds the activity.
   */
  private View llBackView;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(final NewDetailActivity target, View source) {
    this.target = target;

    View view;
    // The spacer is stored as a plain View with no type check, while the container must be a
    // LinearLayout or the lookup throws.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", LinearLayout.class);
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
    NewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.webView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
