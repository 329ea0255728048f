// Stand-in for the oxandon calendar (com.oxandon.calendar): a horizontal, month-by-month pager over a CalendarAdapter.
package com.oxandon.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oxandon.calendar.adapter.CalendarAdapter;

import java.util.Date;

public class CalendarView extends FrameLayout {
    private RecyclerView mBody;
    private CalendarAdapter mAdapter;
    private int mPosition;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mBody = new RecyclerView(context);
        final LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mBody.setLayoutManager(lm);
        mAdapter = new CalendarAdapter();
        mBody.setAdapter(mAdapter);
        new PagerSnapHelper().attachToRecyclerView(mBody);
        // the month that settles fully in view becomes the current one
        mBody.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int p = lm.findFirstCompletelyVisibleItemPosition();
                if (p != RecyclerView.NO_POSITION && p != mPosition) {
                    mPosition = p;
                    if (mAdapter.getListener() != null) mAdapter.getListener().onDateChange();
                }
            }
        });
        addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView bodyView() {
        return mBody;
    }

    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    /** First day of the current month. */
    public Date getDate() {
        return mAdapter.getMonth(mPosition);
    }

    /** Adapter position (one per month) of the current month. */
    public int getPosition() {
        return mPosition;
    }

    /** Kept within the months of the adapter. */
    public void setmPosition(int position) {
        mPosition = Math.max(0, Math.min(position, mAdapter.getItemCount() - 1));
    }

    /** Whether the days of the neighbouring months shown in a month grid can be picked. */
    public void setSelectOutMonth(boolean selectOutMonth) {
        mAdapter.setSelectOutMonth(selectOutMonth);
    }
}
