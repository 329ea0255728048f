/*
 * Draws a scale bar: a line along the bottom with vertical ticks at both ends. Its length is
 * clamped to the view's width.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图比例尺：一条带两端刻度的横线，长度（像素）由地图按当前比例算好后传入
 */
public class ScaleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scaleLength;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        // The stroke is 2 dp converted to pixels, so the bar looks the same on every screen
        // density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    public void setScaleLength(float scaleLength) {
        this.scaleLength = scaleLength;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the end ticks and the bottom line are not clipped at the
        // edges.
        float w = paint.getStrokeWidth() / 2;
        // With width 300 and a 6 px stroke, at most 294 px is drawn, even if a longer scaleLength
        // was set.
        float len = Math.min(scaleLength, getWidth() - w * 2);
        // A zero or negative length, including before setScaleLength is called, draws nothing.
        if (len <= 0) return;
        float bottom = getHeight() - w;
        canvas.drawLine(w, bottom, w + len, bottom, paint);
        // The end ticks span from the top inset down to the bar, so their height follows the
        // view's height.
        canvas.drawLine(w, w, w, bottom, paint);
        canvas.drawLine(w + len, w, w + len, bottom, paint);
    }
}
