package com.uzmap.pkg.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzcore.uzmodule.params.SensorModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** Sensor readings reach the page's callback; a missing sensor is refused; stopping ends the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorControllerTest {

    @Test
    public void reportsAccelerometerReadingsUntilStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        APICloud.initialize(app);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        final List<JSONObject> readings = new ArrayList<>();
        final boolean[] interrupted = {false};
        SensorModuleContext page = new SensorModuleContext() {
            @Override
            public void success(JSONObject result, boolean delete) {
                readings.add(result);
            }

            @Override
            public void interrupt() {
                interrupted[0] = true;
            }
        };
        SensorController controller = new SensorController();

        assertFalse(controller.startSensor(1, 0, page));
        assertTrue(controller.startSensor(0, 0, page));
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{1f, -2f, 9.81f}).build();
        sensors.sendSensorEventToListeners(event);

        assertEquals(1, readings.size());
        assertEquals(-1, readings.get(0).getDouble("x"), 1e-4);
        assertEquals(2, readings.get(0).getDouble("y"), 1e-4);
        assertEquals(-9.81, readings.get(0).getDouble("z"), 1e-4);

        controller.stopSensor(0);
        assertTrue(interrupted[0]);
        sensors.sendSensorEventToListeners(event);
        assertEquals(1, readings.size());

        // a barometer reports its one value
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        sensors.addSensor(barometer);
        assertTrue(controller.startSensor(5, 0, page));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, new float[]{1013.25f}).build());
        assertEquals(2, readings.size());
        assertEquals(1013.25, readings.get(1).getDouble("x"), 1e-4);
        assertTrue(readings.get(1).getBoolean("status"));
    }
}
