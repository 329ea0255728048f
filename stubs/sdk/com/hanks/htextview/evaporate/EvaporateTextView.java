// Stand-in for HTextView evaporate (com.hanks.htextview.evaporate): a TextView whose animateText shows the new text.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EvaporateTextView extends TextView {
    public EvaporateTextView(Context context) {
        super(context);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text at once, with no evaporate animation.
     */
    public void animateText(CharSequence text) {
        setText(text);
    }
}
