/*
 * Binds the views of one hot-list row to the fields of HotListModeAdapter.ViewHolder and wires
 * five of them to the holder's click methods. The constructor looks up each view in the inflated
 * row by resource id and stores it in the holder. For each clickable view it also keeps the view
 * in a private field, so unbind can detach its listener later. unbind clears the holder fields and
 * those listeners, and it can run only once per binding; a second call throws.
 */
package com.zentatix.lcwxlhphone.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class HotListModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which is how a second unbind call is detected.
   */
  private HotListModeAdapter.ViewHolder target;

  /**
   * Each of these five fields holds a view that got a click listener in the constructor, and is
   * kept only so unbind can remove that listener.
   */
  private View view7f09094f;

  private View view7f090915;

  private View view7f09094d;

  private View view7f0909a3;

  private View view7f0909bd;

  /**
   * If an id is missing from source, or a view is of the wrong class, ButterKnife throws at once,
   * and the quoted field text names the binding that failed, so the row layout must contain every
   * id used here.
   */
  public HotListModeAdapter$ViewHolder_ViewBinding(final HotListModeAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", RelativeLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_AddressDetail, "field 'mTvAddressDetail'", TextView.class);
    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
    target.mTvFireType = Utils.findRequiredViewAsType(source, R.id.tv_fire_type, "field 'mTvFireType'", TextView.class);
    target.mTvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'mTvFireStatus'", TextView.class);
    target.mTvXiangSu = Utils.findRequiredViewAsType(source, R.id.tv_xiangsu, "field 'mTvXiangSu'", TextView.class);
    target.mTvLianXu = Utils.findRequiredViewAsType(source, R.id.tv_lianxu, "field 'mTvLianXu'", TextView.class);
    target.tv_is_give_country = Utils.findRequiredViewAsType(source, R.id.tv_is_give_country, "field 'tv_is_give_country'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mTvLon = Utils.findRequiredViewAsType(source, R.id.tv_lon_lat, "field 'mTvLon'", TextView.class);
    // Clickable views are fetched untyped first and then cast, because the same view object is
    // both stored in the holder and remembered here for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_up_country, "field 'tv_up_country' and method 'upCountry'");
    target.tv_up_country = Utils.castView(view, R.id.tv_up_country, "field 'tv_up_country'", TextView.class);
    view7f0909bd = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap runs upCountry once;
    // target is the final constructor parameter captured by the anonymous class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upCountry();
      }
    });
    target.mTvFirstReport = Utils.findRequiredViewAsType(source, R.id.tv_first_report, "field 'mTvFirstReport'", TextView.class);
    target.mTvNewestReport = Utils.findRequiredViewAsType(source, R.id.tv_newest_report, "field 'mTvNewestReport'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.mLlHotFeekbackRecord = Utils.findRequiredViewAsType(source, R.id.ll_hot_feekback_record, "field 'mLlHotFeekbackRecord'", LinearLayout.class);
    target.mLlHotCofifacation = Utils.findRequiredViewAsType(source, R.id.ll_hot_modification, "field 'mLlHotCofifacation'", LinearLayout.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_feekback_record, "field 'mTvHotFeekBackRecord' and method 'feedbackRecord'");
    target.mTvHotFeekBackRecord = Utils.castView(view, R.id.tv_hot_feekback_record, "field 'mTvHotFeekBackRecord'", TextView.class);
    view7f09094d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_modification, "field 'mTvHotCofification' and method 'hotModification'");
    target.mTvHotCofification = Utils.castView(view, R.id.tv_hot_modification, "field 'mTvHotCofification'", TextView.class);
    view7f09094f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotModification();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShareHospot' and method 'shareHotspot'");
    target.mTvShareHospot = Utils.castView(view, R.id.tv_share, "field 'mTvShareHospot'", TextView.class);
    view7f0909a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHotspot();
      }
    });
    target.tv_reed_back = Utils.findRequiredViewAsType(source, R.id.tv_reed_back, "field 'tv_reed_back'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_daohang, "field 'mTvdaohangHospot' and method 'daohangHotspot'");
    target.mTvdaohangHospot = Utils.castView(view, R.id.tv_daohang, "field 'mTvdaohangHospot'", TextView.class);
    view7f090915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.daohangHotspot();
      }
    });
  }

  /**
   * Reads target into a local before nulling the field, so the rest of the method can still clear
   * the holder; because the field is already null, a repeated call fails the check with
   * IllegalStateException instead of clearing twice.
   */
  @Override
  public void unbind() {
    HotListModeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.ll3 = null;
    target.ll_share = null;
    target.mTvTitle = null;
    target.mTvAddressDetail = null;
    target.mIvNew = null;
    target.mTvFireType = null;
    target.mTvFireStatus = null;
    target.mTvXiangSu = null;
    target.mTvLianXu = null;
    target.tv_is_give_country = null;
    target.tv_address = null;
    target.mTvLon = null;
    target.tv_up_country = null;
    target.mTvFirstReport = null;
    target.mTvNewestReport = null;
    target.tv_type = null;
    target.mLlHotFeekbackRecord = null;
    target.mLlHotCofifacation = null;
    target.ll7 = null;
    target.mTvHotFeekBackRecord = null;
    target.mTvHotCofification = null;
    target.mTvShareHospot = null;
    target.tv_reed_back = null;
    target.mTvdaohangHospot = null;

    // The listeners must be removed because each anonymous listener holds the holder, so a
    // listener left attached would keep the holder reachable after unbind.
    view7f0909bd.setOnClickListener(null);
    view7f0909bd = null;
    view7f09094d.setOnClickListener(null);
    view7f09094d = null;
    view7f09094f.setOnClickListener(null);
    view7f09094f = null;
    view7f0909a3.setOnClickListener(null);
    view7f0909a3 = null;
    view7f090915.setOnClickListener(null);
    view7f090915 = null;
  }
}
