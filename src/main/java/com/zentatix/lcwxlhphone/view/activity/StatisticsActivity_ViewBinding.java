/*
 * Binds StatisticsActivity's views through ButterKnife: the constructor looks up each view by id,
 * stores it in the activity's fields, and wires four clickable views to the activity. unbind()
 * later clears those fields and detaches the listeners. The Utils lookups throw an
 * IllegalStateException if a required id is missing from the layout or has the wrong widget type,
 * and the quoted description names the field in that error. All four listeners forward to the same
 * target.OnClick(View), so that method has to tell the back row, start-time row, end-time row and
 * search button apart by the clicked view's id.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

/**
 * The binding is valid from construction until the single unbind() call, and it holds the activity
 * only in that window.
 */
public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() nulls it and uses that to reject a second call.
   */
  private StatisticsActivity target;

  /**
   * The clickable views are kept separately from the activity's fields so unbind() can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View llBackView;

  private View statisticsStartTimeView;

  private View statisticsEndTimeView;

  private View btnSearchView;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // With only the activity given, lookups search its window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the type check in one call, for views that
    // only need a field and no click handler.
    target.spDictionary = Utils.findRequiredViewAsType(source, R.id.sp_dictionary, "field 'spDictionary'", Spinner.class);
    // A view that needs both a field and a click handler is looked up as a plain View first, cast
    // for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself, so
    // a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llSp = Utils.findRequiredViewAsType(source, R.id.ll_sp, "field 'llSp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.statistics_start_time, "field 'statisticsStartTime' and method 'OnClick'");
    target.statisticsStartTime = Utils.castView(view, R.id.statistics_start_time, "field 'statisticsStartTime'", LinearLayout.class);
    statisticsStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statistics_end_time, "field 'statisticsEndTime' and method 'OnClick'");
    target.statisticsEndTime = Utils.castView(view, R.id.statistics_end_time, "field 'statisticsEndTime'", LinearLayout.class);
    statisticsEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'OnClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views only need fields (count labels, the list container and the time
    // labels), so they get no listener and need no stored reference.
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvForestnum = Utils.findRequiredViewAsType(source, R.id.tv_forestnum, "field 'tvForestnum'", TextView.class);
    target.tvShrubfirenum = Utils.findRequiredViewAsType(source, R.id.tv_Shrubfirenum, "field 'tvShrubfirenum'", TextView.class);
    target.tvPrairienum = Utils.findRequiredViewAsType(source, R.id.tv_Prairienum, "field 'tvPrairienum'", TextView.class);
    target.tvPrescribednum = Utils.findRequiredViewAsType(source, R.id.tv_Prescribednum, "field 'tvPrescribednum'", TextView.class);
    target.tvAgriculturalnum = Utils.findRequiredViewAsType(source, R.id.tv_Agriculturalnum, "field 'tvAgriculturalnum'", TextView.class);
    target.tvRefiningnum = Utils.findRequiredViewAsType(source, R.id.tv_Refiningnum, "field 'tvRefiningnum'", TextView.class);
    target.tvMineNum = Utils.findRequiredViewAsType(source, R.id.tv_MineNum, "field 'tvMineNum'", TextView.class);
    target.tvOthernum = Utils.findRequiredViewAsType(source, R.id.tv_Othernum, "field 'tvOthernum'", TextView.class);
    target.tvOverseasNum = Utils.findRequiredViewAsType(source, R.id.tv_OverseasNum, "field 'tvOverseasNum'", TextView.class);
    target.tvNofindnum = Utils.findRequiredViewAsType(source, R.id.tv_Nofindnum, "field 'tvNofindnum'", TextView.class);
    target.tvNobacknum = Utils.findRequiredViewAsType(source, R.id.tv_nobacknum, "field 'tvNobacknum'", TextView.class);
    target.rlHotpointList = Utils.findRequiredViewAsType(source, R.id.rl_hotpoint_list, "field 'rlHotpointList'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_checkNum, "field 'tvCheckNum'", TextView.class);
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second unbind() fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spDictionary = null;
    target.llBack = null;
    target.llSp = null;
    target.statisticsStartTime = null;
    target.statisticsEndTime = null;
    target.btnSearch = null;
    target.tvTotalCount = null;
    target.tvForestnum = null;
    target.tvShrubfirenum = null;
    target.tvPrairienum = null;
    target.tvPrescribednum = null;
    target.tvAgriculturalnum = null;
    target.tvRefiningnum = null;
    target.tvMineNum = null;
    target.tvOthernum = null;
    target.tvOverseasNum = null;
    target.tvNofindnum = null;
    target.tvNobacknum = null;
    target.rlHotpointList = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCheckNum = null;

    // Removing the listeners matters because each anonymous listener captures target, which would
    // otherwise keep the activity reachable from the views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    statisticsStartTimeView.setOnClickListener(null);
    statisticsStartTimeView = null;
    statisticsEndTimeView.setOnClickListener(null);
    statisticsEndTimeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
