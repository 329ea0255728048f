/*
 * Looks up the seven report TextViews of DailyPaperFragment by id and assigns them to its fields;
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind clears every
 * field and may run only once.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class DailyPaperFragment_ViewBinding implements Unbinder {
  private DailyPaperFragment target;

  public DailyPaperFragment_ViewBinding(DailyPaperFragment target, View source) {
    // The target is kept only so unbind can clear its fields.
    this.target = target;

    target.mTvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'mTvHotNumber'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvForest = Utils.findRequiredViewAsType(source, R.id.tv_forest, "field 'mTvForest'", TextView.class);
    target.mTvPrairie = Utils.findRequiredViewAsType(source, R.id.tv_prairie, "field 'mTvPrairie'", TextView.class);
    target.mTvNoFeedback = Utils.findRequiredViewAsType(source, R.id.tv_no_feedback, "field 'mTvNoFeedback'", TextView.class);
    target.mTvInspect = Utils.findRequiredViewAsType(source, R.id.tv_inspect, "field 'mTvInspect'", TextView.class);
    target.mTvTimeOut = Utils.findRequiredViewAsType(source, R.id.tv_time_out, "field 'mTvTimeOut'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyPaperFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used.
    this.target = null;

    target.mTvHotNumber = null;
    target.mTvTitle = null;
    target.mTvForest = null;
    target.mTvPrairie = null;
    target.mTvNoFeedback = null;
    target.mTvInspect = null;
    target.mTvTimeOut = null;
  }
}
