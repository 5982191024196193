package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.message.DeviceIdRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import vendorserver.VendorServer;
import host.CateringRunner;

/**
 * Push messages handed to the application reach the screens that registered for them; a push
 * client id is registered with the server.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushRelayTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start();
        server.pointJvmAtIt();
        // A process has one application: the relay a former test's application made goes with it.
        Field relay = MyApplication.class.getDeclaredField("handler");
        relay.setAccessible(true);
        relay.set(null, null);
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void messagesReachTheRegisteredCallbacks() {
        List<String> seen = new ArrayList<>();
        MyApplication.getMyApplication().registerMessageCallback(new MyApplication.MessageCallback() {
            @Override
            public void onMessage(int what, String json) {
                seen.add(what + ":" + json);
            }

            @Override
            public void onUpdateFlag(boolean isUpdate) {
                seen.add("update:" + isUpdate);
            }
        });
        MyApplication.sendMessage(Message.obtain(null, 0, "{\"table\":3}"));
        MyApplication.sendMessage(Message.obtain(null, 2, "TRUE"));
        MyApplication.sendMessage(Message.obtain(null, 2, "yes"));
        MyApplication.sendMessage(Message.obtain(null, 9, "ignored"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0:{\"table\":3}, update:true, update:false]", seen.toString());
    }

    @Test
    public void clientIdIsRegisteredForTheDevice() throws Exception {
        MyApplication.sendMessage(Message.obtain(null, 1, "cid-42"));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (!server.catering.devices.containsKey(DeviceIdRegistrar.getDeviceId()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("cid-42", server.catering.devices.get(DeviceIdRegistrar.getDeviceId()));
    }
}
