/*
 * Fills NewMainActivity's drawer, navigation view and seven CheckedTextView fields by looking up
 * each id under a root view. No listeners are attached, so unbind only has to clear those nine
 * fields. The single-argument constructor searches the window's decor view, which holds these ids
 * only after setContentView has run. A missing id, or a view of another class, makes the
 * constructor throw.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.google.android.material.navigation.NavigationView;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is what makes a second unbind call throw
   * IllegalStateException.
   */
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigation_view = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigation_view'", NavigationView.class);
    target.ct_fire = Utils.findRequiredViewAsType(source, R.id.ct_fire, "field 'ct_fire'", CheckedTextView.class);
    target.ct_people = Utils.findRequiredViewAsType(source, R.id.ct_people, "field 'ct_people'", CheckedTextView.class);
    target.ct_firer = Utils.findRequiredViewAsType(source, R.id.ct_firer, "field 'ct_firer'", CheckedTextView.class);
    target.ct_file = Utils.findRequiredViewAsType(source, R.id.ct_file, "field 'ct_file'", CheckedTextView.class);
    target.ct_videopoint = Utils.findRequiredViewAsType(source, R.id.ct_videopoint, "field 'ct_videopoint'", CheckedTextView.class);
    target.ct_hwm = Utils.findRequiredViewAsType(source, R.id.ct_hwm, "field 'ct_hwm'", CheckedTextView.class);
    target.ct_set = Utils.findRequiredViewAsType(source, R.id.ct_set, "field 'ct_set'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.navigation_view = null;
    target.ct_fire = null;
    target.ct_people = null;
    target.ct_firer = null;
    target.ct_file = null;
    target.ct_videopoint = null;
    target.ct_hwm = null;
    target.ct_set = null;
  }
}
