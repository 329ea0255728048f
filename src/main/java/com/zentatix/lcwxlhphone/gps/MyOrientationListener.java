/*
 * Turns sensor events into a compass heading and passes it to one registered callback. start
 * registers for the rotation-vector sensor, falling back to the orientation sensor, and stop
 * unregisters; both look up the sensor manager again each time. onSensorChanged converts each
 * event to degrees. It forwards the value only when it has moved more than one degree from the
 * last forwarded value, measuring the gap around the 0/360 wrap.
 */
package com.zentatix.lcwxlhphone.gps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 指南针方向：由旋转矢量传感器（没有时用方向传感器）算出方位角，
 * 0~360 度，正北为 0、顺时针增大；变化超过 1 度才回调
 */
public class MyOrientationListener implements SensorEventListener {
    private final Context context;
    private OnOrientationListener onOrientationListener;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    /**
     * NaN until the first forwarded value, so the first reading always passes the threshold.
     */
    private float lastX = Float.NaN;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    /** 注册传感器开始监听 */
    public void start() {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm == null) return;
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) sensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Events arrive at the UI rate; if neither sensor exists, nothing is registered and no
        // callback ever fires.
        if (sensor != null) sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /** 注销传感器停止监听 */
    public void stop() {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) sm.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x;
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives azimuth in radians from -π to π; adding 360 before the modulo
            // maps, for example, -90° to 270°.
            x = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
        } else {
            // The orientation sensor already reports azimuth in degrees in values[0].
            x = event.values[0];
        }
        float diff = Math.abs(x - lastX);
        // Takes the shorter way around the circle: from 359.5 to 0.4, diff is 359.1 but 360 −
        // 359.1 = 0.9, which is not over 1, so no callback. lastX changes only when a callback is
        // made, so slow drift adds up until it passes one degree. With no listener set, nothing is
        // recorded.
        if ((Float.isNaN(lastX) || Math.min(diff, 360 - diff) > 1) && onOrientationListener != null) {
            lastX = x;
            onOrientationListener.onOrientationChanged(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
