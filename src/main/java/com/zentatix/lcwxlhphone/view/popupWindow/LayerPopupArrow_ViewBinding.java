/*
 * Binds LayerPopupArrow's views in the ButterKnife manner. The constructor finds each required
 * view in source by id, casts it, and stores it in the target's field. For the three switches, it
 * also installs debounced click listeners that call sc_dl, sc_lz and sc_tuli. Those three views
 * are kept so unbind can detach the listeners. unbind clears every field and can run only once.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatix.lcwxlhphone.R;

public class LayerPopupArrow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LayerPopupArrow target;

  /**
   * Kept only so unbind can remove the click listeners it installed.
   */
  private View scDlView;
  private View scLzView;
  private View scTuliView;

  public LayerPopupArrow_ViewBinding(final LayerPopupArrow target, View source) {
    this.target = target;

    // A missing view or wrong type fails at once, with the quoted description in the error
    // message.
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    View view;
    // Looked up once and then cast, because the same view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.sc_dl, "field 'sc_dl' and method 'sc_dl'");
    target.sc_dl = Utils.castView(view, R.id.sc_dl, "field 'sc_dl'", Switch.class);
    scDlView = view;
    // The debouncing listener drops rapid repeat clicks, and the switch has already toggled when
    // sc_dl runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc_dl();
      }
    });
    target.sb_dl = Utils.findRequiredViewAsType(source, R.id.sb_dl, "field 'sb_dl'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.sc_lz, "field 'sc_lz' and method 'sc_lz'");
    target.sc_lz = Utils.castView(view, R.id.sc_lz, "field 'sc_lz'", Switch.class);
    scLzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc_lz();
      }
    });
    target.sb_lz = Utils.findRequiredViewAsType(source, R.id.sb_lz, "field 'sb_lz'", SeekBar.class);
    target.sc_xb = Utils.findRequiredViewAsType(source, R.id.sc_xb, "field 'sc_xb'", Switch.class);
    view = Utils.findRequiredView(source, R.id.sc_tuli, "field 'sc_tuli' and method 'sc_tuli'");
    target.sc_tuli = Utils.castView(view, R.id.sc_tuli, "field 'sc_tuli'", Switch.class);
    scTuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc_tuli();
      }
    });
    target.iv_dl = Utils.findRequiredViewAsType(source, R.id.iv_dl, "field 'iv_dl'", ImageView.class);
    target.iv_lz = Utils.findRequiredViewAsType(source, R.id.iv_lz, "field 'iv_lz'", ImageView.class);
    target.iv_sl = Utils.findRequiredViewAsType(source, R.id.iv_sl, "field 'iv_sl'", ImageView.class);
    target.ll_tuli = Utils.findRequiredViewAsType(source, R.id.ll_tuli, "field 'll_tuli'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeat call finds null and throws instead of
    // clearing twice.
    LayerPopupArrow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrow = null;
    target.sc_dl = null;
    target.sb_dl = null;
    target.sc_lz = null;
    target.sb_lz = null;
    target.sc_xb = null;
    target.sc_tuli = null;
    target.iv_dl = null;
    target.iv_lz = null;
    target.iv_sl = null;
    target.ll_tuli = null;

    // Removing the listeners stops the switches from calling into the popup after its fields are
    // null.
    scDlView.setOnClickListener(null);
    scDlView = null;
    scLzView.setOnClickListener(null);
    scLzView = null;
    scTuliView.setOnClickListener(null);
    scTuliView = null;
  }
}
