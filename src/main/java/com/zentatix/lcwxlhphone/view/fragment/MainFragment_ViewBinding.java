/*
 * Connects MainFragment to its layout: it stores found views in the fragment's fields and sends
 * clicks and check changes to the fragment's handler methods. The constructor resolves each id
 * against source, and a missing id or a view of the wrong type raises an error that quotes the
 * description string. Each view that gets a listener is also kept in a private field, so that
 * unbind can detach that listener later. unbind then clears the fragment's fields and every
 * listener, and it may run only once per binding.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked by it at the start, so a null value marks a binding that has
   * already been released.
   */
  private MainFragment target;

  /**
   * This and the View fields below exist only so that unbind can remove the listener set on each
   * view; the fragment's own fields are cleared separately.
   */
  private View rbMapModeView;

  private View rbListModeView;

  private View llHistoryLocationView;

  private View llHistoryTimeView;

  private View llHistoryTypeView;

  private View llHistoryModeView;

  private View tvNoticeView;

  private View historySearchView;

  private View tvHistoryView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // The status bar spacer is bound as a plain View, so no castView type check applies.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    View view;
    // The description names both the field and the handler, so a missing rb_map_mode id produces
    // an error message that mentions both.
    view = Utils.findRequiredView(source, R.id.rb_map_mode, "field 'rb_map_mode' and method 'onChangeMode'");
    target.rb_map_mode = Utils.castView(view, R.id.rb_map_mode, "field 'rb_map_mode'", RadioButton.class);
    rbMapModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The handler receives the button and its new checked state, so it also runs when a button
        // becomes unchecked. Both radio buttons share onChangeMode, so it has to use p0 to tell
        // map mode from list mode.
        target.onChangeMode(p0,p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_list_mode, "field 'rb_list_mode' and method 'onChangeMode'");
    target.rb_list_mode = Utils.castView(view, R.id.rb_list_mode, "field 'rb_list_mode'", RadioButton.class);
    rbListModeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChangeMode(p0,p1);
      }
    });
    // The two side panes and the top container get fields only and have no listeners.
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.History_top_view = Utils.findRequiredViewAsType(source, R.id.History_top_view, "field 'History_top_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_history_location, "field 'll_history_location' and method 'll_history_location'");
    target.ll_history_location = Utils.castView(view, R.id.ll_history_location, "field 'll_history_location'", LinearLayout.class);
    llHistoryLocationView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, and doClick passes the tapped
    // view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_history_location(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_time, "field 'll_history_time' and method 'showHistoryTime'");
    target.ll_history_time = Utils.castView(view, R.id.ll_history_time, "field 'll_history_time'", LinearLayout.class);
    llHistoryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistoryTime(p0);
      }
    });
    // The type row's field is ll_history_type, but its click goes to showFeedFireType, so renaming
    // either one does not affect the other.
    view = Utils.findRequiredView(source, R.id.ll_history_type, "field 'll_history_type' and method 'showFeedFireType'");
    target.ll_history_type = Utils.castView(view, R.id.ll_history_type, "field 'll_history_type'", LinearLayout.class);
    llHistoryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFeedFireType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_mode, "field 'll_history_mode' and method 'll_history_mode'");
    target.ll_history_mode = Utils.castView(view, R.id.ll_history_mode, "field 'll_history_mode'", LinearLayout.class);
    llHistoryModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_history_mode(p0);
      }
    });
    // These four TextViews show the values of the location, time, type and mode rows bound above.
    target.history_location = Utils.findRequiredViewAsType(source, R.id.history_location, "field 'history_location'", TextView.class);
    target.history_time = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'history_time'", TextView.class);
    target.history_type = Utils.findRequiredViewAsType(source, R.id.history_type, "field 'history_type'", TextView.class);
    target.history_mode = Utils.findRequiredViewAsType(source, R.id.history_mode, "field 'history_mode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'notice'");
    // tv_notice is checked and cast as a LinearLayout, so the layout element must be a
    // LinearLayout or a subclass of it.
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", LinearLayout.class);
    tvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice(p0);
      }
    });
    // history_search and tv_history bind only a click handler with no field, and their handlers
    // take no arguments.
    view = Utils.findRequiredView(source, R.id.history_search, "method 'history_search'");
    historySearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'tv_history'");
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_history();
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled here, so the fragment keeps no views after
    // unbind.
    target.mStatusBarHeight = null;
    target.rb_map_mode = null;
    target.rb_list_mode = null;
    target.ll_left = null;
    target.ll_right = null;
    target.History_top_view = null;
    target.ll_history_location = null;
    target.ll_history_time = null;
    target.ll_history_type = null;
    target.ll_history_mode = null;
    target.history_location = null;
    target.history_time = null;
    target.history_type = null;
    target.history_mode = null;
    target.tv_notice = null;

    ((CompoundButton) rbMapModeView).setOnCheckedChangeListener(null);
    rbMapModeView = null;
    ((CompoundButton) rbListModeView).setOnCheckedChangeListener(null);
    rbListModeView = null;
    // Like the radio buttons above, each view loses its listener before its reference is dropped.
    // The anonymous listeners hold target, so a view that outlives the binding would otherwise
    // keep the fragment reachable and still forward taps to it.
    llHistoryLocationView.setOnClickListener(null);
    llHistoryLocationView = null;
    llHistoryTimeView.setOnClickListener(null);
    llHistoryTimeView = null;
    llHistoryTypeView.setOnClickListener(null);
    llHistoryTypeView = null;
    llHistoryModeView.setOnClickListener(null);
    llHistoryModeView = null;
    tvNoticeView.setOnClickListener(null);
    tvNoticeView = null;
    historySearchView.setOnClickListener(null);
    historySearchView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
