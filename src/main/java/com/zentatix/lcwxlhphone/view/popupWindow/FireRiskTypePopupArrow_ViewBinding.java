/*
 * Binds FireRiskTypePopupArrow's arrow and four option views for ButterKnife and routes each
 * option's clicks to the popup method of the same name. References to the four clickable views are
 * kept so unbind can detach their listeners. unbind then clears those references and the popup's
 * fields, and may be called only once.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class FireRiskTypePopupArrow_ViewBinding implements Unbinder {
    private FireRiskTypePopupArrow target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View ctAllView;
    private View ctDailyFireForecastView;
    private View ctHighFireDangerView;
    private View ctHighFireWarningView;

    @UiThread
    public FireRiskTypePopupArrow_ViewBinding(FireRiskTypePopupArrow target, View source) {
        this.target = target;

        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler: the view is found once, then
        // cast to CheckedTextView for the field.
        view = Utils.findRequiredView(source, R.id.ct_all, "field 'ct_all' and method 'ct_all'");
        target.ct_all = Utils.castView(view, R.id.ct_all, "field 'ct_all'", CheckedTextView.class);
        ctAllView = view;
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables clicks, so a quick double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_all();
            }
        });
        // Same pattern as ct_all: field, kept reference and debounced click to the matching
        // method.
        view = Utils.findRequiredView(source, R.id.ct_DailyFireForecast, "field 'ct_DailyFireForecast' and method 'ct_DailyFireForecast'");
        target.ct_DailyFireForecast = Utils.castView(view, R.id.ct_DailyFireForecast, "field 'ct_DailyFireForecast'", CheckedTextView.class);
        ctDailyFireForecastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_DailyFireForecast();
            }
        });
        view = Utils.findRequiredView(source, R.id.ct_HighFireDanger, "field 'ct_HighFireDanger' and method 'ct_HighFireDanger'");
        target.ct_HighFireDanger = Utils.castView(view, R.id.ct_HighFireDanger, "field 'ct_HighFireDanger'", CheckedTextView.class);
        ctHighFireDangerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_HighFireDanger();
            }
        });
        view = Utils.findRequiredView(source, R.id.ct_HighFireWarning, "field 'ct_HighFireWarning' and method 'ct_HighFireWarning'");
        target.ct_HighFireWarning = Utils.castView(view, R.id.ct_HighFireWarning, "field 'ct_HighFireWarning'", CheckedTextView.class);
        ctHighFireWarningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ct_HighFireWarning();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FireRiskTypePopupArrow target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvArrow = null;
        target.ct_all = null;
        target.ct_DailyFireForecast = null;
        target.ct_HighFireDanger = null;
        target.ct_HighFireWarning = null;

        // Listeners are removed so the views stop calling into the popup after unbinding, then the
        // kept references are dropped.
        ctAllView.setOnClickListener(null);
        ctAllView = null;
        ctDailyFireForecastView.setOnClickListener(null);
        ctDailyFireForecastView = null;
        ctHighFireDangerView.setOnClickListener(null);
        ctHighFireDangerView = null;
        ctHighFireWarningView.setOnClickListener(null);
        ctHighFireWarningView = null;
    }
}
