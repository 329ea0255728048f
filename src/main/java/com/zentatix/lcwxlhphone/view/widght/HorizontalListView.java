/*
 * Lays out every adapter item as a child at once, back to back from left to right. The view is
 * scrolled by moving scrollX, which is bounded by mMaxScrollX. fillChildren rebuilds the children
 * when the adapter is set or its data changes. onMeasure and onLayout size and place them and
 * compute mMaxScrollX. A GestureDetector turns drags into scrollTo calls, flings into OverScroller
 * runs that computeScroll advances frame by frame, and taps into hit tests in content coordinates.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：把适配器的所有项从左到右排开，可拖动、惯性滑动，点击项回调 OnItemClickListener。
 * 不回收子项，适合附件这类项数不多的列表。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Content width minus view width, set in onLayout. It stays 0 until the first layout, so drags
     * and flings cannot move the content before then.
     */
    private int mMaxScrollX;

    /**
     * A change and an invalidation are handled the same way: all children are rebuilt.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch catches the content. Returning true is required
                // for the detector to deliver the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Only a mostly horizontal drag takes the gesture from the parent, so a vertical
                // drag can still scroll an enclosing list.
                if (Math.abs(dx) > Math.abs(dy)) getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the previous x minus the current x, positive when the finger moves left.
                // Example: scrollX 100 with dx 30 gives 130, then clamped to the range
                // 0..mMaxScrollX.
                scrollTo(clamp(getScrollX() + (int) dx), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a finger moving right (positive vx) must lower
                // scrollX. The fling is bounded to 0..mMaxScrollX horizontally and locked at 0
                // vertically.
                mScroller.fling(getScrollX(), 0, (int) -vx, 0, 0, mMaxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX converts the touch point to the coordinates the children were
                // laid out in. A tap at x 50 while scrolled by 200 hits the child covering 250.
                int x = (int) e.getX() + getScrollX(), y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index equals the adapter position because fillChildren adds
                        // the children in adapter order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter keeps its later changes from rebuilding this view.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        scrollTo(0, 0);
        fillChildren();
    }

    /** 数据变化时按适配器重建全部子项 */
    private void fillChildren() {
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // convertView is always null, so every rebuild inflates new views and nothing is
            // recycled.
            View child = mAdapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            // preventRequestLayout is true so adding many children triggers no layout each; one
            // requestLayout follows the loop.
            addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's own size comes only from the specs and the suggested minimum, never from the
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive width is exact. Otherwise, and also for width 0, the child is
            // unconstrained and takes its natural width.
            int ws = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The inner height is the spec size minus vertical padding, e.g. 120 - 10 - 10 = 100.
            // MATCH_PARENT gets exactly that height, and other non-positive heights get at most
            // that height.
            int hs = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(h, 0), lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children are placed with no gaps, starting at the left padding and aligned to the top
        // padding.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Three 150px children with 10px padding on each side in a 300px view: x ends at 460, and
        // 460 + 10 - 300 = 170. Content narrower than the view gives 0.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - getWidth());
        // Pulls the view back when the content shrank, e.g. after items were removed.
        if (getScrollX() > mMaxScrollX) scrollTo(mMaxScrollX, 0);
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(mMaxScrollX, x));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Clamped again because a layout during the fling can lower mMaxScrollX below the
            // fling's own bound.
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown always returns true, so the detector consumes every gesture that starts here.
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        // The view has no selection state, so there is never a selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Out-of-range positions are ignored. The child's left edge is scrolled to just after the
        // padding, clamped so the last items leave no blank space. Child positions are only
        // meaningful after a layout.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }
}
