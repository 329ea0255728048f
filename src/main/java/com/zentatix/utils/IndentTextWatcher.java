/*
 * Keeps an edit field free of leading whitespace and of line breaks anywhere in the text.
 */
package com.zentatix.utils;

import android.text.Editable;
import android.text.TextWatcher;

/** 去掉开头的空白（缩进）和换行，已规整的文本不改动 */
public class IndentTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  ab\ncd" becomes "abcd": the whitespace at the start is removed and every
        // CR or LF is dropped.
        String text = s.toString(), clean = text.replaceAll("^\\s+|[\\r\\n]", "");
        // Replacing the text calls afterTextChanged again; the equality check ends that repeat
        // once the text is clean.
        if (!clean.equals(text)) s.replace(0, s.length(), clean);
    }
}
