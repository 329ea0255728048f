// Stand-in for the oxandon calendar (com.oxandon.calendar): one month grid per item; taps select a date or a date range.
package com.oxandon.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String WEEK = "日一二三四五六";
    private static final int BLUE = 0xFF027DF0, LIGHT_BLUE = 0xFFD6E9FD;
    private final List<Date> mMonths = new ArrayList<>();
    private Date mValidFrom, mValidTo, mStart, mEnd;
    private String mStartNote = "", mEndNote = "";
    private boolean mSingle, mSelectOutMonth;
    private OnCalendarSelectListener mListener;

    /** Only days from..to ("yyyy-MM-dd", both included) can be picked. */
    public void valid(String from, String to) {
        mValidFrom = TimeUtil.getDate(from, "yyyy-MM-dd");
        mValidTo = TimeUtil.getDate(to, "yyyy-MM-dd");
        notifyDataSetChanged();
    }

    /** Notes shown under the first and the last day of a range. */
    public void intervalNotes(String start, String end) {
        mStartNote = start;
        mEndNote = end;
        notifyDataSetChanged();
    }

    /** One item per month from start's month to end's month; the flags keep the first and the last month. */
    public void setRange(Date start, Date end, boolean withStartMonth, boolean withEndMonth) {
        mMonths.clear();
        Calendar c = dayCal(start);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = dayCal(end);
        last.set(Calendar.DAY_OF_MONTH, 1);
        while (!c.after(last)) {
            mMonths.add(c.getTime());
            c.add(Calendar.MONTH, 1);
        }
        if (!withEndMonth && !mMonths.isEmpty()) mMonths.remove(mMonths.size() - 1);
        if (!withStartMonth && !mMonths.isEmpty()) mMonths.remove(0);
        notifyDataSetChanged();
    }

    /** true: each tap selects one date; false: taps pick the two ends of a range. */
    public void single(boolean single) {
        mSingle = single;
        notifyDataSetChanged();
    }

    /** Marks a preselected range (either end may be null). */
    public void select(Date start, Date end) {
        mStart = start == null ? null : dayCal(start).getTime();
        mEnd = end == null ? null : dayCal(end).getTime();
        notifyDataSetChanged();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    public OnCalendarSelectListener getListener() {
        return mListener;
    }

    public void setSelectOutMonth(boolean selectOutMonth) {
        mSelectOutMonth = selectOutMonth;
        notifyDataSetChanged();
    }

    /** First day of the month at the position (clamped), today when there are no months. */
    public Date getMonth(int position) {
        if (mMonths.isEmpty()) return new Date();
        return mMonths.get(Math.max(0, Math.min(position, mMonths.size() - 1)));
    }

    private static Calendar dayCal(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Override
    public int getItemCount() {
        return mMonths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int cellHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(LinearLayout.VERTICAL);
        month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                if (row == 0) {
                    cell.setText(String.valueOf(WEEK.charAt(col)));
                    cell.setTextColor(0xFF666666);
                } else {
                    cell.setOnClickListener(v -> onDayClick((Date) v.getTag()));
                }
                line.addView(cell, new LinearLayout.LayoutParams(0, row == 0 ? cellHeight * 2 / 3 : cellHeight, 1));
            }
            month.addView(line);
        }
        return new RecyclerView.ViewHolder(month) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Calendar c = dayCal(mMonths.get(position));
        int month = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK)); // back to Sunday
        ViewGroup grid = (ViewGroup) holder.itemView;
        for (int i = 0; i < 42; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            TextView cell = (TextView) ((ViewGroup) grid.getChildAt(1 + i / 7)).getChildAt(i % 7);
            Date day = c.getTime();
            boolean inMonth = c.get(Calendar.MONTH) == month;
            boolean enabled = (inMonth || mSelectOutMonth) && (mValidFrom == null || !day.before(mValidFrom)) && (mValidTo == null || !day.after(mValidTo));
            boolean isStart = day.equals(mStart), isEnd = !mSingle && day.equals(mEnd);
            boolean between = !mSingle && mStart != null && mEnd != null && day.after(mStart) && day.before(mEnd);
            String text = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            if (!mSingle && isStart) text += "\n" + mStartNote;
            else if (isEnd) text += "\n" + mEndNote;
            cell.setText(text);
            cell.setTag(day);
            cell.setEnabled(enabled);
            cell.setBackgroundColor(isStart || isEnd ? BLUE : between ? LIGHT_BLUE : Color.TRANSPARENT);
            cell.setTextColor(isStart || isEnd ? Color.WHITE : !enabled ? 0xFFCCCCCC : inMonth ? 0xFF333333 : 0xFF999999);
        }
    }

    private void onDayClick(Date day) {
        if (mSingle || mStart == null || mEnd != null || day.before(mStart)) {
            mStart = day;
            mEnd = null;
            notifyDataSetChanged();
            if (mListener != null) mListener.onSingleSelect(day);
        } else {
            mEnd = day;
            notifyDataSetChanged();
            if (mListener != null) mListener.onDoubleSelect(mStart, mEnd);
        }
    }
}
