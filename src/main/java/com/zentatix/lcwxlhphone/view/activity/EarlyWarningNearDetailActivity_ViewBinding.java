/*
 * Binds an EarlyWarningNearDetailActivity to its layout. The spacer and three text views are found
 * by id and assigned to the activity's fields, and the back button gets a debouncing listener that
 * calls back(). unbind clears the same fields and the listener. It can run only once, since it
 * nulls its own target reference first.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class EarlyWarningNearDetailActivity_ViewBinding implements Unbinder {
  private EarlyWarningNearDetailActivity target;

  private View llBackView;

  @UiThread
  public EarlyWarningNearDetailActivity_ViewBinding(EarlyWarningNearDetailActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarlyWarningNearDetailActivity_ViewBinding(final EarlyWarningNearDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a rapid double tap calls back() once.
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
    EarlyWarningNearDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
