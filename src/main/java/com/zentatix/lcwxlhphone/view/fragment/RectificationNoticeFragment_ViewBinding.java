/*
 * Connects RectificationNoticeFragment's list and refresh-layout fields to views found by id in a
 * given root view, and clears them again in unbind. Each lookup fails at construction if its id is
 * missing or the view has another type, and unbind may run only once.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RectificationNoticeFragment_ViewBinding implements Unbinder {
  private RectificationNoticeFragment target;

  public RectificationNoticeFragment_ViewBinding(RectificationNoticeFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RectificationNoticeFragment target = this.target;
    // target is set to null just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.smart_refresh = null;
  }
}
