/*
 * Shows a calendar that slides up from the bottom for picking a date range between a fixed start
 * day and today, and hands that range to an OnCalendarPopSelectListener. The calendar adapter
 * reports taps back through this class's OnCalendarSelectListener methods, which keep the pending
 * start and end in beforeDate and afterDate. The confirm button forwards them only when both are
 * set. Arrow buttons move the visible month by one or twelve adapter positions, clamped to its
 * ends, and the year and month labels are refreshed after each move and on every date change the
 * view reports.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.OnCalendarPopSelectListener;
import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.TimeUtil;
import com.oxandon.calendar.view.CalendarView;

import java.util.Date;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CalendarPopWindow extends razerdp.basepopup.BasePopupWindow implements OnCalendarSelectListener {

    private CalendarView mCalendarView;

    private TextView year,month;

    /**
     * Pending range: both are null until the adapter reports a two-date selection, and any single
     * tap clears them again.
     */
    private Date beforeDate, afterDate;

    private boolean selectOutMonth = false;

    public CalendarPopWindow(Context context, OnCalendarPopSelectListener listener) {
        super(context);
        setOutSideDismiss(true);
        // Half-transparent black backdrop behind the popup.
        setBackgroundColor(Color.parseColor("#80000000"));
        View with = LayoutInflater.from(context).inflate(R.layout.calendar_popwindow_layout, null, false);
        TextView cancel = with.findViewById(R.id.iv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView sure = with.findViewById(R.id.bt_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a complete range the tap does nothing and the popup stays open.
                if (beforeDate != null && afterDate != null) {
                    listener.onSelect(beforeDate, afterDate);
                    dismiss();
                }
            }
        });
        TextView yearL = with.findViewById(R.id.yearL);
        year = with.findViewById(R.id.year);
        TextView yearR = with.findViewById(R.id.yearR);
        TextView monthL = with.findViewById(R.id.monthL);
        month = with.findViewById(R.id.month);
        TextView monthR = with.findViewById(R.id.monthR);
        yearL.setText("<");
        monthL.setText("<");
        yearR.setText(">");
        monthR.setText(">");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.monthL:
                        // Positions index months in the calendar adapter, and every branch clamps
                        // to 0..itemCount-1; e.g. going back from position 1 lands on 0, never on
                        // -1.
                        if (mCalendarView.getPosition() - 1 > 0) {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getPosition() - 1);
                            mCalendarView.setmPosition(mCalendarView.getPosition() - 1);
                        } else {
                            mCalendarView.bodyView().scrollToPosition(0);
                            mCalendarView.setmPosition(0);
                        }

                        break;
                    case R.id.monthR:
                        if (mCalendarView.getPosition() + 1 > mCalendarView.getAdapter().getItemCount() - 1) {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getAdapter().getItemCount() - 1);
                            mCalendarView.setmPosition(mCalendarView.getAdapter().getItemCount() - 1);

                        } else {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getPosition() + 1);
                            mCalendarView.setmPosition(mCalendarView.getPosition() + 1);

                        }
                        break;
                    case R.id.yearL:

                        // A year is twelve month positions; from position 5 this goes to 0 rather
                        // than -7.
                        if (mCalendarView.getPosition() - 12 > 0) {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getPosition() - 12);
                            mCalendarView.setmPosition(mCalendarView.getPosition() - 12);
                        } else {
                            mCalendarView.bodyView().scrollToPosition(0);
                            mCalendarView.setmPosition(0);

                        }

                        break;
                    case R.id.yearR:
                        // From position 20 with 24 months this jumps to 23, the last month, rather
                        // than 32.
                        if (mCalendarView.getPosition() + 12 > mCalendarView.getAdapter().getItemCount() - 1) {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getAdapter().getItemCount() - 1);
                            mCalendarView.setmPosition(mCalendarView.getAdapter().getItemCount() - 1);
                        } else {
                            mCalendarView.bodyView().scrollToPosition(mCalendarView.getPosition() + 12);
                            mCalendarView.setmPosition(mCalendarView.getPosition() + 12);
                        }

                        break;
                }
                // After the move the labels follow the calendar's current date, in yyyy and MM月
                // formats.
                year.setText(TimeUtil.dateText(mCalendarView.getDate().getTime(), "yyyy"));
                month.setText(TimeUtil.dateText(mCalendarView.getDate().getTime(), "MM月"));

            }
        };
        yearL.setOnClickListener(onClickListener);
        yearR.setOnClickListener(onClickListener);
        monthL.setOnClickListener(onClickListener);
        monthR.setOnClickListener(onClickListener);

        mCalendarView = with.findViewById(R.id.cv_calendar);
        Date format = new Date(System.currentTimeMillis());
        Date format1 = TimeUtil.getDate("2019-01-01", "yyyy-MM-dd");
        // The valid window and the selectable range both run from the fixed start day to the
        // current day, each formatted as yyyy-MM-dd.
        mCalendarView.getAdapter().valid(TimeUtil.dateText(format1.getTime(), "yyyy-MM-dd"), TimeUtil.dateText(format.getTime(), "yyyy-MM-dd"));
        mCalendarView.getAdapter().setOnCalendarSelectListener(this);
        mCalendarView.getAdapter().intervalNotes("开始", "结束");
        mCalendarView.getAdapter().setRange(format1, format, true, true);
        mCalendarView.getAdapter().single(false);
        setContentView(with);
        // Opens on the last adapter item, the end of the range, so the current month is shown
        // first.
        mCalendarView.bodyView().scrollToPosition(mCalendarView.getAdapter().getItemCount()-1);
    }

    public void setSelectOutMonth(boolean outMonth) {
        selectOutMonth = outMonth;
        mCalendarView.setSelectOutMonth(outMonth);
    }

    /**
     * Toggles the popup: it is shown anchored to the bottom when hidden and dismissed when already
     * showing, and it does not overlay the navigation bar area.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        if (!isShowing()) {
            setPopupGravity(Gravity.BOTTOM);
            showPopupWindow();
        } else {
            dismiss();
        }
    }

    /**
     * Preselects start..end in the adapter before toggling, so calling this while the popup is
     * open still dismisses it.
     */
    public void onShow(Date start, Date end) {
        mCalendarView.getAdapter().select(start, end);
        onShow();
    }

    @Override
    public void onSingleSelect(Date date) {
        beforeDate = afterDate = null;
    }

    @Override
    public void onDoubleSelect(Date beforeDate, Date afterDate) {
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
    }

    @Override
    public void onDateChange() {
        year.setText(TimeUtil.dateText(mCalendarView.getDate().getTime(), "yyyy"));
        month.setText(TimeUtil.dateText(mCalendarView.getDate().getTime(), "MM月"));

    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }
}
