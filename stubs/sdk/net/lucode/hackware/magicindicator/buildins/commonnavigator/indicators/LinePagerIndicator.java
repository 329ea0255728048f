// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): a line drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** Line as wide as the title view. */
    public static final int MODE_MATCH_EDGE = 0;
    /** Line as wide as the title text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** Line of setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    /**
     * mLineWidth starts at 0, so MODE_EXACTLY draws nothing until setLineWidth is called;
     * MagicIndicator starts it at 10dp.
     */
    private float mXOffset, mLineWidth;
    /**
     * This is fixed at 3dp here, whereas MagicIndicator's setLineHeight can change it.
     */
    private final float mLineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    /**
     * Any int is stored, and an unknown mode draws like MODE_MATCH_EDGE; MagicIndicator throws
     * IllegalArgumentException instead.
     */
    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /** Pulls both line ends inwards (negative values widen the line); not used in MODE_EXACTLY. */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /** The line takes the first color. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View titleView) {
        mTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) return;
        float center = mTitle.getLeft() + mTitle.getWidth() / 2f, left, right;
        if (mMode == MODE_EXACTLY) {
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        } else {
            float half = (mMode == MODE_WRAP_CONTENT ? textWidth(mTitle) : mTitle.getWidth()) / 2f;
            left = center - half + mXOffset;
            right = center + half - mXOffset;
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private static float textWidth(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            return tv.getPaint().measureText(tv.getText().toString());
        }
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) return textWidth(((ViewGroup) v).getChildAt(0));
        return v.getWidth();
    }
}
