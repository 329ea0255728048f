/*
 * Bottom-sheet date dialog. onCreate builds a DatePicker from the stored type, starting at the
 * current time with a 25-year range either way, and places it in the layout's wheel frame. The
 * picker reports wheel changes to onChanged, which forwards them to the optional change listener
 * and refreshes the message line. The sure button passes the picker's current date to the sure
 * listener.
 */
package com.zentatix.lcwxlhphone.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.common.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 底部日期滚轮对话框，与 DatePickPopupWindow 同一布局、同一套逻辑，只是宿主换成 Dialog。
 * 滚轮在 onCreate 里按已设的类型建出，所以 setter 要在 show() 之前调用。
 * “确定”只把选中日期交给监听，由调用方决定是否 dismiss()。
 */
public class DatePickDialog extends Dialog implements OnChangeLisener {
    private DatePicker mDatePicker;
    private TextView messgeTv;
    private String title;
    private String format;
    private DateType type = DateType.TYPE_YMDHM;
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;

    public DatePickDialog(Context context) {
        super(context);
    }

    /**
     * Overrides Dialog.setTitle: the text is only stored, and is put into R.id.title when onCreate
     * runs, because the window title bar is removed.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String messageFormat) {
        this.format = messageFormat;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cbk_dialog_pick_time);
        Window window = getWindow();
        // The transparent background plus a full-width, wrap-height window anchored at the bottom
        // let the layout's own background form the sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ((TextView) findViewById(R.id.title)).setText(title);
        messgeTv = findViewById(R.id.message);
        mDatePicker = new DatePicker(getContext(), type);
        // setStartDate, setYearLimt and setOnChangeLisener must all precede init(), which builds
        // the columns from them.
        mDatePicker.setStartDate(new Date());
        mDatePicker.setYearLimt(25);
        mDatePicker.setOnChangeLisener(this);
        mDatePicker.init();
        ((FrameLayout) findViewById(R.id.wheelLayout)).addView(mDatePicker);
        // Shows the message for the starting date before any wheel moves.
        showMessage(mDatePicker.getSelectDate());

        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.sure).setOnClickListener(v -> {
            if (onSureLisener != null) {
                onSureLisener.onSure(mDatePicker.getSelectDate());
            }
        });
    }

    @Override
    public void onChanged(Date date) {
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(date);
        }
        showMessage(date);
    }

    private void showMessage(Date date) {
        // With no format set, the message view is left untouched.
        if (!TextUtils.isEmpty(format)) {
            String messge = "";
            try {
                // An invalid pattern throws IllegalArgumentException, which is caught, leaving the
                // message blank; formatting uses the default locale.
                messge = new SimpleDateFormat(format).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            messgeTv.setText(messge);
        }
    }
}
