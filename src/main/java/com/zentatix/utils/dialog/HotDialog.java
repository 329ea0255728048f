/*
 * A lightweight tip dialog shown near the top of the screen. show() creates it with the
 * Custom_Progress theme, picks a white or blue layout and fills tv_message. It then places the
 * window centred horizontally and 68 dp (converted by dip2px) below the top before showing it.
 */
package com.zentatix.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.Utility;

public class HotDialog extends Dialog{
    public HotDialog(Context context) {
        super(context);
    }

    public HotDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the current text unchanged. The lookup relies on the
        // layout already set by show().
        if (message != null && message.length() > 0) {
            TextView tv = findViewById(R.id.tv_message);
            tv.setText(message);
        }
    }

    /**
     * 显示
     *
     * @param context
     * @param message
     * @param cancelable
     * @param whiteBackground 白色背景
     * @return
     */
    public static HotDialog show(Context context, CharSequence message, boolean cancelable, boolean whiteBackground) {
        HotDialog dialog = new HotDialog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        if (whiteBackground) { //白色背景
            dialog.setContentView(R.layout.dialog_hot_tips_bg_white);
        } else {
            dialog.setContentView(R.layout.dialog_hot_tips_bg_blue);
        }

        TextView tv = dialog.findViewById(R.id.tv_message);
        tv.setText(message);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        dialog.getWindow().getAttributes().y = Utility.dip2px(context, 68);
        // FLAG_NOT_FOCUSABLE keeps key input with the window beneath, so the tip does not take
        // input focus away from the screen it overlays.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        return dialog;
    }
}
