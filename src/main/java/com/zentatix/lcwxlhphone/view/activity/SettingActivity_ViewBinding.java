/*
 * Binds SettingActivity's views by looking each id up in one root view and failing at once if it
 * is absent or of the wrong class. Each bound view is stored in the activity's field. The fourteen
 * clickable views are also kept here, because unbind must reach them to detach their listeners.
 * Every listener forwards to the single target.OnClick, which has to tell the views apart by the
 * View it receives. Binding must come after the layout is set. unbind may run only once: it clears
 * the activity's fields first, then the listeners.
 */
package com.zentatix.lcwxlhphone.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

/**
 * Fills SettingActivity's view fields from activity_set and sends clicks on fourteen views to
 * target.OnClick. unbind() undoes both the fields and the listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each *ClickView field holds a view that got a listener, so unbind can remove it; ll_secret and
   * ll_phoneNum are reachable only through these fields because the activity has no field for
   * them.
   */
  private View llShareClickView;

  private View btnLogoffClickView;

  private View llBackClickView;

  private View cbMuClickView;

  private View llMuClickView;

  private View cbHectareClickView;

  private View llHectareClickView;

  private View cbAlarmClickView;

  private View llVersionUpdateClickView;

  private View llSaveadviceClickView;

  private View llAboutClickView;

  private View llCleanCacheClickView;

  private View llSecretClickView;

  private View llPhoneNumClickView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, or
   * every findRequiredView below throws.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is not under source, so removing
    // ll_share from the layout fails at bind time rather than as a later null pointer.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'OnClick'");
    // castView checks the class and throws with the field description, instead of a
    // ClassCastException at some later use.
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and the drop is
    // shared across all debounced views, so a double tap or two views tapped together reach
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so OnClick can dispatch on its id.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logoff, "field 'btnLogoff' and method 'OnClick'");
    target.btnLogoff = Utils.castView(view, R.id.btn_logoff, "field 'btnLogoff'", Button.class);
    btnLogoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'OnClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // A CheckBox toggles its checked state before calling its click listener, so OnClick already
    // sees the new state of cbMu, cbHectare and cbAlarm.
    view = Utils.findRequiredView(source, R.id.cb_mu, "field 'cbMu' and method 'OnClick'");
    target.cbMu = Utils.castView(view, R.id.cb_mu, "field 'cbMu'", CheckBox.class);
    cbMuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mu, "field 'llMu' and method 'OnClick'");
    target.llMu = Utils.castView(view, R.id.ll_mu, "field 'llMu'", LinearLayout.class);
    llMuClickView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_hectare, "field 'llHectare' and method 'OnClick'");
    target.llHectare = Utils.castView(view, R.id.ll_hectare, "field 'llHectare'", LinearLayout.class);
    llHectareClickView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_version_update, "field 'llVersionUpdate' and method 'OnClick'");
    target.llVersionUpdate = Utils.castView(view, R.id.ll_version_update, "field 'llVersionUpdate'", LinearLayout.class);
    llVersionUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_saveadvice, "field 'llSaveadvice' and method 'OnClick'");
    target.llSaveadvice = Utils.castView(view, R.id.ll_saveadvice, "field 'llSaveadvice'", LinearLayout.class);
    llSaveadviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'OnClick'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These text views are only displayed, so they get a field but no listener and no *ClickView
    // entry.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvPartmentname = Utils.findRequiredViewAsType(source, R.id.tv_partmentname, "field 'tvPartmentname'", TextView.class);
    target.tvUesrname = Utils.findRequiredViewAsType(source, R.id.tv_uesrname, "field 'tvUesrname'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cleanCache, "field 'llCleanCache' and method 'OnClick'");
    target.llCleanCache = Utils.castView(view, R.id.ll_cleanCache, "field 'llCleanCache'", LinearLayout.class);
    llCleanCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Only the method is named in the description because ll_secret has no activity field; the
    // same holds for ll_phoneNum below.
    view = Utils.findRequiredView(source, R.id.ll_secret, "method 'OnClick'");
    llSecretClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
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
    // The field is nulled before any cleanup, so a repeated call reaches the null check and throws
    // instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code that runs after unbind must not
    // touch them.
    target.llShare = null;
    target.btnLogoff = null;
    target.llBack = null;
    target.cbMu = null;
    target.llMu = null;
    target.cbHectare = null;
    target.llHectare = null;
    target.cbAlarm = null;
    target.llVersionUpdate = null;
    target.llSaveadvice = null;
    target.llAbout = null;
    target.tvPhoneNum = null;
    target.tvPartmentname = null;
    target.tvUesrname = null;
    target.tvCache = null;
    target.llCleanCache = null;
    target.tvVersion = null;

    // Each listener is an anonymous class holding target; removing it stops the view tree from
    // keeping the activity reachable.
    llShareClickView.setOnClickListener(null);
    llShareClickView = null;
    btnLogoffClickView.setOnClickListener(null);
    btnLogoffClickView = null;
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    cbMuClickView.setOnClickListener(null);
    cbMuClickView = null;
    llMuClickView.setOnClickListener(null);
    llMuClickView = null;
    cbHectareClickView.setOnClickListener(null);
    cbHectareClickView = null;
    llHectareClickView.setOnClickListener(null);
    llHectareClickView = null;
    cbAlarmClickView.setOnClickListener(null);
    cbAlarmClickView = null;
    llVersionUpdateClickView.setOnClickListener(null);
    llVersionUpdateClickView = null;
    llSaveadviceClickView.setOnClickListener(null);
    llSaveadviceClickView = null;
    llAboutClickView.setOnClickListener(null);
    llAboutClickView = null;
    llCleanCacheClickView.setOnClickListener(null);
    llCleanCacheClickView = null;
    llSecretClickView.setOnClickListener(null);
    llSecretClickView = null;
    llPhoneNumClickView.setOnClickListener(null);
    llPhoneNumClickView = null;
  }
}
