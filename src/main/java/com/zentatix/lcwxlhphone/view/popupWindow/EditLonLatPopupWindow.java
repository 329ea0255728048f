package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.KeyboardHelper;
import com.zentatix.utils.LonLatUtil;
import com.zentatix.utils.ToastUtils;

import java.util.List;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class EditLonLatPopupWindow extends NewBasePopupWindow implements View.OnClickListener {

    TextView tv_confirm, tv_cancel, tv_title;

    EditText et_lat1, et_lat2, et_lat3, et_lon1, et_lon2, et_lon3;

    /**
     * Looks up the views in the inflated layout held by the base class's view field, so that
     * layout must contain every id used here; only the confirm and cancel views get click
     * handlers.
     */
    public EditLonLatPopupWindow(Context context) {
        super(context);

        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_title = view.findViewById(R.id.tv_title);

        et_lat1 = view.findViewById(R.id.et_lat1);
        et_lat2 = view.findViewById(R.id.et_lat2);
        et_lat3 = view.findViewById(R.id.et_lat3);

        et_lon1 = view.findViewById(R.id.et_lon1);
        et_lon2 = view.findViewById(R.id.et_lon2);
        et_lon3 = view.findViewById(R.id.et_lon3);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // A false result means a toast has already been shown; returning keeps the popup
                // and the typed input so it can be corrected.
                if (!confirm(et_lon1.getText().toString(), et_lon2.getText().toString(), et_lon3.getText().toString(), et_lat1.getText().toString(), et_lat2.getText().toString(), et_lat3.getText().toString())) {
                    return;
                }
                // valid input: fall through and dismiss
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }

    @Override
    public ConfigBuilder getConfig() {
        // Full width and wrap-content height, so the sheet spans the screen width and grows only
        // as tall as its fields.
        return configBuilder.setLayout(R.layout.pop_edit_lon_lat).setWidth(ViewGroup.LayoutParams.MATCH_PARENT).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 校验数据
     */
    private boolean confirm(String lon1, String lon2, String lon3, String lat1, String lat2, String lat3) {
        // All six fields empty counts as clearing the position: the callback receives null and the
        // popup closes. If only some are empty, each empty field reads as 0, so an empty degree
        // field fails its range while an empty minute or second field passes.
        if (TextUtils.isEmpty(lon1) && TextUtils.isEmpty(lon2) && TextUtils.isEmpty(lon3) &&
                TextUtils.isEmpty(lat1) && TextUtils.isEmpty(lat2) && TextUtils.isEmpty(lat3)) {
            if (callBack != null) {
                callBack.callback(null);
            }
            return true;
        }
        // Worked example: longitude 116, 23, 45.5 and latitude 39, 54, 27 pass every check and
        // produce {116.0, 23.0, 45.5, 39.0, 54.0, 27.0}.
        int i_lon1 = toInt(lon1);
        int i_lon2 = toInt(lon2);
        double d_lon3 = toDouble(lon3);

        int i_lat1 = toInt(lat1);
        int i_lat2 = toInt(lat2);
        double d_lat3 = toDouble(lat3);

        // Degrees must be whole numbers in 73..135; input such as "116.5" fails Integer.parseInt,
        // becomes Integer.MIN_VALUE and is rejected here.
        if (i_lon1 < 73 || i_lon1 >= 136) {
            ToastUtils.showShort("经度 度的范围需在73-135之间");
            return false;
        }
        if (i_lon2 < 0 || i_lon2 >= 60) {
            ToastUtils.showShort("经度 分的范围需在0-59之间");
            return false;
        }
        if (!(d_lon3 >= 0 && d_lon3 < 60)) {
            ToastUtils.showShort("经度 秒的范围需在0-59.99之间");
            return false;
        }

        /* 纬度，。范围3度到53度 */
        if (i_lat1 < 3 || i_lat1 >= 54) {
            ToastUtils.showShort("纬度 度的范围需在3-53之间");
            return false;
        }
        if (i_lat2 < 0 || i_lat2 >= 60) {
            ToastUtils.showShort("纬度 分的范围需在0-59之间");
            return false;
        }
        if (!(d_lat3 >= 0 && d_lat3 < 60)) {
            ToastUtils.showShort("纬度 秒的范围需在0-59.99之间");
            return false;
        }
        if (callBack != null) {
            // Order is longitude degrees, minutes, seconds, then latitude degrees, minutes,
            // seconds; the integer parts are widened to double so one array carries all six.
            callBack.callback(new Double[]{i_lon1 + 0.0, i_lon2 + 0.0, d_lon3, i_lat1 + 0.0, i_lat2 + 0.0, d_lat3});
        }
        return true;
    }


    /**
     * Returns 0 for null or empty text and the parsed value otherwise; surrounding spaces or a
     * decimal point make parsing fail.
     */
    public int toInt(String s) {
        int result = 0;
        if (TextUtils.isEmpty(s)) {
            result = 0;
        } else {
            try {
                result = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                // Out of every accepted range, so the range check shows its toast.
                result = Integer.MIN_VALUE;
            }
        }

        return result;
    }

    /**
     * Same rules as toInt with NaN as the failure value; text such as "1e1" still parses, here as
     * 10.0.
     */
    public double toDouble(String s) {
        double result = 0;
        if (TextUtils.isEmpty(s)) {
            result = 0.0;
        } else {
            try {
                result = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                // NaN fails the negated range check, so the toast is shown.
                result = Double.NaN;
            }
        }
        return result;
    }


    /**
     * Splits each coordinate with LonLatUtil.convertPoint and writes entries 0, 1 and 2 into the
     * degree, minute and second fields, so each returned list needs at least three entries.
     */
    public void setData(double lon, double lat) {

        List<String> lon_ = LonLatUtil.convertPoint(lon);
        List<String> lat_ = LonLatUtil.convertPoint(lat);
        et_lon1.setText(lon_.get(0));
        et_lon2.setText(lon_.get(1));
        et_lon3.setText(lon_.get(2));

        et_lat1.setText(lat_.get(0));
        et_lat2.setText(lat_.get(1));
        et_lat3.setText(lat_.get(2));
    }

    /**
     * Toggles: a call while hidden shows the popup anchored to the bottom, and a call while it is
     * showing closes it instead.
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

    @Override
    public void dismiss() {
        // Cancel, confirm and the onShow toggle all close through here, so the keyboard opened by
        // the text fields is hidden whenever the popup closes.
        KeyboardHelper.hideSoftInput(context, view);
        super.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        // Plain fade in and fade out; the width and height arguments are not used.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }


}
