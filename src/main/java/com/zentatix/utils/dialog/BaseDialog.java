/*
 * Dialog base that applies the given theme and dims the content behind the window to 40%.
 */
package com.zentatix.utils.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * <h4>封装Dialog, 用于实现与Dialog相关的功能.</h4>
 *
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);

        getWindow().setDimAmount(0.40f); // 背景灰色
    }


}
