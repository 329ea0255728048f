/*
 * Connects SetFragment's fields to views in its inflated layout and sends clicks on thirteen views
 * to the fragment's single OnClick method. The constructor makes eight plain field lookups and
 * eleven field lookups that also get a click listener; two more views get a listener but no field.
 * Each clickable view is kept in a private field so that unbind can detach its listener. unbind
 * reverses everything once: it nulls the fragment's fields, then removes the listeners and drops
 * the kept views.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.XImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the two views without
   * fragment fields are reached only through these.
   */
  private View llSaveadviceClickView;

  private View btnLogoffClickView;

  private View cbMuClickView;

  private View cbHectareClickView;

  private View cbAlarmClickView;

  private View llCleanCacheClickView;

  private View llAboutClickView;

  private View llShareClickView;

  private View llVersionUpdateClickView;

  private View llMuClickView;

  private View llHectareClickView;

  private View llSecretClickView;

  private View llPhoneNumClickView;

  /**
   * Runs against the inflated layout; any missing id or wrong view type makes a lookup throw, so
   * the layout must contain every id below.
   */
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // The status bar view is bound as a plain View with no cast and no listener.
    target.mStatusBarHeight = Utils.findRequiredView(source, R.id.status_bar_height, "field 'mStatusBarHeight'");
    target.tvPartmentname = Utils.findRequiredViewAsType(source, R.id.tv_partmentname, "field 'tvPartmentname'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The description string names both the field and OnClick so an error message shows what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.ll_saveadvice, "field 'llSaveadvice' and method 'OnClick'");
    // castView checks the found view against LinearLayout before it is assigned.
    target.llSaveadvice = Utils.castView(view, R.id.ll_saveadvice, "field 'llSaveadvice'", LinearLayout.class);
    // Kept so unbind can detach the listener later.
    llSaveadviceClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still in progress, so a quick double tap reaches OnClick once. Every clickable view here
    // uses the same pattern and passes the clicked view, so OnClick must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Plain lookup: the user name text view gets no listener.
    target.tvUesrname = Utils.findRequiredViewAsType(source, R.id.tv_uesrname, "field 'tvUesrname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'btnLogoff' and method 'OnClick'");
    target.btnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'btnLogoff'", Button.class);
    btnLogoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The checkboxes also route through OnClick, so the fragment sees the click after the checkbox
    // has toggled itself.
    view = Utils.findRequiredView(source, R.id.cb_mu, "field 'cbMu' and method 'OnClick'");
    target.cbMu = Utils.castView(view, R.id.cb_mu, "field 'cbMu'", CheckBox.class);
    cbMuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_hectare, "field 'cbHectare' and method 'OnClick'");
    target.cbHectare = Utils.castView(view, R.id.cb_hectare, "field 'cbHectare'", CheckBox.class);
    cbHectareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alarm, "field 'cbAlarm' and method 'OnClick'");
    target.cbAlarm = Utils.castView(view, R.id.cb_alarm, "field 'cbAlarm'", CheckBox.class);
    cbAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cleanCache, "field 'llCleanCache' and method 'OnClick'");
    target.llCleanCache = Utils.castView(view, R.id.ll_cleanCache, "field 'llCleanCache'", LinearLayout.class);
    llCleanCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Cache text view is display-only; its row is wired just above.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'OnClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'OnClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_update, "field 'llVersionUpdate' and method 'OnClick'");
    target.llVersionUpdate = Utils.castView(view, R.id.ll_version_update, "field 'llVersionUpdate'", LinearLayout.class);
    llVersionUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The mu and hectare rows are wired as well as their checkboxes, so either the row or the box
    // triggers OnClick.
    view = Utils.findRequiredView(source, R.id.ll_mu, "field 'llMu' and method 'OnClick'");
    target.llMu = Utils.castView(view, R.id.ll_mu, "field 'llMu'", LinearLayout.class);
    llMuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hectare, "field 'llHectare' and method 'OnClick'");
    target.llHectare = Utils.castView(view, R.id.ll_hectare, "field 'llHectare'", LinearLayout.class);
    llHectareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The phone number text, the image view and the refresh layout that follow are bound without
    // listeners.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", XImageView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // This row has no fragment field; only a click listener is attached, and the view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.ll_secret, "method 'OnClick'");
    llSecretClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Like the row above, this view is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_phoneNum, "method 'OnClick'");
    llPhoneNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment stops holding views after its view is gone.
    target.mStatusBarHeight = null;
    target.tvPartmentname = null;
    target.tvVersion = null;
    target.llSaveadvice = null;
    target.tvUesrname = null;
    target.btnLogoff = null;
    target.cbMu = null;
    target.cbHectare = null;
    target.cbAlarm = null;
    target.llCleanCache = null;
    target.tvCache = null;
    target.llAbout = null;
    target.llShare = null;
    target.llVersionUpdate = null;
    target.llMu = null;
    target.llHectare = null;
    target.tvPhoneNum = null;
    target.iv_bg = null;
    target.smart_refresh = null;

    // Each kept view loses its listener before the reference is dropped, so the views no longer
    // hold listeners that refer to the fragment.
    llSaveadviceClickView.setOnClickListener(null);
    llSaveadviceClickView = null;
    btnLogoffClickView.setOnClickListener(null);
    btnLogoffClickView = null;
    cbMuClickView.setOnClickListener(null);
    cbMuClickView = null;
    cbHectareClickView.setOnClickListener(null);
    cbHectareClickView = null;
    cbAlarmClickView.setOnClickListener(null);
    cbAlarmClickView = null;
    llCleanCacheClickView.setOnClickListener(null);
    llCleanCacheClickView = null;
    llAboutClickView.setOnClickListener(null);
    llAboutClickView = null;
    llShareClickView.setOnClickListener(null);
    llShareClickView = null;
    llVersionUpdateClickView.setOnClickListener(null);
    llVersionUpdateClickView = null;
    llMuClickView.setOnClickListener(null);
    llMuClickView = null;
    llHectareClickView.setOnClickListener(null);
    llHectareClickView = null;
    // The two views without fragment fields are detached here too, through their kept references.
    llSecretClickView.setOnClickListener(null);
    llSecretClickView = null;
    llPhoneNumClickView.setOnClickListener(null);
    llPhoneNumClickView = null;
  }
}
