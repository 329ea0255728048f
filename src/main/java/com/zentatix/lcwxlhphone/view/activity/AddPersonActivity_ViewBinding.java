/*
 * Binds AddPersonActivity to its layout. The spacer, title and AddPeosonView go into the
 * activity's fields, and the back row and done button get debounced listeners that call ll_back
 * and tv_done. unbind clears the fields and listeners, and may run only once.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.AddPeosonView;

public class AddPersonActivity_ViewBinding implements Unbinder {
  private AddPersonActivity target;

  private View view2131297913;

  private View view2131298592;

  @UiThread
  public AddPersonActivity_ViewBinding(AddPersonActivity target) {
    // Searches the window decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonActivity_ViewBinding(final AddPersonActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The cast checks against AddPeosonView, so the layout must use that view class at this id.
    target.addPeosonView = Utils.findRequiredViewAsType(source, R.id.addPeosonView, "field 'addPeosonView'", AddPeosonView.class);
    // Bound for clicks only: no activity field receives it, but it is kept so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131297913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'tv_done'");
    view2131298592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarHeight = null;
    target.tv_title = null;
    target.addPeosonView = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131297913.setOnClickListener(null);
    view2131297913 = null;
    view2131298592.setOnClickListener(null);
    view2131298592 = null;
  }
}
