/*
 * Starts and stops Android sensor streams and reports each reading as a JSON object to a module
 * callback. startSensor maps a type code (0 accelerometer, 1 gyroscope, 2 magnetic field, 3
 * proximity, 4 orientation, 5 pressure) to a private listener class. It registers that listener
 * with a lazily obtained SensorManager and keeps it in a per-type field. That field is the running
 * state: a non-null field means the stream is active. stopSensor unregisters one stream and
 * interrupts its callback, and stopAll drops every listener and the manager. Each listener emits
 * the same shape (x, y, z, proximity, status) and fills unused fields with 0 or false.
 */
package com.uzmap.pkg.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.uzmap.pkg.uzcore.CoreContext;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.params.SensorModuleContext;

import org.json.JSONObject;

public class SensorController {

    /**
     * Fetched on the first startSensor and cleared by stopAll, so the next start fetches it again.
     */
    private SensorManager sensorManager;
    /**
     * At most one listener exists per type; null means that stream is stopped.
     */
    private AccelerometerListener accelListener;
    private GyroscopeListener gyroListener;
    private MagneticListener magneticListener;
    private ProximityListener proximityListener;
    private PressureListener pressureListener;
    private OrientationListener orientationListener;

    public SensorController() {

    }

    /**
     * Returns false when the sensor service is unavailable, the matching hardware is absent, or
     * the type code is unknown. A negative interval becomes SENSOR_DELAY_GAME; any other value
     * goes straight to registerListener, which accepts either a SENSOR_DELAY constant or a period
     * in microseconds. If the type is already running, this returns true without registering
     * again, and the new callback is ignored.
     */
    public boolean startSensor(int type, int interval, SensorModuleContext listener) {
        if (interval < 0) interval = SensorManager.SENSOR_DELAY_GAME;

        if (null == sensorManager) {
            sensorManager = (SensorManager) CoreContext.getInstance().getContext()
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        if (null == sensorManager) return false;

        Sensor sensor = null;
        switch (type) {
            case 0:
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (null == sensor) {
                    return false;
                }
                if (accelListener == null) {
                    accelListener = new AccelerometerListener(listener);
                    sensorManager.registerListener(accelListener, sensor, interval);
                }
                return true;
            case 1:
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (null == sensor) {
                    return false;
                }
                if (gyroListener == null) {
                    gyroListener = new GyroscopeListener(listener);
                    sensorManager.registerListener(gyroListener, sensor, interval);
                }
                return true;
            case 2:
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (null == sensor) {
                    return false;
                }
                if (magneticListener == null) {
                    magneticListener = new MagneticListener(listener);
                    sensorManager.registerListener(magneticListener, sensor, interval);
                }
                return true;
            case 3:
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if (null == sensor) {
                    return false;
                }
                if (proximityListener == null) {
                    proximityListener = new ProximityListener(listener);
                    sensorManager.registerListener(proximityListener, sensor, interval);
                }
                return true;
            case 4:
                // Orientation needs both the accelerometer and the magnetometer. One listener is
                // registered for both, and if either is missing the method returns false before
                // anything is registered.
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (null == accelerometer) {
                    return false;
                }
                Sensor magentic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (null == magentic) {
                    return false;
                }
                if (orientationListener == null) {
                    orientationListener = new OrientationListener(listener);
                    sensorManager.registerListener(orientationListener, accelerometer, interval);
                    sensorManager.registerListener(orientationListener, magentic, interval);
                }
                return true;
            case 5:
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
                if (null == sensor) {
                    return false;
                }
                if (pressureListener == null) {
                    pressureListener = new PressureListener(listener);
                    // Pressure always uses SENSOR_DELAY_NORMAL; the interval argument does not
                    // apply here.
                    sensorManager.registerListener(pressureListener, sensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
                return true;
        }
        return false;
    }

    /**
     * An unknown type, or a stream that is not running, does nothing. unregisterListener(listener)
     * detaches the listener from every sensor, so type 4 stops both of its inputs.
     */
    public void stopSensor(int type) {
        UZModuleContext listener = null;
        switch (type) {
            case 0:
                if (accelListener != null) {
                    sensorManager.unregisterListener(accelListener);
                    listener = accelListener.getCallback();
                    accelListener = null;
                }
                break;
            case 1:
                if (gyroListener != null) {
                    sensorManager.unregisterListener(gyroListener);
                    listener = gyroListener.getCallback();
                    gyroListener = null;
                }
                break;
            case 2:
                if (magneticListener != null) {
                    sensorManager.unregisterListener(magneticListener);
                    listener = magneticListener.getCallback();
                    magneticListener = null;
                }
                break;
            case 3:
                if (proximityListener != null) {
                    sensorManager.unregisterListener(proximityListener);
                    listener = proximityListener.getCallback();
                    proximityListener = null;
                }
                break;
            case 4:
                if (orientationListener != null) {
                    sensorManager.unregisterListener(orientationListener);
                    listener = orientationListener.getCallback();
                    orientationListener = null;
                }
                break;
            case 5:
                if (pressureListener != null) {
                    sensorManager.unregisterListener(pressureListener);
                    listener = pressureListener.getCallback();
                    pressureListener = null;
                }
        }
        // The callback is interrupted only after its listener is unregistered and its field
        // cleared, so no further events reach it.
        if (listener != null) {
            listener.interrupt();
        }
    }

    /**
     * Unlike stopSensor, this does not interrupt callbacks. It does nothing if no sensor has been
     * started since the last stopAll.
     */
    public void stopAll() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accelListener);
            sensorManager.unregisterListener(gyroListener);
            sensorManager.unregisterListener(magneticListener);
            sensorManager.unregisterListener(proximityListener);
            sensorManager.unregisterListener(orientationListener);
            sensorManager.unregisterListener(pressureListener);
            sensorManager = null;
            accelListener = null;
            gyroListener = null;
            magneticListener = null;
            proximityListener = null;
            orientationListener = null;
            pressureListener = null;
        }
    }

