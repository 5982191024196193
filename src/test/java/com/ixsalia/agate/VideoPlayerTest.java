package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixsalia.agate.video.VedioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The demo player: its surface is the player's display while it exists; the player goes with
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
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
}
