/*
 * Binds a HotInfoFragment to its inflated layout: the constructor looks up each view by id, stores
 * it in the fragment's fields, and gives six text views debounced click listeners that call
 * fragment methods. Every lookup goes through findRequiredView or findRequiredViewAsType, which
 * throw when the id is absent or the view has a different type. The description string names the
 * field, so the failure points at it. The views that got listeners are also kept in this class's
 * own fields so that unbind can detach them. unbind clears every fragment field and every
 * listener, and works once only.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class HotInfoFragment_ViewBinding implements Unbinder {
  private HotInfoFragment target;

  /**
   * This field and the five below hold the clickable views found in the constructor; their only
   * use is in unbind, which removes each listener and then drops the reference.
   */
  private View view7f09094e;

  private View view7f09094d;

  private View view7f09094f;

  private View view7f09094b;

  private View view7f090952;

  private View view7f09094c;

  /**
   * source must be the root of the fragment's inflated layout. All lookups run before the
   * constructor returns, so a missing or mistyped view fails at bind time rather than later at
   * first use.
   */
  public HotInfoFragment_ViewBinding(final HotInfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_titile, "field 'mTvTitle'", TextView.class);
    target.mTvFeekBackType = Utils.findRequiredViewAsType(source, R.id.tv_feekback_type, "field 'mTvFeekBackType'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.tv_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tv_detail_address'", TextView.class);
    target.mTvLon = Utils.findRequiredViewAsType(source, R.id.tv_lon_lat, "field 'mTvLon'", TextView.class);
    target.mTvXiangSu = Utils.findRequiredViewAsType(source, R.id.tv_xiangsu, "field 'mTvXiangSu'", TextView.class);
    target.mTvLianXu = Utils.findRequiredViewAsType(source, R.id.tv_lianxu, "field 'mTvLianXu'", TextView.class);
    target.mTvFirstReport = Utils.findRequiredViewAsType(source, R.id.tv_first_report, "field 'mTvFirstReport'", TextView.class);
    target.mTvNewest = Utils.findRequiredViewAsType(source, R.id.tv_newest_report, "field 'mTvNewest'", TextView.class);
    target.ll_up_country = Utils.findRequiredViewAsType(source, R.id.ll_hot_image, "field 'll_up_country'", LinearLayout.class);
    target.mLlHotFeekbackRecord = Utils.findRequiredViewAsType(source, R.id.ll_hot_feekback_record, "field 'mLlHotFeekbackRecord'", LinearLayout.class);
    target.mLlHotCofifacation = Utils.findRequiredViewAsType(source, R.id.ll_hot_modification, "field 'mLlHotCofifacation'", LinearLayout.class);
    target.mLlHotConfirm = Utils.findRequiredViewAsType(source, R.id.ll_hot_confirm, "field 'mLlHotConfirm'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // Clickable views are first found as plain View with a description naming both the field and
    // the handler method. castView then checks the TextView type and reports only the field if the
    // cast fails.
    view = Utils.findRequiredView(source, R.id.tv_hot_image, "field 'tv_up_country' and method 'hotImage'");
    target.tv_up_country = Utils.castView(view, R.id.tv_hot_image, "field 'tv_up_country'", TextView.class);
    view7f09094e = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been released, so a fast double tap reaches hotImage once; the same applies to the other
    // five handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_feekback_record, "field 'mTvHotFeekBackRecord' and method 'hotFeekbackRecord'");
    target.mTvHotFeekBackRecord = Utils.castView(view, R.id.tv_hot_feekback_record, "field 'mTvHotFeekBackRecord'", TextView.class);
    view7f09094d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotFeekbackRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_modification, "field 'mTvHotCofification' and method 'hotCodification'");
    target.mTvHotCofification = Utils.castView(view, R.id.tv_hot_modification, "field 'mTvHotCofification'", TextView.class);
    view7f09094f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotCodification();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_confirm, "field 'mTvHotConfirm' and method 'hotConfirm'");
    target.mTvHotConfirm = Utils.castView(view, R.id.tv_hot_confirm, "field 'mTvHotConfirm'", TextView.class);
    view7f09094b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_share, "field 'tvHotShare' and method 'shareHotspot'");
    target.tvHotShare = Utils.castView(view, R.id.tv_hot_share, "field 'tvHotShare'", TextView.class);
    view7f090952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHotspot();
      }
    });
    target.tv_is_country_forest = Utils.findRequiredViewAsType(source, R.id.tv_is_country_forest, "field 'tv_is_country_forest'", TextView.class);
    target.tv_is_give_country = Utils.findRequiredViewAsType(source, R.id.tv_is_give_country, "field 'tv_is_give_country'", TextView.class);
    target.tv_emergency_feekback_type = Utils.findRequiredViewAsType(source, R.id.tv_emergency_feekback_type, "field 'tv_emergency_feekback_type'", TextView.class);
    target.ll_emergency_feekback_type = Utils.findRequiredViewAsType(source, R.id.ll_emergency_feekback_type, "field 'll_emergency_feekback_type'", LinearLayout.class);
    target.ll_grass_feedback_type = Utils.findRequiredViewAsType(source, R.id.ll_grass_feedback_type, "field 'll_grass_feedback_type'", LinearLayout.class);
    target.ll_hot_info = Utils.findRequiredViewAsType(source, R.id.ll_hot_info, "field 'll_hot_info'", LinearLayout.class);
    target.ll_newest_report = Utils.findRequiredViewAsType(source, R.id.ll_newest_report, "field 'll_newest_report'", LinearLayout.class);
    // target.view is bound as a plain View with no type check, so any view type at this id is
    // accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_hot_daohang, "field 'tvHotDaohang' and method 'daohangHotspot'");
    target.tvHotDaohang = Utils.castView(view, R.id.tv_hot_daohang, "field 'tvHotDaohang'", TextView.class);
    view7f09094c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daohangHotspot();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled before clearing, so a second unbind
    // finds null and throws instead of clearing twice.
    HotInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding the old view hierarchy after its view is
    // destroyed; a later bind fills them again.
    target.mTvTitle = null;
    target.mTvFeekBackType = null;
    target.mTvAddress = null;
    target.tv_detail_address = null;
    target.mTvLon = null;
    target.mTvXiangSu = null;
    target.mTvLianXu = null;
    target.mTvFirstReport = null;
    target.mTvNewest = null;
    target.ll_up_country = null;
    target.mLlHotFeekbackRecord = null;
    target.mLlHotCofifacation = null;
    target.mLlHotConfirm = null;
    target.ll_bottom = null;
    target.tv_up_country = null;
    target.mTvHotFeekBackRecord = null;
    target.mTvHotCofification = null;
    target.mTvHotConfirm = null;
    target.tvHotShare = null;
    target.tv_is_country_forest = null;
    target.tv_is_give_country = null;
    target.tv_emergency_feekback_type = null;
    target.ll_emergency_feekback_type = null;
    target.ll_grass_feedback_type = null;
    target.ll_hot_info = null;
    target.ll_newest_report = null;
    target.view = null;
    target.tvHotDaohang = null;

    // The anonymous listeners capture target, so removing them from the stored views keeps those
    // views from keeping the fragment reachable. Each stored field is then nulled.
    view7f09094e.setOnClickListener(null);
    view7f09094e = null;
    view7f09094d.setOnClickListener(null);
    view7f09094d = null;
    view7f09094f.setOnClickListener(null);
    view7f09094f = null;
    view7f09094b.setOnClickListener(null);
    view7f09094b = null;
    view7f090952.setOnClickListener(null);
    view7f090952 = null;
    view7f09094c.setOnClickListener(null);
    view7f09094c = null;
  }
}
