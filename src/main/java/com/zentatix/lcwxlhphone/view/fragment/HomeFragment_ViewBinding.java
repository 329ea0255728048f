/*
 * Connects a HomeFragment to its inflated layout with ButterKnife's helpers. The constructor looks
 * up each required view in the source view by resource id and stores it in the fragment's matching
 * field. For ten buttons it also installs a debouncing click listener that calls the fragment
 * method of the same name. The views carrying listeners are also kept in this object's own fields
 * so that unbind can detach them later. unbind must run at most once after construction; it nulls
 * the fragment's fields and removes the listeners.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.xgyroscope.XImageView;
import com.hanks.htextview.evaporate.EvaporateTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private HomeFragment target;

  /**
   * Views whose click listeners are set in the constructor. They are kept here, not read back from
   * the fragment, so unbind can still detach each listener after it has cleared the fragment's
   * button fields.
   */
  private View btYjxxClickTarget;

  private View btYhpcClickTarget;

  private View btJgryClickTarget;

  private View btJssjClickTarget;

  private View btSpjkClickTarget;

  private View btLdjcClickTarget;

  private View btSphsClickTarget;

  private View btFhzsClickTarget;

  private View btLsjrClickTarget;

  private View btWxglClickTarget;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class. The quoted text is the description used in that error, so a layout
    // missing any of these ids fails here instead of leaving a null field.
    target.ll_hot_num = Utils.findRequiredViewAsType(source, R.id.ll_hot_num, "field 'll_hot_num'", LinearLayout.class);
    target.tv_hot_none = Utils.findRequiredViewAsType(source, R.id.tv_hot_none, "field 'tv_hot_none'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // iv_wl, iv_wl_nofire and iv_wx are cast to the app's XImageView, so the layout must declare
    // those ids with that class.
    target.iv_wl = Utils.findRequiredViewAsType(source, R.id.iv_wl, "field 'iv_wl'", XImageView.class);
    target.iv_bg_nofire = Utils.findRequiredViewAsType(source, R.id.iv_bg_nofire, "field 'iv_bg_nofire'", ImageView.class);
    target.iv_wl_nofire = Utils.findRequiredViewAsType(source, R.id.iv_wl_nofire, "field 'iv_wl_nofire'", XImageView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", XImageView.class);
    // These six counters are cast to EvaporateTextView from the HTextView library rather than to a
    // plain TextView.
    target.tv_num_rd = Utils.findRequiredViewAsType(source, R.id.tv_num_rd, "field 'tv_num_rd'", EvaporateTextView.class);
    target.tv_num_lh = Utils.findRequiredViewAsType(source, R.id.tv_num_lh, "field 'tv_num_lh'", EvaporateTextView.class);
    target.tv_num_cyh = Utils.findRequiredViewAsType(source, R.id.tv_num_cyh, "field 'tv_num_cyh'", EvaporateTextView.class);
    target.tv_num_rd_rg = Utils.findRequiredViewAsType(source, R.id.tv_num_rd_rg, "field 'tv_num_rd_rg'", EvaporateTextView.class);
    target.tv_num_lh_rg = Utils.findRequiredViewAsType(source, R.id.tv_num_lh_rg, "field 'tv_num_lh_rg'", EvaporateTextView.class);
    target.tv_num_cyh_rg = Utils.findRequiredViewAsType(source, R.id.tv_num_cyh_rg, "field 'tv_num_cyh_rg'", EvaporateTextView.class);
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    // Reused for each button: the view is found once, untyped, and that same instance serves the
    // typed field, the stored click target and the listener.
    View view;
    // The description names both the field and the method because a missing id breaks both
    // bindings.
    view = Utils.findRequiredView(source, R.id.bt_yjxx, "field 'bt_yjxx' and method 'bt_yjxx'");
    target.bt_yjxx = Utils.castView(view, R.id.bt_yjxx, "field 'bt_yjxx'", Button.class);
    btYjxxClickTarget = view;
    // The debouncing listener ignores a click that follows another before the listener re-enables
    // itself, so a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler uses the final constructor parameter, not this.target, so it would still
        // reach the fragment after unbind nulls the field; for that reason unbind also removes the
        // listener.
        target.bt_yjxx();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yhpc, "field 'bt_yhpc' and method 'bt_yhpc'");
    target.bt_yhpc = Utils.castView(view, R.id.bt_yhpc, "field 'bt_yhpc'", Button.class);
    btYhpcClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_yhpc();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jgry, "field 'bt_jgry' and method 'bt_jgry'");
    target.bt_jgry = Utils.castView(view, R.id.bt_jgry, "field 'bt_jgry'", Button.class);
    btJgryClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_jgry();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jssj, "field 'bt_jssj' and method 'bt_jssj'");
    target.bt_jssj = Utils.castView(view, R.id.bt_jssj, "field 'bt_jssj'", Button.class);
    btJssjClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_jssj();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_spjk, "field 'bt_spjk' and method 'bt_spjk'");
    target.bt_spjk = Utils.castView(view, R.id.bt_spjk, "field 'bt_spjk'", Button.class);
    btSpjkClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_spjk();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ldjc, "field 'bt_ldjc' and method 'bt_ldjc'");
    target.bt_ldjc = Utils.castView(view, R.id.bt_ldjc, "field 'bt_ldjc'", Button.class);
    btLdjcClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_ldjc();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sphs, "field 'bt_sphs' and method 'bt_sphs'");
    target.bt_sphs = Utils.castView(view, R.id.bt_sphs, "field 'bt_sphs'", Button.class);
    btSphsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_sphs();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fhzs, "field 'bt_fhzs' and method 'bt_fhzs'");
    target.bt_fhzs = Utils.castView(view, R.id.bt_fhzs, "field 'bt_fhzs'", Button.class);
    btFhzsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_fhzs();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_lsjr, "field 'bt_lsjr' and method 'bt_lsjr'");
    target.bt_lsjr = Utils.castView(view, R.id.bt_lsjr, "field 'bt_lsjr'", Button.class);
    btLsjrClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_lsjr();
      }
    });
    // The last button follows the same find, cast, store and listen steps as the nine above.
    // Adding a button means repeating all four steps and adding the matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.bt_wxgl, "field 'bt_wxgl' and method 'bt_wxgl'");
    target.bt_wxgl = Utils.castView(view, R.id.bt_wxgl, "field 'bt_wxgl'", Button.class);
    btWxglClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bt_wxgl();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the fragment's fields can still be cleared after
    // this.target is set to null.
    HomeFragment target = this.target;
    // A second call finds target null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding the view hierarchy, so the views can be
    // collected even while the fragment instance stays alive.
    target.ll_hot_num = null;
    target.tv_hot_none = null;
    target.iv_bg = null;
    target.iv_wl = null;
    target.iv_bg_nofire = null;
    target.iv_wl_nofire = null;
    target.iv_wx = null;
    target.tv_num_rd = null;
    target.tv_num_lh = null;
    target.tv_num_cyh = null;
    target.tv_num_rd_rg = null;
    target.tv_num_lh_rg = null;
    target.tv_num_cyh_rg = null;
    target.ll_btns = null;
    target.bt_yjxx = null;
    target.bt_yhpc = null;
    target.bt_jgry = null;
    target.bt_jssj = null;
    target.bt_spjk = null;
    target.bt_ldjc = null;
    target.bt_sphs = null;
    target.bt_fhzs = null;
    target.bt_lsjr = null;
    target.bt_wxgl = null;

    // Each listener is removed before its stored view reference is dropped. These fields are read
    // without null checks, which holds because the constructor either sets all ten or throws.
    btYjxxClickTarget.setOnClickListener(null);
    btYjxxClickTarget = null;
    btYhpcClickTarget.setOnClickListener(null);
    btYhpcClickTarget = null;
    btJgryClickTarget.setOnClickListener(null);
    btJgryClickTarget = null;
    btJssjClickTarget.setOnClickListener(null);
    btJssjClickTarget = null;
    btSpjkClickTarget.setOnClickListener(null);
    btSpjkClickTarget = null;
    btLdjcClickTarget.setOnClickListener(null);
    btLdjcClickTarget = null;
    btSphsClickTarget.setOnClickListener(null);
    btSphsClickTarget = null;
    btFhzsClickTarget.setOnClickListener(null);
    btFhzsClickTarget = null;
    btLsjrClickTarget.setOnClickListener(null);
    btLsjrClickTarget = null;
    // This is the last of the ten listener removals. After it the object holds no views and cannot
    // be bound again.
    btWxglClickTarget.setOnClickListener(null);
    btWxglClickTarget = null;
  }
}
