/*
 * Looks up the record list and the refresh layout of DangerRecordFragment by id, and unbind clears
 * both fields. A second unbind throws IllegalStateException because the target has already been
 * cleared.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DangerRecordFragment_ViewBinding implements Unbinder {
  private DangerRecordFragment target;

  public DangerRecordFragment_ViewBinding(DangerRecordFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DangerRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.smart_refresh = null;
  }
}
