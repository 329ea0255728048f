/*
 * Binds SecretActivity's views. It looks up the spacer, the WebView and the back row in a root
 * view, which is the window's decor view by default. It stores them in the activity's fields and
 * sends debounced back-row clicks to OnClick. unbind undoes this once, and a second call throws.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  private View llBackView;

  public SecretActivity_ViewBinding(SecretActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretActivity_ViewBinding(final SecretActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the given description when the id is missing from the layout,
    // so a bad layout shows up at bind time.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.wv_webview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wv_webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    // Kept so that unbind can detach the click listener later.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecretActivity target = this.target;
    // A null target marks the bindings as cleared, so only the first unbind call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.wv_webview = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
