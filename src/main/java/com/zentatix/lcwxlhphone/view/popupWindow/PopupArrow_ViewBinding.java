/*
 * Connects a PopupArrow to its inflated views. The constructor finds the arrow and the two choice
 * items by id and assigns them to the popup's fields. It routes clicks on the items to ct_lincao
 * and ct_yingji, and keeps both clickable views so unbind can detach them.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class PopupArrow_ViewBinding implements Unbinder {
  private PopupArrow target;

  private View view2131296816;

  private View view2131296825;

  public PopupArrow_ViewBinding(PopupArrow target, View source) {
    this.target = target;

    View view;
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // Each clickable item is looked up once and cast to CheckedTextView, so a view of another type
    // throws here. It is then stored both in the popup's field and in this object's field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ct_lincao, "field 'ct_lincao' and method 'ct_lincao'");
    target.ct_lincao = Utils.castView(view, R.id.ct_lincao, "field 'ct_lincao'", CheckedTextView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_lincao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_yingji, "field 'ct_yingji' and method 'ct_yingji'");
    target.ct_yingji = Utils.castView(view, R.id.ct_yingji, "field 'ct_yingji'", CheckedTextView.class);
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_yingji();
      }
    });
  }

  @Override
  public void unbind() {
    PopupArrow target = this.target;
    // Only the first unbind does any work; any later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrow = null;
    target.ct_lincao = null;
    target.ct_yingji = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the detached popup.
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
  }
}
