/*
 * Bottom popup that wraps a DatePicker wheel with a title, an optional formatted preview line, and
 * cancel and confirm buttons. The constructor sets the layout and builds the picker once, with
 * this window as its change listener. onChanged passes each wheel change to an outside listener
 * and, if a format is set, writes the formatted date into the message view. Confirm dismisses the
 * popup, then hands the picker's selected date to OnSureLisener.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.widget.DatePicker;
import com.zentatix.lcwxlhphone.common.widget.OnChangeLisener;
import com.zentatix.lcwxlhphone.common.widget.OnSureLisener;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class DatePickPopupWindow extends razerdp.basepopup.BasePopupWindow implements OnChangeLisener {


    private Context context;
    private TextView sure;
    private TextView cancel;
    private FrameLayout wheelLayout;
    private DatePicker mDatePicker;
    /**
     * Default start date is the moment of construction. yearLimt defaults to 25.
     */
    private Date startDate = new Date();
    private int yearLimt = 25;
    private String format;//用于其他 展示模板
    private TextView titleTv;
    private TextView messgeTv;
    private String title;
    private OnSureLisener onSureLisener;
    private DateType type;
    private OnChangeLisener onChangeLisener;

    /**
     * initView runs here, so the picker is built with the constructor's dateType and the field
     * defaults. The later setters setType, setStartDate and setYearLimt only store values that the
     * existing picker does not read.
     */
    public DatePickPopupWindow(DateType dateType, Context context) {
        super(context);
        this.type = dateType;
        this.context = context;
        setContentView(R.layout.cbk_dialog_pick_time);
        setBackgroundColor(Color.parseColor("#80000000"));
        initView();
    }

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
     * Stores the title and writes it to the view at once. Until this is called, the title view
     * shows the null set in initView.
     */
    public void setTitle(String titleStr) {
        this.title = titleStr;
        titleTv.setText(titleStr);
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /**
     * Takes a SimpleDateFormat pattern, e.g. "yyyy-MM-dd", used by onChanged for the message line.
     * While it is empty, the message view is left alone.
     */
    public void setMessageFormat(String messageFormat) {
        this.format = messageFormat;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }


    /**
     * The listener is attached before init(), so any change the picker reports from then on
     * reaches onChanged.
     */
    private DatePicker getDatePicker() {
        DatePicker datePicker = new DatePicker(context, type);
        datePicker.setStartDate(startDate);
        datePicker.setYearLimt(yearLimt);
        datePicker.setOnChangeLisener(this);
        datePicker.init();
        return datePicker;
    }


    private void initView() {
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        wheelLayout = findViewById(R.id.wheelLayout);
        titleTv = findViewById(R.id.title);
        messgeTv = findViewById(R.id.message);
        // messgeTv and titleTv are looked up before the picker is built, so onChanged finds them
        // assigned if the picker reports a change during init().
        mDatePicker = getDatePicker();
        wheelLayout.addView(mDatePicker);

        titleTv.setText(title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, and then the listener is called with the current
                // wheel date.
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(mDatePicker.getSelectDate());
                }
            }
        });

    }

    @Override
    public void onChanged(Date date) {
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
        // An invalid pattern makes SimpleDateFormat throw. The exception is caught, messge stays
        // "", and the message line is cleared.
        if (!TextUtils.isEmpty(format)) {
            String messge = "";
            try {
                messge = new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            messgeTv.setText(messge);
        }

    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }


}
