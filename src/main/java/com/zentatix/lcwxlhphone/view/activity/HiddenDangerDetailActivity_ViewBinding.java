/*
 * Fills the five text fields of a HiddenDangerDetailActivity from a given root view and clears
 * them again on unbind. The activity passes its inflated header view as the root, so the views are
 * searched there rather than in the window.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class HiddenDangerDetailActivity_ViewBinding implements Unbinder {
  private HiddenDangerDetailActivity target;

  public HiddenDangerDetailActivity_ViewBinding(HiddenDangerDetailActivity target) {
    // Searches the window's decor view, which only works when the text views are part of the
    // activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  public HiddenDangerDetailActivity_ViewBinding(HiddenDangerDetailActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  public void unbind() {
    HiddenDangerDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_people = null;
    target.tv_time = null;
    target.tv_location = null;
  }
}
