/*
 * Dropdown with an arrow offering four fire-risk filters as CheckedTextViews: all,
 * DailyFireForecast, HighFireDanger and HighFireWarning. setType chooses which is checked from a
 * type string, with an empty string selecting ct_all. Each click handler, wired through
 * ButterKnife, checks its own row, sends the same string to the listener and closes the popup, so
 * the strings in setType and in the handlers must stay identical.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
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

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class FireRiskTypePopupArrow extends BasePopupWindow {

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.ct_all)
    CheckedTextView ct_all;
    @BindView(R.id.ct_DailyFireForecast)
    CheckedTextView ct_DailyFireForecast;
    @BindView(R.id.ct_HighFireDanger)
    CheckedTextView ct_HighFireDanger;
    @BindView(R.id.ct_HighFireWarning)
    CheckedTextView ct_HighFireWarning;
    private SetTypeListener listener;

    public interface SetTypeListener {
        void setType(String type);
    }

    public void setListener(SetTypeListener listener) {
        this.listener = listener;
    }

    /**
     * mIvArrow is bound in onViewCreated, so this call relies on setContentView having triggered
     * it first.
     */
    public FireRiskTypePopupArrow(Context context) {
        super(context);
        setContentView(R.layout.popup_arrow_fire_risk);
        setBackgroundColor(Color.TRANSPARENT);
        //实现缩放的中心点
        ViewUtil.setViewPivotRatio(mIvArrow, 0.5f, 0.5f);
    }

    /**
     * Clears all four first so at most one stays checked. Null or empty checks ct_all; a string
     * matching none of the three names leaves every row unchecked.
     */
    public void setType(String type) {
        ct_all.setChecked(false);
        ct_DailyFireForecast.setChecked(false);
        ct_HighFireDanger.setChecked(false);
        ct_HighFireWarning.setChecked(false);

        if (TextUtils.isEmpty(type)) {
            ct_all.setChecked(true);
        } else if (type.equals("DailyFireForecast")) {
            ct_DailyFireForecast.setChecked(true);
        } else if (type.equals("HighFireDanger")) {
            ct_HighFireDanger.setChecked(true);
        } else if (type.equals("HighFireWarning")) {
            ct_HighFireWarning.setChecked(true);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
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

    @Override
    public void onPopupLayout(Rect popupRect, Rect anchorRect) {
        mIvArrow.setVisibility(View.VISIBLE);

        // Unlike the file-type popup, the offset is a fixed dip2px(83) and ignores both popupRect
        // and anchorRect.
        mIvArrow.setTranslationX(Utility.dip2px(getContext(), 83)); //通过X轴方向偏移实现箭头居中对齐
        mIvArrow.setRotation(180f);
    }

    /**
     * Passes an empty string, which setType maps back to ct_all; a null listener is skipped but
     * the popup still closes.
     */
    @OnClick(R.id.ct_all)
    public void ct_all() {
        setType("");
        if (listener != null) {
            listener.setType("");
        }
        FireRiskTypePopupArrow.this.dismiss();
    }

    @OnClick(R.id.ct_DailyFireForecast)
    public void ct_DailyFireForecast() {
        setType("DailyFireForecast");
        if (listener != null) {
            listener.setType("DailyFireForecast");
        }
        FireRiskTypePopupArrow.this.dismiss();
    }

    @OnClick(R.id.ct_HighFireDanger)
    public void ct_HighFireDanger() {
        setType("HighFireDanger");
        if (listener != null) {
            listener.setType("HighFireDanger");
        }
        FireRiskTypePopupArrow.this.dismiss();
    }

    /**
     * Same sequence as the other handlers: mark the row, notify with the same literal that setType
     * compares against, then close.
     */
    @OnClick(R.id.ct_HighFireWarning)
    public void ct_HighFireWarning() {
        setType("HighFireWarning");
        if (listener != null) {
            listener.setType("HighFireWarning");
        }
        FireRiskTypePopupArrow.this.dismiss();
    }
}
