/*
 * Hides the soft keyboard for an activity or a given view through InputMethodManager.
 */
package com.zentatix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, because any view in the window
        // supplies the window token.
        hideSoftInput(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so the view passed in does not have to be the one
        // that is focused.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
