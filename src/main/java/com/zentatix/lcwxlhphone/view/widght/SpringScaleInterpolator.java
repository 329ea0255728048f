/*
 * Turns animation time into a value that overshoots 1 and then settles with damped oscillation.
 */
package com.zentatix.lcwxlhphone.view.widght;

import android.view.animation.Interpolator;

/**
 * 弹簧插值器：越过终点后衰减回弹，factor 越小弹得越快
 */
public class SpringScaleInterpolator implements Interpolator {
    private final float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float x) {
        // At x = 0 the sine term is -1 with weight 1, giving 0. At x = 1 the weight is 2^-10,
        // about 0.001, so the result is about 1. factor is the oscillation period in x.
        return (float) (Math.pow(2, -10 * x) * Math.sin((x - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
