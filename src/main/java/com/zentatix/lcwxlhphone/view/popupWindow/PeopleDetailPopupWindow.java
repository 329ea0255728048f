/*
 * Shows one contact's details (name, sex, duty, grade, staffing, entry year and two phone numbers)
 * in a fading popup. Views are bound in onViewCreated when the content view is set, so setEntity
 * can only be called after construction. Phone numbers that are present are underlined and
 * tappable, and a tap opens a PhonePopupArrow anchored under that number.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.entity.InstitutionalPeopleEntity;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * @Description :联系人详情
 */

public class PeopleDetailPopupWindow extends razerdp.basepopup.BasePopupWindow {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_xb)
    TextView tv_xb;
    @BindView(R.id.tv_zw)
    TextView tv_zw;
    @BindView(R.id.tv_jb)
    TextView tv_jb;
    @BindView(R.id.tv_bz)
    TextView tv_bz;
    @BindView(R.id.tv_gddh)
    TextView tv_gddh;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_csnx)
    TextView tv_csnx;

    public PeopleDetailPopupWindow(Context context) {
        super(context);

        // Setting the content view triggers onViewCreated, which binds the fields below.
        setContentView(R.layout.popup_arrow_peopledetail);
        setOutSideDismiss(true);
        setBackgroundColor(Color.parseColor("#80000000"));


    }




    @OnClick(R.id.ib_close)
    public void ib_close() {
        dismiss();
    }

    /**
     * Fills every field from the entity; on a null entity the first getter throws.
     */
    public void setEntity(InstitutionalPeopleEntity entity) {
        tv_name.setText(entity.getName());
        tv_zw.setText(entity.getDuty());
        tv_jb.setText(entity.getGradeName());
        tv_bz.setText(entity.getStaffingName());
        tv_xb.setText(entity.getSex());
        // An empty or null entry year is shown as "".
        if (TextUtils.isEmpty(entity.getIntoYear())) {
            tv_csnx.setText("");
        } else {
            tv_csnx.setText(entity.getIntoYear());
        }
        tv_phone.setText(entity.getOfficePhone());
        if (TextUtils.isEmpty(entity.getOfficePhone())) {
            // setFlags replaces the whole paint flag set; an empty number clears its underline and
            // hides the view.
            tv_phone.getPaint().setFlags(0);
            tv_phone.setVisibility(View.GONE);

        } else {
            // A present number is underlined as a link and shown, undoing any earlier hidden state
            // when the popup is reused.
            tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_phone.setVisibility(View.VISIBLE);
        }
        tv_gddh.setText(entity.getFixedTelephone());
        if (TextUtils.isEmpty(entity.getFixedTelephone())) {
            tv_gddh.getPaint().setFlags(0);
            tv_gddh.setVisibility(View.GONE);
        } else {
            tv_gddh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_gddh.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_phone)
    public  void tv_phone(View v){
        // Passes the displayed text, which setEntity set from the office phone.
        showPhone(v,tv_phone.getText().toString());
    }
    @OnClick(R.id.tv_gddh)
    public  void tv_gddh(View v){
        showPhone(v,tv_gddh.getText().toString());
    }
    /**
     * Opens a new phone popup for each tap, centred under the tapped number, with background blur
     * off.
     */
    public void showPhone(View anchor, String phone){
        PhonePopupArrow  popup1;
        popup1 = new PhonePopupArrow(anchor.getContext());
        popup1.setPhone(phone);
        popup1.setBlurBackgroundEnable(false);
        popup1.setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        popup1.showPopupWindow(anchor);

    }

    @Override
    public void onViewCreated(View contentView) {
        // Binds the annotated views and click handlers to the inflated content.
        ButterKnife.bind(this, contentView);

    }





    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Fades in; the width and height arguments are not used.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    /**
     * @see razerdp.basepopup.BasePopupWindow#onCreateDismissAnimation(int, int)
     */
    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }


}
