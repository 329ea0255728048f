/*
 * Draws its image shifted by the tilt progress that GyroscopeManager pushes through
 * updateProgress, scaled by sc, and redraws on every update. Registration goes through
 * setGyroscopeManager, which adds this view to the manager's list.
 */
package com.zentatix.lcwxlhphone.view.widght.xgyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 随手机倾斜轻微移动图片的 ImageView。只平移画布，不动 translation/scale 属性（调用方自己做动画）。
 * 最大位移为 sc × 10% 的宽/高；centerCrop 时同时略微放大，避免边缘露底。
 */
public class XImageView extends AppCompatImageView {
    private float sc = 1f;
    private float progressX, progressY;

    public XImageView(Context context) {
        this(context, null);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGyroscopeManager(GyroscopeManager manager) {
        // Joins the manager's list; the manager keeps no other link to this view.
        manager.addView(this);
    }

    public void setSc(float sc) {
        this.sc = sc;
        invalidate();
    }

    void updateProgress(float x, float y) {
        progressX = x;
        progressY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With sc = 1 the range is 0.1, so a progress of 1 on a 300 px wide view shifts the image
        // by 30 px.
        float range = sc * 0.1f;
        // The save and restore confine the translate and scale to this draw pass.
        int save = canvas.save();
        canvas.translate(progressX * range * getWidth(), progressY * range * getHeight());
        if (getScaleType() == ScaleType.CENTER_CROP) {
            // A zoom of 1 + 2×range enlarges the image by range on each side, which matches the
            // largest shift, so the edges stay covered.
            float zoom = 1 + 2 * range;
            canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
