package com.alibaba.tcms;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push settings kept in the system settings; a missing key reads as the default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistManagerTest {

    @Test
    public void keepsTypedValuesAndFallsBackToDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        PersistManager store = PersistManager.getInstance();
        store.putString(app, "push_device_id_key_v1", "dev-9");
        store.putInt(app, "push_retry", 3);
        store.putLong(app, "push_last", 1234567890123L);

        assertEquals("dev-9", store.getString(app, "push_device_id_key_v1", null));
        assertEquals(3, store.getInteger(app, "push_retry", 0));
        assertEquals(Long.valueOf(1234567890123L), store.getLong(app, "push_last", 0));
        assertEquals(5, store.getInteger(app, "never_set", 5));
        assertEquals("none", store.getString(app, "never_set", "none"));
    }
}