    /**
     * Sends each accelerometer reading with all three axes negated; for example, values 1.2, 9.8,
     * -0.5 are reported as x -1.2, y -9.8, z 0.5.
     */
    private class AccelerometerListener implements SensorEventListener {

        private SensorModuleContext callback;

        public AccelerometerListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        /**
         * Returned so that stopSensor can interrupt the callback after unregistering; the other
         * listeners expose their callbacks the same way.
         */
        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            float acceleromterX = event.values[0] * -1;
            float acceleromterY = event.values[1] * -1;
            float acceleromterZ = event.values[2] * -1;
            JSONObject json = new JSONObject();
            try {
                json.put("x", acceleromterX);
                json.put("y", acceleromterY);
                json.put("z", acceleromterZ);
                json.put("proximity", false);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }

    /**
     * Gyroscope rates are negated on every axis, as with the accelerometer.
     */
    private class GyroscopeListener implements SensorEventListener {

        private SensorModuleContext callback;

        public GyroscopeListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            float aX = event.values[0] * -1;
            float aY = event.values[1] * -1;
            float aZ = event.values[2] * -1;
            JSONObject json = new JSONObject();
            try {
                json.put("x", aX);
                json.put("y", aY);
                json.put("z", aZ);
                json.put("proximity", false);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }

    /**
     * Magnetic field values are reported as read, without the negation used for the accelerometer
     * and gyroscope.
     */
    private class MagneticListener implements SensorEventListener {

        private SensorModuleContext callback;

        public MagneticListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            JSONObject json = new JSONObject();
            try {
                json.put("x", event.values[0]);
                json.put("y", event.values[1]);
                json.put("z", event.values[2]);
                json.put("proximity", false);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }

    /**
     * Reduces the proximity distance to a near flag. A reading below 1 counts as near, so 0 gives
     * true and 5 gives false; x, y and z are always 0.
     */
    private class ProximityListener implements SensorEventListener {

        private SensorModuleContext callback;

        public ProximityListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            boolean proximity = event.values[0] < 1;
            JSONObject json = new JSONObject();
            try {
                json.put("x", 0);
                json.put("y", 0);
                json.put("z", 0);
                json.put("proximity", proximity);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }

    /**
     * Combines the latest accelerometer and magnetometer readings into an orientation each time
     * either sensor reports.
     */
    private class OrientationListener implements SensorEventListener {

        /**
         * Hold the most recent reading of each sensor. Each starts as zeros until its sensor first
         * reports.
         */
        private float[] gravity = new float[3];
        private float[] geomagnetic = new float[3];
        private float[] orientation = new float[3];
        private float[] rotationMatrix = new float[9];

        private SensorModuleContext callback;

        public OrientationListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values;
            }
            if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values;
            }
            // 调用getRotationMatrix获得变换矩阵
            SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            // getOrientation yields azimuth, pitch and roll in radians.
            SensorManager.getOrientation(rotationMatrix, orientation);
            // Only the azimuth is converted to degrees; pitch and roll stay in radians. For
            // example, an azimuth of 0.5 rad becomes about 28.6 and is reported as x -28.6.
            orientation[0] = (float) Math.toDegrees(orientation[0]);
            JSONObject json = new JSONObject();
            try {
                json.put("x", orientation[0] * -1);
                json.put("y", orientation[1] * -1);
                json.put("z", orientation[2] * -1);
                json.put("proximity", false);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }

    /**
     * Carries the reading in x alone; y and z are fixed at 0.
     */
    private class PressureListener implements SensorEventListener {

        private SensorModuleContext callback;

        public PressureListener(SensorModuleContext callback) {
            this.callback = callback;
        }

        public SensorModuleContext getCallback() {
            return callback;
        }

        public void onAccuracyChanged(Sensor sensor, int paramInt) {

        }

        public void onSensorChanged(SensorEvent event) {
            JSONObject json = new JSONObject();
            try {
                // A pressure reading has one value, the air pressure in hPa.
                json.put("x", event.values[0]);
                json.put("y", 0);
                json.put("z", 0);
                json.put("proximity", false);
                json.put("status", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.success(json, false);
        }

    }
}
