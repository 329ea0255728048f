/*
 * Connects an InstitutionalActivity to its layout. Each annotated field is looked up by id in a
 * root view and cast to its declared type. Clicks on the title, the duty-phone text and the back
 * area are routed to the activity's matching methods. unbind clears those fields and listeners and
 * may run only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class InstitutionalActivity_ViewBinding implements Unbinder {
  private InstitutionalActivity target;

  /**
   * Kept so unbind can detach the listeners from the three clickable views.
   */
  private View titleClickView;

  private View zbdhClickView;

  private View backClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  public InstitutionalActivity_ViewBinding(InstitutionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstitutionalActivity_ViewBinding(final InstitutionalActivity target, View source) {
    this.target = target;

    View view;
    // A view with this id must exist under the root; the description string names the field in the
    // error raised when it is missing.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the organ chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_title(v);
      }
    });
    target.rl_bzxz = Utils.findRequiredViewAsType(source, R.id.rl_bzxz, "field 'rl_bzxz'", RelativeLayout.class);
    target.tv_bzxz = Utils.findRequiredViewAsType(source, R.id.tv_bzxz, "field 'tv_bzxz'", TextView.class);
    target.rl_bzrs = Utils.findRequiredViewAsType(source, R.id.rl_bzrs, "field 'rl_bzrs'", RelativeLayout.class);
    target.tv_bzrs = Utils.findRequiredViewAsType(source, R.id.tv_bzrs, "field 'tv_bzrs'", TextView.class);
    target.rl_zbdh = Utils.findRequiredViewAsType(source, R.id.rl_zbdh, "field 'rl_zbdh'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zbdh, "field 'tv_zbdh' and method 'tv_zbdh'");
    target.tv_zbdh = Utils.castView(view, R.id.tv_zbdh, "field 'tv_zbdh'", TextView.class);
    zbdhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_zbdh(v);
      }
    });
    target.rl_cz = Utils.findRequiredViewAsType(source, R.id.rl_cz, "field 'rl_cz'", RelativeLayout.class);
    target.tv_cz = Utils.findRequiredViewAsType(source, R.id.tv_cz, "field 'tv_cz'", TextView.class);
    target.rl_en = Utils.findRequiredViewAsType(source, R.id.rl_en, "field 'rl_en'", RelativeLayout.class);
    target.tv_en = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tv_en'", TextView.class);
    target.rl_dz = Utils.findRequiredViewAsType(source, R.id.rl_dz, "field 'rl_dz'", RelativeLayout.class);
    target.tv_dz = Utils.findRequiredViewAsType(source, R.id.tv_dz, "field 'tv_dz'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The back area is looked up only to attach its click; no field holds it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    InstitutionalActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tv_title = null;
    target.rl_bzxz = null;
    target.tv_bzxz = null;
    target.rl_bzrs = null;
    target.tv_bzrs = null;
    target.rl_zbdh = null;
    target.tv_zbdh = null;
    target.rl_cz = null;
    target.tv_cz = null;
    target.rl_en = null;
    target.tv_en = null;
    target.rl_dz = null;
    target.tv_dz = null;
    target.rv_list = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer to the
    // activity.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    zbdhClickView.setOnClickListener(null);
    zbdhClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
