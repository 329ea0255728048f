/*
 * Shows a transparent popup holding an animated fire view and a GIF of a cloud, and slides it down
 * while fading it out when it is dismissed. The views are looked up in onViewCreated, where the
 * fire animation is started and Glide loads the GIF into the image. Only the dismiss animation is
 * customised here.
 */
package com.zentatix.lcwxlhphone.view.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.view.widght.NewLVBlazeWood;
import com.zentatix.lcwxlhphone.view.widght.SpringScaleInterpolator;

import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class RainPopupWindow extends razerdp.basepopup.BasePopupWindow {

    private NewLVBlazeWood v_fire;
    private ImageView iv_cloud;

    public RainPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.popup_rain);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(View v) {
        ButterKnife.bind(this, v);
        // The views are looked up by id rather than through annotated fields, and both must be
        // found before the next two lines use them.
        v_fire = findViewById(R.id.v_fire);
        iv_cloud = findViewById(R.id.iv_cloud);

        v_fire.startAnim(1000);
        // Glide ties the load to the popup's context and decodes the drawable as an animated GIF.
        Glide.with(getContext()).asGif().load(R.drawable.cloud).into(iv_cloud);

    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslationConfig config = new TranslationConfig();
        // The content ends at toY(50) while it fades out. The spring interpolator with factor 0.4
        // shapes that motion.
        config.toY(50);
        Animation  animation =  AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .withTranslation(config)
                .toDismiss();
        animation.setInterpolator(new SpringScaleInterpolator(0.4f));
        // Setting the duration here replaces whatever duration the helper chose, so the whole
        // dismissal lasts 200 ms.
        animation.setDuration(200);
        return animation;
    }

}
