/*
 * Provides an arrow-shaped layer-control popup with switches for the DL, LZ and XB layers, alpha
 * seek bars for DL and LZ, and a legend switch. Switch toggles and bar moves are forwarded to a
 * LayerControlLintener, and bars report progress as a fraction of their maximum. The click
 * handlers keep DL and LZ mutually exclusive. Turning one on checks the other off, resets its bar
 * to 0 with the inactive look, and sets the active bar to 5, after which sc_tuli recomputes the
 * legend. The constructor uses the bound view fields right after setContentView, so the binding in
 * onViewCreated must already have run.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class LayerPopupArrow extends BasePopupWindow {
    public static String DL_MAP="地类分布图",LZ_MAP="林种分布图",SL_MAP="森林分布图",XB_MAP="小班图";
    /**
     * LayerPopupArrow_ViewBinding assigns these fields directly, so they stay package-visible;
     * they are null before binding and after unbind.
     */
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.sc_dl)
    Switch sc_dl;
    @BindView(R.id.sb_dl)
    SeekBar sb_dl;
    @BindView(R.id.sc_lz)
    Switch sc_lz;
    @BindView(R.id.sb_lz)
    SeekBar sb_lz;
    @BindView(R.id.sc_xb)
    Switch sc_xb;
    @BindView(R.id.sc_tuli)
    Switch sc_tuli;

    @BindView(R.id.iv_dl)
    ImageView iv_dl;
    @BindView(R.id.iv_lz)
    ImageView iv_lz;
    @BindView(R.id.iv_sl)
    ImageView iv_sl;
    @BindView(R.id.ll_tuli)
    LinearLayout ll_tuli;
    /**
     * A null listener is allowed; every callback checks for it and returns early.
     */
    public void setListener(LayerControlLintener listener) {
        mListener = listener;
    }

    private LayerControlLintener mListener;
    public LayerPopupArrow(Context context) {
        super(context);
        setContentView(R.layout.popup_arrow_layer);
        // Fully transparent background with no dim; outside touches are allowed and do not close
        // the popup.
        setBackgroundColor(0x00000000);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        // Both bars start disabled and are enabled only in sc_dl and sc_lz when their switch is
        // on.
        sb_dl.setEnabled(false);
        sb_lz.setEnabled(false);
        // A pivot ratio of 0.5, 0.5 sets the pivot at the arrow's centre, so the 270° rotation in
        // onPopupLayout turns it around its middle.
        ViewUtil.setViewPivotRatio(mIvArrow, 0.5f, 0.5f);
        // One listener serves three switches and dispatches by identity. It also fires for
        // setChecked(false) calls in sc_dl and sc_lz, so turning DL on also sends showLz(false)
        // when LZ was checked.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener == null) {
                    return;
                }
                if (buttonView == sc_dl) {
                    mListener.showDl(isChecked);
                } else if (buttonView == sc_lz) {
                    mListener.showLz(isChecked);
                } else if (buttonView == sc_xb) {
                    mListener.showXb(isChecked);
                }
            }
        };
        sc_dl.setOnCheckedChangeListener(listener);
        sc_lz.setOnCheckedChangeListener(listener);
        sc_xb.setOnCheckedChangeListener(listener);
        // fromUser is ignored, so setProgress calls in the click handlers also send alpha updates;
        // with a max of 10, progress 5 sends 0.5.
        SeekBar.OnSeekBarChangeListener listener2 = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener == null) {
                    return;
                }
                float progress_fl = (float) progress / seekBar.getMax();
                if (seekBar == sb_dl) {
                    mListener.showDlAlpha(progress_fl);
                } else if (seekBar == sb_lz) {
                    mListener.showLzAlpha(progress_fl);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        sb_dl.setOnSeekBarChangeListener(listener2);
        sb_lz.setOnSeekBarChangeListener(listener2);
    }
    /**
     * Runs on click after the switch has toggled, so isChecked is the new state. The four
     * drawables are the selected and default looks for the bar and thumb.
     */
    @OnClick(R.id.sc_lz)
    public void sc_lz() {
        Drawable drawableStart = getContext().getResources().getDrawable(R.drawable.layeralpha_bar_select);
        Drawable drawableStart_d = getContext().getResources().getDrawable(R.drawable.layeralpha_bar);
        Drawable drawableStart_bt =getContext().getResources().getDrawable(R.drawable.switch_account_circle_small);
        Drawable drawableStart_d_bt =getContext().getResources().getDrawable(R.drawable.switch_white_circle_small);
        if(sc_lz.isChecked())
        {
            sb_lz.setProgress(5);
            sb_lz.setProgressDrawable(drawableStart);
            sb_lz.setThumb(drawableStart_bt);
            // Unchecking DL here fires the shared checked listener, which reports showDl(false),
            // while the bar reset to 0 reports a DL alpha of 0.
            sc_dl.setChecked(false);
            sb_dl.setProgress(0);
            sb_dl.setProgressDrawable(drawableStart_d);
            sb_dl.setThumb(drawableStart_d_bt);
            sb_lz.setEnabled(true);
            sb_dl.setEnabled(false);
            iv_dl.setVisibility(View.GONE);
        }
        else {
            sb_lz.setProgress(0);
            sb_lz.setProgressDrawable(drawableStart_d);
            sb_lz.setThumb(drawableStart_d_bt);
            sb_lz.setEnabled(false);
        }
        // The legend is recomputed after every state change so it matches whichever layer is now
        // on.
        sc_tuli();
    }
    /**
     * Mirror of sc_lz for the DL switch; iv_lz is not hidden here because the sc_tuli call at the
     * end handles it.
     */
    @OnClick(R.id.sc_dl)
    public void sc_dl() {
        Drawable drawableStart = getContext().getResources().getDrawable(R.drawable.layeralpha_bar_select);
        Drawable drawableStart_d = getContext().getResources().getDrawable(R.drawable.layeralpha_bar);
        Drawable drawableStart_bt =getContext().getResources().getDrawable(R.drawable.switch_account_circle_small);
        Drawable drawableStart_d_bt =getContext().getResources().getDrawable(R.drawable.switch_white_circle_small);
        if(sc_dl.isChecked())
        {
            sb_dl.setProgress(5);
            sb_dl.setProgressDrawable(drawableStart);
            sb_dl.setThumb(drawableStart_bt);
            sc_lz.setChecked(false);
            sb_lz.setProgress(0);
            sb_lz.setProgressDrawable(drawableStart_d);
            sb_lz.setThumb(drawableStart_d_bt);
            sb_dl.setEnabled(true);
            sb_lz.setEnabled(false);
        }
        else
        {
            sb_dl.setProgress(0);
            sb_dl.setProgressDrawable(drawableStart_d);
            sb_dl.setThumb(drawableStart_d_bt);
            sb_dl.setEnabled(false);
        }
        sc_tuli();
    }
    /**
     * Everything is hidden first, then one legend is shown. LZ takes priority over DL if both are
     * checked, and if neither is checked, ll_tuli stays hidden even with the legend switch on.
     */
    @OnClick(R.id.sc_tuli)
    public void sc_tuli() {
        if(!sc_tuli.isChecked())
        {
            iv_dl.setVisibility(View.GONE);
            iv_lz.setVisibility(View.GONE);
            ll_tuli.setVisibility(View.GONE);
        }
        else
        {
            ll_tuli.setVisibility(View.GONE);
            iv_dl.setVisibility(View.GONE);
            iv_lz.setVisibility(View.GONE);
            if(sc_lz.isChecked())
            {
                ll_tuli.setVisibility(View.VISIBLE);
                iv_lz.setVisibility(View.VISIBLE);
                iv_dl.setVisibility(View.GONE);
            }
            else if(sc_dl.isChecked())
            {
                ll_tuli.setVisibility(View.VISIBLE);
                iv_lz.setVisibility(View.GONE);
                iv_dl.setVisibility(View.VISIBLE);
            }
        }

    }
    @Override
    public void onViewCreated(View contentView) {
        // Binding happens here so the @BindView fields and @OnClick handlers are in place before
        // the constructor uses them.
        ButterKnife.bind(this, contentView);
    }
    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }



    /**
     * The anchor and popup rects are ignored; the arrow is always placed at 217 dp across and 15
     * dp down and rotated 270°.
     */
    @Override
    public void onPopupLayout(Rect popupViewRect, Rect anchorRect) {
        mIvArrow.setVisibility(View.VISIBLE);
        mIvArrow.setTranslationX(Utility.dip2px(getContext(),217));
        mIvArrow.setTranslationY(Utility.dip2px(getContext(),15));
        mIvArrow.setRotation(270f);
    }

    /**
     * Each alpha value is progress divided by the bar's maximum, so it runs from 0 to 1.
     */
    public interface LayerControlLintener{
        void showDl(boolean isChecked);//显示地类（或森林）图层
        void showDlAlpha(float alpha);//显示地类（或森林）图层透明度(0-1)
        void showLz(boolean isChecked);//显示林种图层
        void showLzAlpha(float alpha);//显示林种图层透明度(0-1)
        void showXb(boolean isChecked);//显示小班图层
    }

}
