/*
 * Binds the fragment's four view fields by id and attaches click handlers that call its tv_type
 * and setting methods, and unbind reverses both. The header label view is looked up once and used
 * for both its field and its click handler. The two clickable views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FireRiskFragment_ViewBinding implements Unbinder {
  private FireRiskFragment target;

  private View view7f0909a2;

  private View view7f0909b8;

  public FireRiskFragment_ViewBinding(final FireRiskFragment target, View source) {
    this.target = target;

    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'tv_type'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    view7f0909b8 = view;
    // DebouncingOnClickListener debounces repeated clicks, so a quick double tap runs tv_type once
    // rather than opening two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type(p0);
      }
    });
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
    view7f0909a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }

  @Override
  public void unbind() {
    FireRiskFragment target = this.target;
    // Calling unbind twice throws, since the first call set target to null. The click listeners
    // are removed after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.rv_list = null;
    target.tv_type = null;
    target.smart_refresh = null;

    view7f0909b8.setOnClickListener(null);
    view7f0909b8 = null;
    view7f0909a2.setOnClickListener(null);
    view7f0909a2 = null;
  }
}
