/*
 * Builds and shows a progress dialog with an optional message line in one static call. show must
 * set the content view before setMessage, because setMessage looks up tv_message inside that
 * layout.
 */
package com.zentatix.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;

/**
 * 加载进度对话框（与 HotDialog 同样的写法）
 */
public class CustomProgress extends Dialog {
    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /** 空文本时隐藏文字 */
    public void setMessage(CharSequence message) {
        // The lookup returns null unless custom_progress has already been set as the content view,
        // so setMessage is only safe after setContentView.
        TextView tv = findViewById(R.id.tv_message);
        tv.setText(message);
        tv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        // Must come before setMessage, which needs this layout.
        dialog.setContentView(R.layout.custom_progress);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Outside touches never dismiss the dialog, even when cancelable is true; only the back
        // key follows cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
