/*
 * Binds AdviceActivity to its layout. The spacer, back row, feedback field and submit button go
 * into the activity's fields, and both clickable views forward to the single OnClick method, which
 * tells them apart by view id. unbind clears everything and can run only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  private View view2131297913;

  private View view2131296472;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // The decor view root means the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131297913 = view;
    // Both listeners pass the clicked view on, which OnClick needs for its switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Checked to be an EditText, or binding throws.
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edtFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'OnClick'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", Button.class);
    view2131296472 = view;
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
    AdviceActivity target = this.target;
    // target is set to null on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.llBack = null;
    target.edtFeedback = null;
    target.btnFeedback = null;

    // Removing the listeners ends their hold on the activity, which each anonymous listener
    // captured.
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
