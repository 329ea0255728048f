/*
 * Connects a PhonePopupArrow to its inflated views. The constructor looks up each required view by
 * id, assigns it to the popup's field, and wires the phone and message items to the popup's
 * ct_phone and ct_message methods. The two clickable views are also kept in this object's fields,
 * so that unbind can later remove their listeners and clear every reference the constructor set.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class PhonePopupArrow_ViewBinding implements Unbinder {
  private PhonePopupArrow target;

  private View view2131296820;

  private View view2131296817;

  public PhonePopupArrow_ViewBinding(PhonePopupArrow target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source, so a layout missing any of these
    // views fails here rather than later on a null field.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.ct_phone, "field 'ct_phone' and method 'ct_phone'");
    target.ct_phone = Utils.castView(view, R.id.ct_phone, "field 'ct_phone'", CheckedTextView.class);
    view2131296820 = view;
    // The debouncing listener ignores clicks that arrive while a previous one is still pending, so
    // a fast double tap does not start two dialer intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_message, "field 'ct_message' and method 'ct_message'");
    target.ct_message = Utils.castView(view, R.id.ct_message, "field 'ct_message'", CheckedTextView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_message();
      }
    });
  }

  @Override
  public void unbind() {
    PhonePopupArrow target = this.target;
    // Clearing target on the first call makes a second unbind throw, instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrow = null;
    target.line = null;
    target.ct_phone = null;
    target.ct_message = null;

    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
