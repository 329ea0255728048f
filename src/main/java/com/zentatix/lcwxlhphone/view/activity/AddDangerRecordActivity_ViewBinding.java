/*
 * Binds AddDangerRecordActivity to its layout. Each view id is resolved under the source root and
 * assigned to the matching activity field, and eight clickable views get debounced listeners that
 * forward to activity methods. Each clickable view is also kept in a field of this class so unbind
 * can remove its listener. Binding must happen after the layout is set, and unbind must be called
 * at most once, because a second call throws.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class AddDangerRecordActivity_ViewBinding implements Unbinder {
  private AddDangerRecordActivity target;

  /**
   * Each of these fields holds one clickable view from the constructor until unbind clears it.
   */
  private View view2131298571;

  private View view2131297968;

  private View view2131298744;

  private View view2131298735;

  private View view2131297857;

  private View view2131297856;

  private View view2131297852;

  private View view2131297913;

  @UiThread
  public AddDangerRecordActivity_ViewBinding(AddDangerRecordActivity target) {
    // Uses the window decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDangerRecordActivity_ViewBinding(final AddDangerRecordActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View, with no type check.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    // When a view is both a field and a click target, it is found once, cast for the field, stored
    // here, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'tv_commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131298571 = view;
    // Listeners are debounced: a repeat click on any bound view that arrives before the previous
    // click has been processed is dropped, so a quick double tap does not run tv_commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_en = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tv_en'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'll_location' and method 'll_location'");
    target.ll_location = Utils.castView(view, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_location();
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    // This listener passes the clicked view to showFeedFireType, unlike tv_commit, which takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'showFeedFireType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    view2131298744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeedFireType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'tv_time'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view2131298735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_time(p0);
      }
    });
    target.et_detail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'et_detail'", EditText.class);
    // findRequiredViewAsType also checks the type, and throws if the view at rl_files is not a
    // RecyclerView.
    target.rl_files = Utils.findRequiredViewAsType(source, R.id.rl_files, "field 'rl_files'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_xiangji, "field 'iv_xiangji' and method 'iv_xiangji'");
    target.iv_xiangji = Utils.castView(view, R.id.iv_xiangji, "field 'iv_xiangji'", ImageView.class);
    view2131297857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_xiangji();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xiangce, "field 'iv_xiangce' and method 'iv_xiangce'");
    target.iv_xiangce = Utils.castView(view, R.id.iv_xiangce, "field 'iv_xiangce'", ImageView.class);
    view2131297856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_xiangce();
      }
    });
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'iv_video'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_video();
      }
    });
    // ll_back has no field on the activity and is bound only for its click, but it is still stored
    // so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131297913 = view;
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
    AddDangerRecordActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here marks this binding as used for the guard above.
    this.target = null;

    // Nulls every view field this binding set, so the activity holds no views after unbinding.
    target.mStatusBarHeight = null;
    target.tv_commit = null;
    target.tv_location = null;
    target.tv_en = null;
    target.ll_location = null;
    target.et_title = null;
    target.tv_type = null;
    target.tv_time = null;
    target.et_detail = null;
    target.rl_files = null;
    target.iv_xiangji = null;
    target.iv_xiangce = null;
    target.iv_address = null;
    target.progressbar = null;
    target.iv_video = null;

    // Removing each listener breaks the link from the view back to the activity, since each
    // anonymous listener captured target.
    view2131298571.setOnClickListener(null);
    view2131298571 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131298744.setOnClickListener(null);
    view2131298744 = null;
    view2131298735.setOnClickListener(null);
    view2131298735 = null;
    view2131297857.setOnClickListener(null);
    view2131297857 = null;
    view2131297856.setOnClickListener(null);
    view2131297856 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
  }
}
