/*
 * Shows a transparent arrow popup with two checkable choices and reports which one the user picks.
 * setHistorySearchYj keeps the two items in opposite checked states. Each item's click handler
 * applies that state, passes the matching boolean to an optional SetModeListener, and then
 * dismisses the popup. The constructor uses the arrow view right after setContentView, so it
 * relies on onViewCreated having bound the fields by then.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.Utility;
import com.zentatix.utils.ViewUtil;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopupArrow extends razerdp.basepopup.BasePopupWindow {

    @BindView(R.id.ct_lincao)
    CheckedTextView ct_lincao;
    @BindView(R.id.ct_yingji)
    CheckedTextView ct_yingji;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    private SetModeListener listener;

    public void setListener(SetModeListener listener) {
        this.listener = listener;
    }

    public PopupArrow(Context context) {
        super(context);
        setContentView(R.layout.popup_arrow);
        setBackgroundColor(Color.TRANSPARENT);
        ViewUtil.setViewPivotRatio(mIvArrow, 0.5f, 0.5f);
    }

    /* 设置历史记录搜索显示模式 */
    public void setHistorySearchYj(boolean yingji) {
        // The two items are always set to opposite states. Passing true checks ct_yingji and
        // unchecks ct_lincao, and false does the reverse.
        if (yingji) {
            ct_yingji.setChecked(true);
            ct_lincao.setChecked(false);
        } else {
            ct_yingji.setChecked(false);
            ct_lincao.setChecked(true);
        }
    }

    @OnClick(R.id.ct_lincao)
    public void ct_lincao() {
        // The checks are updated before the listener is told, so a listener that reads the popup
        // sees the new state. A null listener is simply skipped.
        setHistorySearchYj(false);
        if (listener != null)
            listener.setMode(false);
        dismiss();
    }

    @OnClick(R.id.ct_yingji)
    public void ct_yingji() {
        setHistorySearchYj(true);
        // Reports true for this item, the reverse of the ct_lincao handler.
        if (listener != null)
            listener.setMode(true);
        dismiss();
    }

    @Override
    public void onViewCreated(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    @Override
    public void onPopupLayout(Rect anchorViewRect, Rect contentViewRect) {
        mIvArrow.setVisibility(View.VISIBLE);
        // The arrow is placed 53dp from its layout position and turned 180 degrees on every
        // layout.
        mIvArrow.setTranslationX(Utility.dip2px(getContext(), 53));
        mIvArrow.setRotation(180);
    }

    /**
     * Receives true when ct_yingji is chosen and false when ct_lincao is chosen.
     */
    public interface SetModeListener {
        void setMode(boolean yingji);
    }

}
