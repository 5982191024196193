package com.ixsalia.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ONLINE_REQUEST_DEBUG: the screen builds one request from the stored credentials and has it
 * encrypted; the vendor's request cipher has a blank key in the tree, so the build fails with
 * its cause.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class OnlineTestActivityTest {

    @Test
    public void theScreenFailsWhereTheRequestCipherIsMissing() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("user_phone", "13800000000").putString("user_password", "secret").commit();
        try {
            Robolectric.buildActivity(OnlineTestActivity.class).setup();
            fail("the request cannot be encrypted");
        } catch (RuntimeException e) {
            assertEquals("encrypt error", e.getCause().getMessage());
        }
    }

    @Test
    public void recordsPileUpInOneBuilder() throws Exception {
        OnlineRequestBuilder builder = new OnlineRequestBuilder(RuntimeEnvironment.getApplication());
        builder.addRecord("t_product", "sProductName", "tea");
        JSONArray entries = builder.addRecord("t_string", "sName", "drinks");
        assertEquals(2, entries.length());
        assertEquals("{\"table\":\"t_product\",\"fields\":\"sProductName\",\"value\":\"tea\"}", entries.getString(0));
    }
}
