/*
 * Binds the title, time and image views of a MonitorImageAdapter row holder by id, failing with an
 * error that names the field if a required view is missing; unbind clears them.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class MonitorImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonitorImageAdapter.ViewHolder target;

  public MonitorImageAdapter$ViewHolder_ViewBinding(MonitorImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivMonitor = Utils.findRequiredViewAsType(source, R.id.iv_monitor, "field 'ivMonitor'", ImageView.class);
  }

  @Override
  public void unbind() {
    MonitorImageAdapter.ViewHolder target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind call is detected
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.ivMonitor = null;
  }
}
