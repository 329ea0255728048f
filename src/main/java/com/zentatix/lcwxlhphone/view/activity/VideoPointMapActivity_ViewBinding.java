/*
 * Binds the activity's views for ButterKnife. The constructor finds each required view in the
 * source view, which defaults to the window's decor view, stores it in the target's fields and
 * wires the back view's click to ll_back. unbind reverses this, and a second unbind call throws
 * IllegalStateException.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.esri.arcgisruntime.mapping.view.MapView;

public class VideoPointMapActivity_ViewBinding implements Unbinder {
  private VideoPointMapActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the back view.
   */
  private View view2131297913;

  public VideoPointMapActivity_ViewBinding(VideoPointMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPointMapActivity_ViewBinding(final VideoPointMapActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPointMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mStatusBarHeight = null;
    target.mapview = null;

    view2131297913.setOnClickListener(null);
    view2131297913 = null;
  }
}
