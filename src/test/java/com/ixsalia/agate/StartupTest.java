package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.main.StartScreenActivity;
import com.ixsalia.basic.LqkVersion;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.network.OkHttpHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AndroidHost;
import host.CateringRunner;

/**
 * The catering assistant starts as Android starts it: its Application, then the splash screen,
 * which opens the login screen.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
public class StartupTest {

    @Test
    public void startEndsOnTheLoginScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Application start: the short screen side is 360 dp, sp equals dp, JSON and HTTP are set up
        int shortSide = Math.min(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels);
        assertEquals(shortSide / 360f, app.getResources().getDisplayMetrics().density, 0.001);
        assertEquals(app.getResources().getDisplayMetrics().density, app.getResources().getDisplayMetrics().scaledDensity, 0.001);
        assertNotNull(JsonHelper.moshi);
        assertNotNull(OkHttpHolder.client);
        assertEquals(3480, LqkVersion.getVersionInterface().getVersionCode());
        assertNotNull(app.getMessageSystemFacade());

        AndroidHost host = new AndroidHost();
        long started = System.currentTimeMillis();
        host.start(StartScreenActivity.class);
        Activity front = host.runUntil(LoginActivity.class, 10000);
        assertTrue("front: " + front, front instanceof LoginActivity);
        assertTrue(AndroidHost.texts(front).contains(app.getString(R.string.l_login)));
    }
}
