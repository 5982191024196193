package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.video.FullScreenVideoActivity;
import com.ixsalia.agate.video.VedioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.AndroidHost;
import host.CateringRunner;

/**
 * The demo player: its surface is the player's display while it exists; the player goes with
 * the screen. The full-screen player opens over a screen with its title, and its back button
 * returns to that screen.
 */
@RunWith(CateringRunner.class)
public class VideoPlayerTest {

    @Test
    public void playsIntoItsSurfaceWhileItLives() {
        ActivityController<VedioPlayerActivity> controller = Robolectric.buildActivity(VedioPlayerActivity.class).setup();
        SurfaceView surface = controller.get().findViewById(R.id.mSurfaceView);
        SurfaceHolder holder = surface.getHolder();
        assertEquals(1, shadowOf(surface).getFakeSurfaceHolder().getCallbacks().size());
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 608);
            callback.surfaceDestroyed(holder);
        }
        controller.pause().stop().destroy();
    }

    @Test
    @Config(application = MyApplication.class)
    public void fullScreenPlayerOpensOverAScreenAndBackReturnsToIt() {
        AndroidHost host = new AndroidHost();
        Activity login = host.start(LoginActivity.class);
        FullScreenVideoActivity.Companion.launch(login, "https://video.example/course.mp4");
        Activity video = host.runUntil(FullScreenVideoActivity.class, 5000);
        assertTrue("front: " + video, video instanceof FullScreenVideoActivity);
        assertTrue(AndroidHost.texts(video).contains(video.getString(R.string.str_fullscreen_directly)));
        video.findViewById(R.id.back).performClick();
        assertTrue(host.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
        assertTrue(video.isDestroyed());
    }
}
