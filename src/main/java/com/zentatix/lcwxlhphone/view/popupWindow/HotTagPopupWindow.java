/*
 * Shows a top-anchored alert popup and keeps it drawing attention until it is closed. The
 * constructor inflates a white or blue layout, sets the message, and starts a repeating
 * scale-and-rotate animation on the content. It also posts system notification 1001 with the same
 * text. dismiss, reached by tapping the ff frame or touching outside, stops the shared media
 * player, cancels vibration, ends the animation and cancels notification 1001 before the base
 * class hides the popup. onShow then shows it at the top and calls AppUtils.newHotTips, and both
 * show and hide use alpha fades.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.utils.AppUtils;
import com.zentatix.utils.ScreenUtils;
import com.zentatix.utils.Utility;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class HotTagPopupWindow extends BasePopupWindow{
    /**
     * Created and started in the constructor; dismiss ends it and sets it to null, so a second
     * dismiss skips the animation step.
     */
    private ObjectAnimator animator;
    @Override
    public void dismiss() {
        // The player is a static in AppUtils that this popup shares with other code; it is stopped
        // only when one is set.
        if(AppUtils.mMediaPlayer!=null){
            AppUtils.mMediaPlayer.stop();
        }
         Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
         vibrator.cancel();
        if(animator!=null){
            animator.end();
            animator=null;
        }
        // Must match the id posted in the constructor, or the notification would outlive the
        // popup.
        NotificationUtils.cancel(1001);
        // Cleanup runs before the base dismiss starts, so sound, vibration and animation stop
        // before the fade-out animation.
        super.dismiss();
    }
    /**
     * Null or empty text leaves the current message in place; the view is found in the popup's
     * content, so this only works after the constructor's setContentView.
     */
    public void setMessage(CharSequence  text) {
        if(text!=null&&text.length()>0) {
            TextView tv_message = findViewById(R.id.tv_message);
            tv_message.setText(text);
        }
    }
    /**
     * if_white picks the layout; message is both the on-screen text and the notification text.
     */
    public HotTagPopupWindow(Context context,boolean if_white,String message) {
        super(context);
        View view;
        if(if_white)
        {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hot_tips_bg_white, null);
        }
            else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_hot_tips_bg_blue, null);
        }
        TextView tv_message = view.findViewById(R.id.tv_message);
        // Besides outside touches, a tap on this frame also closes the popup through dismiss and
        // its cleanup.
        FrameLayout ff = view.findViewById(R.id.ff);
        ff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // ARGB colour with alpha 0x80 (128 of 255), a roughly half-transparent black dim behind
        // the popup.
        setBackgroundColor(Color.parseColor("#80000000"));
        tv_message.setText(message);
        setContentView(view);
        setOutSideDismiss(true);
        // The notch height is added to 42 before dip2px, so it is treated as dp; for example, 30
        // gives an offset of dip2px(72).
        int liuHaiHeight = ScreenUtils.getLiuHaiHeight(getContext());
        setOffsetY(Utility.dip2px(getContext(),42+liuHaiHeight));
        animator=tada(view);
        // 10000 repeats of a 1000 ms cycle play 10001 times, about 2.8 hours, so in practice it
        // runs until dismiss ends it.
        animator.setRepeatCount(10000);
        animator.start();
        // Posting with id 1001 replaces any earlier notification with that id, so a later popup
        // overwrites an earlier one's text.
        NotificationUtils.notify(1001, new Utils.Consumer<NotificationCompat.Builder>() {
            @Override
            public void accept(NotificationCompat.Builder builder) {
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setContentText(message);
                builder.setContentTitle(context.getResources().getString(R.string.app_name));
            }
        });
    }
    /**
     * Uses shakeFactor 1, so the rotation swings by ±3 degrees.
     */
    public ObjectAnimator tada(View target) {
        return tada(target, 1);
    }

    /**
     * Builds a 1000 ms animator in which each keyframe step is 100 ms. Scale drops to 0.9 for the
     * first 20%, holds at 1.1 from 30% to 90%, then returns to 1. Rotation alternates sign each
     * step after 20%; shakeFactor 2 gives ±6 degrees.
     */
    public ObjectAnimator tada(View target, float shakeFactor) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1, 1)
        );
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1, 1)
        );
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1, 0)
        );
        // All three property holders run on one animator, so scale and rotation stay in step on
        // target.
        return ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, rotate).setDuration(1000);
    }
    /**
     * Gravity and navigation-bar overlay are set before showPopupWindow so they take effect for
     * this showing.
     */
    public void onShow() {
        setOverlayNavigationBar(false);
        setPopupGravity(Gravity.TOP);
        showPopupWindow();
        AppUtils.newHotTips(getContext());
    }
    /**
     * Plain alpha fade-in, with no movement.
     */
    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    /**
     * Fade-out that mirrors the show animation.
     */
    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }
}
