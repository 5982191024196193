package com.ixsalia.print.dualscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import app.database.DatabaseHelper;

import com.ixsalia.basic.RootApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.lang.reflect.Field;

/** The service puts the customer display on the presentation screen once, and takes it down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class DualScreenServiceTest {

    @Before
    public void setUp() throws Exception {
        for (Field f : new Field[]{RootApplication.class.getDeclaredField("preferenceManager"),
                DatabaseHelper.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void showsTheCustomerDisplayOnThePresentationScreen() {
        Context app = RuntimeEnvironment.getApplication();
        int id = ShadowDisplayManager.addDisplay("w480dp-h272dp", Display.TYPE_EXTERNAL);
        Display second = app.getSystemService(DisplayManager.class).getDisplay(id);
        shadowOf(second).setFlags(Display.FLAG_PRESENTATION);
        ServiceController<DualScreenService> controller = Robolectric.buildService(DualScreenService.class).create().startCommand(0, 1);
        DualScreenService service = controller.get();
        RxDualScreenPresentation shown = service.presentation;
        assertTrue(shown.isShowing());
        assertEquals(id, shown.getDisplay().getDisplayId());
        controller.startCommand(0, 2);
        assertTrue(shown == service.presentation);
        controller.destroy();
        assertFalse(shown.isShowing());
    }
}
