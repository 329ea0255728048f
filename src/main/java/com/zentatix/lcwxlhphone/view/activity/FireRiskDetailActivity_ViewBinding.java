/*
 * Connects a FireRiskDetailActivity to its layout. The constructor looks up the status bar spacer,
 * three text views and the image, and stores them in the activity's fields. It routes clicks on
 * the image and back views to the activity's iv_img and ll_back methods. unbind undoes all of this
 * and may run only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class FireRiskDetailActivity_ViewBinding implements Unbinder {
  private FireRiskDetailActivity target;

  /**
   * Holds the image view so unbind can remove its click listener.
   */
  private View view7f090626;

  /**
   * The back view has no field in the activity, so it is kept here only so unbind can remove its
   * listener.
   */
  private View view7f090679;

  public FireRiskDetailActivity_ViewBinding(FireRiskDetailActivity target) {
    // With no explicit root, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public FireRiskDetailActivity_ViewBinding(final FireRiskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // One lookup serves both the field and the click handler. A missing or wrongly typed view
    // makes ButterKnife throw instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'iv_img'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view7f090626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_img();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view7f090679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    FireRiskDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
    target.iv_img = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    view7f090626.setOnClickListener(null);
    view7f090626 = null;
    view7f090679.setOnClickListener(null);
    view7f090679 = null;
  }
}
