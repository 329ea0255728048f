/*
 * Draws a centered row of short line segments below a horizontally scrolling RecyclerView, one per
 * adapter item, and a highlighted segment that slides with the scroll. getItemOffsets reserves
 * indicatorHeight under every item so that onDrawOver has room to paint the row. onDrawOver first
 * paints every segment in the base color, then paints the current segment over them.
 */
package com.zentatix.lcwxlhphone.view.widght.rv;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向翻页列表底部的线形页码指示器：每项一段短线，当前项高亮，滑动时高亮段跟随移动
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Uses the system display density, so every size below is in dp.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    /**
     * The height of the strip reserved under items; the lines are drawn at its vertical middle.
     */
    private final int indicatorHeight = (int) (DP * 16);
    private final float itemLength = DP * 16;
    private final float itemPadding = DP * 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DP * 2);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) return;
        // For example, 3 items give 16*3 + 4*2 = 56 dp of row width.
        float total = itemLength * count + itemPadding * (count - 1);
        // Centers the row in the parent; with enough items startX becomes negative and the row
        // runs off both edges.
        float startX = (parent.getWidth() - total) / 2f;
        float y = parent.getHeight() - indicatorHeight / 2f;
        paint.setColor(0x33000000);
        for (int i = 0; i < count; i++) {
            float x = startX + i * (itemLength + itemPadding);
            c.drawLine(x, y, x + itemLength, y, paint);
        }
        // 当前项：第一个可见项，按其滑出的比例向下一项平移
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        int active = lm.findFirstVisibleItemPosition();
        if (active == RecyclerView.NO_POSITION) return;
        View view = lm.findViewByPosition(active);
        // Uses how far the first visible item has scrolled off the left edge: a view at left =
        // -150 with width 300 gives 0.5, which puts the highlight halfway between segments.
        float progress = view == null || view.getWidth() == 0 ? 0 : -view.getLeft() / (float) view.getWidth();
        float x = startX + (active + progress) * (itemLength + itemPadding);
        paint.setColor(0xFF1E88E5);
        c.drawLine(x, y, x + itemLength, y, paint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applies to every item, so the indicator strip lies below all of them.
        outRect.bottom = indicatorHeight;
    }
}
