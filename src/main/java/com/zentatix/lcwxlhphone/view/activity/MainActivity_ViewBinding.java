/*
 * Connects a MainActivity to its inflated layout: the constructor looks up each view by id, stores
 * the ones the activity keeps as fields, and attaches listeners that forward taps and check
 * changes to the activity's handler methods. Every view that gets a listener is also held in a
 * field of this object so that unbind can detach that listener later. The calls must come in a
 * fixed order: construct this object once the activity's content view exists, then call unbind
 * once when the views are no longer needed.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is what makes a second unbind call
   * fail.
   */
  private MainActivity target;

  /**
   * The View fields below are held only so unbind can remove the listeners attached in the
   * constructor; each anonymous listener captures the target, so a listener left attached would
   * keep the activity reachable from its view.
   */
  private View tvSettingView;
  private View tvChangeModeView;
  private View tvNoticeView;
  private View rbMapModeView;
  private View llHistoryView;
  private View historyLocationView;
  private View historyTimeView;
  private View historyTypeView;
  private View historySearchView;
  private View historyCloseView;
  private View rbListModeView;
  private View ctFireView;
  private View ctPeopleView;
  private View ctFirerView;
  private View ctFileView;
  private View ctSetView;

  /**
   * Uses the window's decor view as the search root, so the ids are found only after the activity
   * has set its content view; otherwise the lookups throw.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source, and the typed lookups also throw if the
   * view is of another class; the string argument only names the field or method in that error
   * message. The target parameter is final so that the anonymous listeners can capture it.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, so this lookup does no type check.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'setting'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", LinearLayout.class);
    tvSettingView = view;
    // DebouncingOnClickListener drops further clicks, on this or any other such listener, until
    // the main thread has run the task it posts after the first click, so a quick double tap calls
    // setting() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_mode, "field 'tv_change_mode' and method 'changeMode'");
    target.tv_change_mode = Utils.castView(view, R.id.tv_change_mode, "field 'tv_change_mode'", TextView.class);
    tvChangeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMode();
      }
    });
    // mRGMode gets a field but no listener; mode changes arrive through the check listeners set on
    // rb_map_mode and rb_list_mode below.
    target.mRGMode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'mRGMode'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice' and method 'notice'");
    target.mTvNotice = Utils.castView(view, R.id.tv_notice, "field 'mTvNotice'", LinearLayout.class);
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigation_view = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigation_view'", NavigationView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.rb_map_mode, "field 'rb_map_mode' and method 'onChangeMode'");
    target.rb_map_mode = Utils.castView(view, R.id.rb_map_mode, "field 'rb_map_mode'", RadioButton.class);
    // Check changes are not debounced; onChangeMode receives the button and its new state, so it
    // can tell rb_map_mode from rb_list_mode and a check from an uncheck.
    rbMapModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangeMode(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'mLlHistory' and method 'showHistoryTopView'");
    target.mLlHistory = Utils.castView(view, R.id.ll_history, "field 'mLlHistory'", LinearLayout.class);
    llHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistoryTopView();
      }
    });
    target.mHistory_top_view = Utils.findRequiredViewAsType(source, R.id.History_top_view, "field 'mHistory_top_view'", LinearLayout.class);
    // Each of the five history_* views forwards a debounced tap to its own handler, which takes no
    // arguments.
    view = Utils.findRequiredView(source, R.id.history_location, "field 'mTvHistory_location' and method 'showHistory_Location'");
    target.mTvHistory_location = Utils.castView(view, R.id.history_location, "field 'mTvHistory_location'", TextView.class);
    historyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory_Location();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_time, "field 'mTvHistory_time' and method 'showHistory_time'");
    target.mTvHistory_time = Utils.castView(view, R.id.history_time, "field 'mTvHistory_time'", TextView.class);
    historyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory_time();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_type, "field 'mTvHistory_type' and method 'showHistory_Type'");
    target.mTvHistory_type = Utils.castView(view, R.id.history_type, "field 'mTvHistory_type'", TextView.class);
    historyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory_Type();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_search, "field 'mTvHistory_search' and method 'searchHistory'");
    target.mTvHistory_search = Utils.castView(view, R.id.history_search, "field 'mTvHistory_search'", TextView.class);
    historySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_close, "field 'mTvHistory_close' and method 'closeHistory'");
    target.mTvHistory_close = Utils.castView(view, R.id.history_close, "field 'mTvHistory_close'", TextView.class);
    historyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeHistory();
      }
    });
    // rb_list_mode gets no field on the activity, only this listener, and it shares onChangeMode
    // with rb_map_mode.
    view = Utils.findRequiredView(source, R.id.rb_list_mode, "method 'onChangeMode'");
    rbListModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangeMode(p0, p1);
      }
    });
    // The ct_* items are bound for clicks only; the activity gets no fields for them, so these
    // views are referenced only from this object.
    view = Utils.findRequiredView(source, R.id.ct_fire, "method 'ct_fire'");
    ctFireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_fire();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_people, "method 'ct_people'");
    ctPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_people();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_firer, "method 'ct_firer'");
    ctFirerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_firer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_file, "method 'ct_file'");
    ctFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_file();
      }
    });
    view = Utils.findRequiredView(source, R.id.ct_set, "method 'ct_set'");
    ctSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ct_set();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer refers to the layout it was bound
    // to.
    target.mStatusBarHeight = null;
    target.mTvSetting = null;
    target.tv_change_mode = null;
    target.mRGMode = null;
    target.mTvNotice = null;
    target.drawer_layout = null;
    target.navigation_view = null;
    target.mTvHistory = null;
    target.rb_map_mode = null;
    target.mLlHistory = null;
    target.mHistory_top_view = null;
    target.mTvHistory_location = null;
    target.mTvHistory_time = null;
    target.mTvHistory_type = null;
    target.mTvHistory_search = null;
    target.mTvHistory_close = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // at the target through the captured listener.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvChangeModeView.setOnClickListener(null);
    tvChangeModeView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    ((CompoundButton)rbMapModeView).setOnCheckedChangeListener(null);
    rbMapModeView = null;
    llHistoryView.setOnClickListener(null);
    llHistoryView = null;
    historyLocationView.setOnClickListener(null);
    historyLocationView = null;
    historyTimeView.setOnClickListener(null);
    historyTimeView = null;
    historyTypeView.setOnClickListener(null);
    historyTypeView = null;
    historySearchView.setOnClickListener(null);
    historySearchView = null;
    historyCloseView.setOnClickListener(null);
    historyCloseView = null;
    ((CompoundButton)rbListModeView).setOnCheckedChangeListener(null);
    rbListModeView = null;
    ctFireView.setOnClickListener(null);
    ctFireView = null;
    ctPeopleView.setOnClickListener(null);
    ctPeopleView = null;
    ctFirerView.setOnClickListener(null);
    ctFirerView = null;
    ctFileView.setOnClickListener(null);
    ctFileView = null;
    ctSetView.setOnClickListener(null);
    ctSetView = null;
  }
}
