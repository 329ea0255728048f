/*
 * Draws two crossed logs and three flame layers whose height and sway depend on progress. Nothing
 * moves until startAnim starts a looping ValueAnimator from 0 to 1. Each frame stores the
 * animator's value in progress and redraws. Detaching from the window cancels the animator, so it
 * must be started again after reattaching.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 燃烧的木柴动画：底部两根交叉的木头，上面三层火苗随时间跳动
 */
public class NewLVBlazeWood extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    /**
     * Position in the current cycle, 0 to 1. It stays 0, a still frame, until startAnim runs.
     */
    private float progress;

    public NewLVBlazeWood(Context context) {
        this(context, null);
    }

    public NewLVBlazeWood(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始循环动画，duration 为一个周期的毫秒数 */
    public void startAnim(int duration) {
        // Cancels any earlier animator so repeated calls do not stack several updaters on one
        // view.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Skips drawing before the view has a size.
        if (w == 0 || h == 0) return;
        // Flames rise from 80% of the height, which lies within the band of the logs drawn between
        // 78% and 92%.
        float cx = w / 2, base = h * 0.8f;
        // 木柴
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(h * 0.08f);
        paint.setColor(Color.parseColor("#6D4C41"));
        // The two lines run corner to corner in opposite directions, forming an X.
        canvas.drawLine(w * 0.2f, h * 0.92f, w * 0.8f, h * 0.78f, paint);
        canvas.drawLine(w * 0.2f, h * 0.78f, w * 0.8f, h * 0.92f, paint);
        // 火苗：外、中、内三层，高度和摆动随 progress 周期变化
        paint.setStyle(Paint.Style.FILL);
        int[] colors = {Color.parseColor("#E64A19"), Color.parseColor("#FF9800"), Color.parseColor("#FFEB3B")};
        for (int i = 0; i < 3; i++) {
            // Each layer's phase is shifted by a third of a cycle, so the layers never peak
            // together.
            double t = 2 * Math.PI * (progress + i / 3f);
            // Scales are 1, 0.72 and 0.44, and the smaller layers are drawn later, on top.
            float scale = 1f - i * 0.28f;
            // The height swings between 0.85 and 1.0 of 0.62·h·scale. With h = 200 the outer flame
            // ranges from 105.4 to 124 px.
            float fh = h * 0.62f * scale * (0.85f + 0.15f * (float) Math.sin(t));
            float fw = w * 0.26f * scale;
            // Uses the doubled angle, so the tip swings twice per cycle.
            float sway = w * 0.06f * (float) Math.sin(t * 2);
            path.reset();
            // Starts at the left base, curves up to the tip shifted by sway, then down to the
            // right base, and closes the path along the base.
            path.moveTo(cx - fw, base);
            path.cubicTo(cx - fw * 1.2f, base - fh * 0.5f, cx + sway - fw * 0.3f, base - fh * 0.7f, cx + sway, base - fh);
            path.cubicTo(cx + sway + fw * 0.3f, base - fh * 0.7f, cx + fw * 1.2f, base - fh * 0.5f, cx + fw, base);
            path.close();
            paint.setColor(colors[i]);
            canvas.drawPath(path, paint);
        }
    }
}
