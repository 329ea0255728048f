/*
 * Binds NewMapFragment to its layout: the constructor finds each required view by id, stores it
 * into the fragment's fields and attaches click listeners that forward to the fragment's handler
 * methods. Views that carry a listener are also held in this object's own fields, so unbind can
 * detach those listeners later. unbind clears the fragment's view fields, then removes each
 * listener and drops the held views, and may run only once.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.ScaleView;
import com.esri.arcgisruntime.mapping.view.MapView;

public class NewMapFragment_ViewBinding implements Unbinder {
  private NewMapFragment target;

  /**
   * Views with attached listeners, kept so unbind can remove them; the home and location buttons
   * are held only here, with no field in the fragment.
   */
  private View tvLegandView;
  private View tvLayerView;
  private View tvFilterView;
  private View tvStatisticsView;
  private View tvDailyPaperView;
  private View tvMeasureDistanceView;
  private View tvMeasureAreaView;
  private View tvMeasureDeleteView;
  private View ibtnHomeView;
  private View ibtnLocView;

  public NewMapFragment_ViewBinding(final NewMapFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, kept in a
    // holder field, then given its listener.
    View view;
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'mTvScale'", TextView.class);
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scaleview, "field 'mScaleView'", ScaleView.class);
    target.ll_legand = Utils.findRequiredViewAsType(source, R.id.ll_legand, "field 'll_legand'", LinearLayout.class);
    // findRequiredView throws if the id is absent; the description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_legand, "field 'tv_legand' and method 'showTl'");
    target.tv_legand = Utils.castView(view, R.id.tv_legand, "field 'tv_legand'", TextView.class);
    tvLegandView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the next main-thread pass, so a rapid double tap calls showTl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTl();
      }
    });
    target.rl_legand = Utils.findRequiredViewAsType(source, R.id.rl_legand, "field 'rl_legand'", RelativeLayout.class);
    target.noTodayHot = Utils.findRequiredViewAsType(source, R.id.noTodayHot, "field 'noTodayHot'", LinearLayout.class);
    // The tapped view is passed on here, as it is for tv_layer and tv_filter, while the other
    // handlers take no argument.
    view = Utils.findRequiredView(source, R.id.tv_daily_paper, "field 'mTvDailyPaper' and method 'tv_daily_paper'");
    // This and the other toolbar toggles are cast to CheckedTextView; a view of another type makes
    // the cast fail with a message naming the field.
    target.mTvDailyPaper = Utils.castView(view, R.id.tv_daily_paper, "field 'mTvDailyPaper'", CheckedTextView.class);
    tvDailyPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_daily_paper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'mTvStatistics' and method 'tv_statistics'");
    target.mTvStatistics = Utils.castView(view, R.id.tv_statistics, "field 'mTvStatistics'", CheckedTextView.class);
    tvStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_statistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layer, "field 'tv_layer' and method 'tv_layer'");
    target.tv_layer = Utils.castView(view, R.id.tv_layer, "field 'tv_layer'", CheckedTextView.class);
    tvLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_layer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'tv_filter'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", CheckedTextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_filter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_measure_distance, "field 'tv_measure_distance' and method 'tv_measure_distance'");
    target.tv_measure_distance = Utils.castView(view, R.id.tv_measure_distance, "field 'tv_measure_distance'", CheckedTextView.class);
    tvMeasureDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_measure_distance();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_measure_area, "field 'tv_measure_area' and method 'tv_measure_area'");
    target.tv_measure_area = Utils.castView(view, R.id.tv_measure_area, "field 'tv_measure_area'", CheckedTextView.class);
    tvMeasureAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_measure_area();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_measure_delete, "field 'tv_measure_delete' and method 'tv_measure_delete'");
    target.tv_measure_delete = Utils.castView(view, R.id.tv_measure_delete, "field 'tv_measure_delete'", CheckedTextView.class);
    tvMeasureDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_measure_delete();
      }
    });
    target.ll_history_empty = Utils.findRequiredViewAsType(source, R.id.ll_history_empty, "field 'll_history_empty'", LinearLayout.class);
    // The home and location buttons are found only so they can receive listeners.
    view = Utils.findRequiredView(source, R.id.ibtn_home, "method 'ibtn_home'");
    ibtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtn_home();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_loc, "method 'ibtn_loc'");
    ibtnLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibtn_loc();
      }
    });
  }

  @Override
  public void unbind() {
    NewMapFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view tree be released while the fragment object lives
    // on.
    target.mapview = null;
    target.mTvScale = null;
    target.mScaleView = null;
    target.ll_legand = null;
    target.tv_legand = null;
    target.rl_legand = null;
    target.noTodayHot = null;
    target.mTvDailyPaper = null;
    target.mTvStatistics = null;
    target.tv_layer = null;
    target.mTvFilter = null;
    target.tv_measure_distance = null;
    target.tv_measure_area = null;
    target.tv_measure_delete = null;
    target.ll_history_empty = null;

    // Each listener is removed before its held view is dropped, so a late click can no longer
    // reach the fragment.
    tvLegandView.setOnClickListener(null);
    tvLegandView = null;
    tvLayerView.setOnClickListener(null);
    tvLayerView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvDailyPaperView.setOnClickListener(null);
    tvDailyPaperView = null;
    tvStatisticsView.setOnClickListener(null);
    tvStatisticsView = null;
    tvMeasureDistanceView.setOnClickListener(null);
    tvMeasureDistanceView = null;
    tvMeasureAreaView.setOnClickListener(null);
    tvMeasureAreaView = null;
    tvMeasureDeleteView.setOnClickListener(null);
    tvMeasureDeleteView = null;
    ibtnHomeView.setOnClickListener(null);
    ibtnHomeView = null;
    ibtnLocView.setOnClickListener(null);
    ibtnLocView = null;
  }
}
