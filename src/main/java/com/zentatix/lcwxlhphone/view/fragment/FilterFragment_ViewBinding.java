/*
 * Looks up the five check boxes in the inflated view by id and stores them in the fragment's
 * fields, and unbind clears those fields again. If a view is missing or has another type, the
 * lookup throws and names the field.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    this.target = target;

    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.cb_forest = Utils.findRequiredViewAsType(source, R.id.cb_forest, "field 'cb_forest'", CheckBox.class);
    target.cb_prairie = Utils.findRequiredViewAsType(source, R.id.cb_prairie, "field 'cb_prairie'", CheckBox.class);
    target.cb_no_feedback = Utils.findRequiredViewAsType(source, R.id.cb_no_feedback, "field 'cb_no_feedback'", CheckBox.class);
    target.cb_inspect = Utils.findRequiredViewAsType(source, R.id.cb_inspect, "field 'cb_inspect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // unbind may run once per binding. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_all = null;
    target.cb_forest = null;
    target.cb_prairie = null;
    target.cb_no_feedback = null;
    target.cb_inspect = null;
  }
}
