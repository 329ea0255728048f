/*
 * Bottom popup offering a yes/no choice as two radio buttons; setCurrentSet marks the current
 * value, and a tap on either button unchecks the other, reports true or false through the
 * inherited callBack and closes the popup.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zentatix.lcwxlhphone.R;

public class EditTrueOrFalsePopupWindow extends NewBasePopupWindow {
    RadioButton rb_sure, rb_cancel;

    public EditTrueOrFalsePopupWindow(Context context) {
        super(context);
        rb_sure = view.findViewById(R.id.rb_sure);
        rb_cancel = view.findViewById(R.id.rb_cancle);
        // Acts only when the tapped button is checked after the tap; the explicit setChecked calls
        // keep exactly one of the pair checked whatever grouping the layout gives them.
        rb_sure.setOnClickListener(view -> {
            if (rb_sure.isChecked()) {
                rb_cancel.setChecked(false);
                rb_sure.setChecked(true);
                callBack.callback(true);
                if (EditTrueOrFalsePopupWindow.this.isShowing()) {
                    EditTrueOrFalsePopupWindow.this.dismiss();
                }
            }
        });
        rb_cancel.setOnClickListener(view -> {
            if (rb_cancel.isChecked()) {
                rb_sure.setChecked(false);
                rb_cancel.setChecked(true);
                callBack.callback(false);
                if (EditTrueOrFalsePopupWindow.this.isShowing()) {
                    EditTrueOrFalsePopupWindow.this.dismiss();
                }
            }
        });
    }

    @Override
    public ConfigBuilder getConfig() {
        return configBuilder.setLayout(R.layout.popwindown_isend).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Call before onShow so the popup opens showing the existing value.
     */
    public void setCurrentSet(boolean current) {
        rb_sure.setChecked(current);
        rb_cancel.setChecked(!current);
    }

    /**
     * Same toggle as the other bottom popups: shows at the bottom when hidden, closes when already
     * showing.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.BOTTOM);
            showPopupWindow();
        } else {
            dismiss();
        }

    }
}
