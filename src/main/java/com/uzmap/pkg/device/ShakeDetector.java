/*
 * Detects shakes from the accelerometer, vibrates the device and notifies registered listeners
 * each time. A single detector per process holds the application context. The first addListener
 * registers it for accelerometer events, and removing the last listener unregisters it.
 * onSensorChanged samples at most once per 70 ms, estimates movement speed from the change since
 * the previous sample, and calls notifyShake when the speed reaches the threshold.
 */
package com.uzmap.pkg.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 摇动检测器。
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * 两次检测的时间间隔
     */
    private static final int UPDATE_INTERVAL_TIME = 70;

    /**
     * 加速度阈值
     */
    private static final int SPEED_SHRESHOLD = 3000;

    private static ShakeDetector instance;

    private Context context;

    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private Vibrator vibrator;

    private SensorManager sensorManager;

    private boolean registered;

    private List<ShakeListener> listeners = new ArrayList<ShakeListener>();

    private ShakeDetector(Context context) {
        // Keeps the application context rather than the one passed in. A null context makes
        // register do nothing.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * The context is used only on the first call; later calls return the existing detector
     * whatever context they pass.
     */
    public final static ShakeDetector getInstance(Context context) {
        if (instance == null) {
            instance = new ShakeDetector(context);
        }
        return instance;
    }

    private void register() {
        if (context == null) return;
        if (sensorManager == null) {
            try {
                sensorManager = (SensorManager) context
                        .getSystemService(Context.SENSOR_SERVICE);
            } catch (Exception e) {
            }
        }
        Sensor sensor = null;
        if (sensorManager != null) {
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
        registered = true;
    }

    private void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        registered = false;
    }

    private void notifyShake() {
        // Returns without vibrating when nobody is listening.
        if (listeners.isEmpty()) return;
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) context
                        .getSystemService(Context.VIBRATOR_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (vibrator != null) {
            // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms; -1
            // means it plays once.
            vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
        }
        synchronized (listeners) {
            ShakeListener l;
            for (Iterator<ShakeListener> ite = listeners.iterator(); ite
                    .hasNext();) {
                l = ite.next();
                l.onShake();
            }
        }
    }


    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long diffTime = (currentTime - lastTime);
        // Events within 70 ms of the last accepted one are dropped, and only accepted events
        // update the stored position.
        if (diffTime < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastTime = currentTime;
        float[] value = event.values;
        float x = value[SensorManager.DATA_X];
        float y = value[SensorManager.DATA_Y];
        float z = value[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // Change in acceleration per millisecond, scaled by 10000. For example, a combined change
        // of 21 over 70 ms gives 21 / 70 * 10000 = 3000, just enough to trigger. The first event
        // compares against zeros across a very long interval, so it yields a tiny speed.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / diffTime * 10000;
        if (speed >= SPEED_SHRESHOLD) {
            notifyShake();
        }
    }

    public void addListener(ShakeListener listener) {
        if (listener == null) return;
        // Adding the same listener twice has no effect. Registration happens under the same lock
        // as the list change.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (!isRegistered()) {
                register();
            }
        }
    }

    public void removeListener(ShakeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Emptying the list stops sensor events until the next addListener.
            if (listeners.isEmpty()) {
                unregister();
            }
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public static interface ShakeListener {
        public void onShake();
    }
}
