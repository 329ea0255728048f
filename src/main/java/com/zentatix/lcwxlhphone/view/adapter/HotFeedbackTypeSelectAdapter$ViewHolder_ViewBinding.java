/*
 * Wires a HotFeedbackTypeSelectAdapter.ViewHolder to its row view. The constructor looks up both
 * annotated fields by id and checks their type. unbind later clears them so the holder no longer
 * keeps the views.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class HotFeedbackTypeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotFeedbackTypeSelectAdapter.ViewHolder target;

  public HotFeedbackTypeSelectAdapter$ViewHolder_ViewBinding(HotFeedbackTypeSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or the wrong view type throws at bind time, and the quoted field name is used
    // in that error.
    target.tvFiretype = Utils.findRequiredViewAsType(source, R.id.tv_firetype, "field 'tvFiretype'", TextView.class);
    target.llFiretype = Utils.findRequiredViewAsType(source, R.id.ll_firetype, "field 'llFiretype'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotFeedbackTypeSelectAdapter.ViewHolder target = this.target;
    // unbind works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFiretype = null;
    target.llFiretype = null;
  }
}
