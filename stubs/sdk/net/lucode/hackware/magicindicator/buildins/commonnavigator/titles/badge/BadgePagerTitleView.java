// Stand-in for MagicIndicator 1.7.0 (net.lucode.hackware.magicindicator): a title view with a badge placed at its text's corner.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;
    private View mBadge;
    private BadgeRule mXRule, mYRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner != null) removeView((View) mInner);
        mInner = inner;
        if (inner != null) addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** null removes the badge. */
    public void setBadgeView(View badge) {
        if (mBadge != null) removeView(mBadge);
        mBadge = badge;
        if (badge != null) addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYRule = rule;
        requestLayout();
    }

    /** true: the badge is removed once its title is selected. */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) mInner.onSelected(index, totalCount);
        if (mAutoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) mInner.onDeselected(index, totalCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadge == null || !(mInner instanceof TextView)) return;
        TextView tv = (TextView) mInner;
        Paint.FontMetrics fm = tv.getPaint().getFontMetrics();
        float textWidth = tv.getPaint().measureText(tv.getText().toString());
        int contentRight = (int) (tv.getLeft() + (tv.getWidth() + textWidth) / 2);
        int contentTop = (int) (tv.getTop() + (tv.getHeight() - (fm.descent - fm.ascent)) / 2);
        // Each rule's anchor is ignored, so x always starts at the text's right edge and y at its
        // top; MagicIndicator places the badge by the rule's anchor.
        int x = contentRight + (mXRule == null ? 0 : mXRule.offset);
        int y = contentTop + (mYRule == null ? 0 : mYRule.offset);
        mBadge.layout(x, y, x + mBadge.getMeasuredWidth(), y + mBadge.getMeasuredHeight());
    }
}
