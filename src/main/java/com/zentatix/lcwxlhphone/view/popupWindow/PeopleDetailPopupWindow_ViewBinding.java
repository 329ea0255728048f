/*
 * Connects PeopleDetailPopupWindow's annotated fields and click handlers to views in its content.
 * The constructor looks up each required view by id, casts it, stores it into the target and, for
 * the two phone views and the close button, attaches debouncing click listeners that call the
 * target's methods. unbind reverses this once: it nulls the target's fields, removes the listeners
 * and throws if called a second time.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class PeopleDetailPopupWindow_ViewBinding implements Unbinder {
  private PeopleDetailPopupWindow target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View viewGddh;
  private View viewPhone;
  private View viewClose;

  public PeopleDetailPopupWindow_ViewBinding(final PeopleDetailPopupWindow target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_xb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tv_xb'", TextView.class);
    target.tv_zw = Utils.findRequiredViewAsType(source, R.id.tv_zw, "field 'tv_zw'", TextView.class);
    target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
    target.tv_bz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
    // tv_gddh is both a bound field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_gddh, "field 'tv_gddh' and method 'tv_gddh'");
    target.tv_gddh = Utils.castView(view, R.id.tv_gddh, "field 'tv_gddh'", TextView.class);
    viewGddh = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_gddh(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'tv_phone'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_phone(v);
      }
    });
    target.tv_csnx = Utils.findRequiredViewAsType(source, R.id.tv_csnx, "field 'tv_csnx'", TextView.class);
    // The close button has no field in the target; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'ib_close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ib_close();
      }
    });
  }

  @Override
  public void unbind() {
    PeopleDetailPopupWindow target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_xb = null;
    target.tv_zw = null;
    target.tv_jb = null;
    target.tv_bz = null;
    target.tv_gddh = null;
    target.tv_phone = null;
    target.tv_csnx = null;

    viewGddh.setOnClickListener(null);
    viewGddh = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
