/*
 * Binds eight header views to the activity's fields by id and wires the three toggle views to
 * ct_day, ct_week and ct_month. unbind undoes both, nulling the fields and detaching the click
 * listeners. The activity's ButterKnife.bind call passes the header view as source, so lookups
 * search only that view's tree.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.hanks.htextview.evaporate.EvaporateTextView;

public class IntoMountainActivity_ViewBinding implements Unbinder {
  private IntoMountainActivity target;

  /**
   * The three toggle views are kept so unbind can detach their listeners.
   */
  private View view7f09022a;

  private View view7f090238;

  private View view7f090232;

  /**
   * Uses the window's decor view as the source, so lookups would search the whole window rather
   * than one header.
   */
  public IntoMountainActivity_ViewBinding(IntoMountainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntoMountainActivity_ViewBinding(final IntoMountainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately, with the given field description, if the id is
    // missing or has another type, instead of leaving a null field.
    target.tv_jszrc = Utils.findRequiredViewAsType(source, R.id.tv_jszrc, "field 'tv_jszrc'", EvaporateTextView.class);
    target.tv_jszlc = Utils.findRequiredViewAsType(source, R.id.tv_jszlc, "field 'tv_jszlc'", EvaporateTextView.class);
    target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", PieChart.class);
    target.rv_list_jsry = Utils.findRequiredViewAsType(source, R.id.rv_list_jsry, "field 'rv_list_jsry'", RecyclerView.class);
    // One lookup serves both the field and the click binding, so the same view object gets the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.ct_day, "field 'ct_day' and method 'ct_day'");
    target.ct_day = Utils.castView(view, R.id.ct_day, "field 'ct_day'", CheckedTextView.class);
    view7f09022a = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls ct_day only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_day();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_week, "field 'ct_week' and method 'ct_week'");
    target.ct_week = Utils.castView(view, R.id.ct_week, "field 'ct_week'", CheckedTextView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_week();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_month, "field 'ct_month' and method 'ct_month'");
    target.ct_month = Utils.castView(view, R.id.ct_month, "field 'ct_month'", CheckedTextView.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_month();
      }
    });
  }

  @Override
  public void unbind() {
    IntoMountainActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jszrc = null;
    target.tv_jszlc = null;
    target.chart1 = null;
    target.chart2 = null;
    target.rv_list_jsry = null;
    target.ct_day = null;
    target.ct_week = null;
    target.ct_month = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
  }
}
