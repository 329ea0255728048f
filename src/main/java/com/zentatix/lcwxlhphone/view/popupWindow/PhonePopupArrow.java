/*
 * Shows a transparent popup with an arrow that offers to dial a given number and, for numbers
 * matching one pattern, to open a text message to it. The constructor inflates the layout and then
 * uses the arrow view, so it relies on onViewCreated having bound the fields during
 * setContentView. setPhone must be called before the user taps, because both click handlers read
 * the stored number. Each tap starts an intent on the popup's context and then dismisses the
 * popup, and showing and dismissing both fade the content.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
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

import java.util.regex.Pattern;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PhonePopupArrow extends razerdp.basepopup.BasePopupWindow {

    @BindView(R.id.ct_phone)
    CheckedTextView ct_phone;
    @BindView(R.id.ct_message)
    CheckedTextView ct_message;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.line)
    View line;

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
        // Only numbers matching this pattern get the message option and its divider. "13800000000"
        // (a 1, then a 3, then nine digits) shows them, while "010-12345678" hides them. A null
        // phone makes the matcher throw, so callers must pass a number, and the views must already
        // be bound.
        if (Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$").matcher(phone).matches()) {
            line.setVisibility(View.VISIBLE);
            ct_message.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            ct_message.setVisibility(View.GONE);
        }
    }

    public PhonePopupArrow(Context context) {
        super(context);
        setContentView(R.layout.popup_arrow_phone);
        setBackgroundColor(Color.TRANSPARENT);
        // This runs after setContentView, so the arrow is already bound here. The pivot is set
        // once, before onPopupLayout rotates the arrow on every layout.
        ViewUtil.setViewPivotRatio(mIvArrow, 0.5f, 0.5f);
    }

    @OnClick(R.id.ct_phone)
    public void ct_phone() {
        callPhoneNumber(phone);
        dismiss();
    }

    public void callPhoneNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        getContext().startActivity(intent);
    }

    /**
     * @param phoneNumber 发送短信
     */
    public void sendMessage(String phoneNumber) {
        // The smsto: scheme addresses a new text message to the number in whichever app handles
        // ACTION_SENDTO.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        getContext().startActivity(intent);
    }

    @OnClick(R.id.ct_message)
    public void ct_message() {
        sendMessage(phone);
        dismiss();
    }

    @Override
    public void onViewCreated(View v) {
        // Binds the annotated fields and click methods, and every field above stays null until
        // this runs.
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
        // Shifts the arrow 44dp from its layout position and turns it 180 degrees each time the
        // popup is laid out.
        mIvArrow.setTranslationX(Utility.dip2px(getContext(), 44));
        mIvArrow.setRotation(180);
    }

}
