/*
 * Turns gyroscope angular speed around the X and Y axes into two clamped tilt angles and pushes
 * them to every registered XImageView as values from -1 to 1. Views join through addView, register
 * starts listening at game rate, and unregister stops it. The angles and the last event time are
 * the state shared between events, so each reading adds only the rotation since the previous one.
 */
package com.zentatix.lcwxlhphone.view.widght.xgyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 陀螺仪：把绕 X、Y 轴的角速度积分成转角（限制在 ±MAX_RADIAN），
 * 归一化为 -1..1 后推给所有挂在它上面的 XImageView
 */
public class GyroscopeManager implements SensorEventListener {
    /**
     * π/9 radians is 20 degrees, the tilt that maps to a full ±1.
     */
    private static final double MAX_RADIAN = Math.PI / 9;
    /**
     * Converts sensor event timestamps, which are in nanoseconds, to seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    private final List<XImageView> views = new ArrayList<>();
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double rotateX, rotateY;

    void addView(XImageView view) {
        if (!views.contains(view)) views.add(view);
    }

    public void register(Context context) {
        // Does nothing while already listening, which prevents a second registration.
        if (sensorManager != null || context == null) return;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor == null) {
            // Leaves sensorManager null when there is no gyroscope, so unregister stays a no-op
            // and a later register can try again.
            sensorManager = null;
            return;
        }
        // Zero marks "no previous event", so the first event after registering only records its
        // time and no gap across a pause is integrated.
        lastTimestamp = 0;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            // Integrates speed × time and clamps the result. For example, 0.30 + 0.5 rad/s × 0.1 s
            // = 0.35, which is clamped to about 0.349 and therefore gives a progress of 1.
            rotateX = Math.max(-MAX_RADIAN, Math.min(MAX_RADIAN, rotateX + event.values[0] * dt));
            rotateY = Math.max(-MAX_RADIAN, Math.min(MAX_RADIAN, rotateY + event.values[1] * dt));
            for (XImageView view : views) {
                // 左右倾斜（绕 Y 轴）横移，前后倾斜（绕 X 轴）纵移
                view.updateProgress((float) (rotateY / MAX_RADIAN), (float) (rotateX / MAX_RADIAN));
            }
        }
        // Runs for every event, including the first, so the next dt is measured from this one.
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
