package com.ixsalia.kyanite.view.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BarcodeScanTest {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Hands a decoded code to the handler the screen gave its scanner view, as the camera would. */
    private static void deliver(ZXingScannerView view, String text) throws Exception {
        Field field = ZXingScannerView.class.getDeclaredField("mResultHandler");
        field.setAccessible(true);
        ((ZXingScannerView.ResultHandler) field.get(view))
                .handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void aLoginCodeOpensTheConfirmationAndOtherTextIsShown() throws Exception {
        BarcodeScanActivity activity = Robolectric.setupActivity(BarcodeScanActivity.class);

        deliver(activity.getScannerView(), "https://shop.example/any");
        assertEquals("https://shop.example/any", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        deliver(activity.getScannerView(), "sabao://login.action?uuid=0f3c2a1b-1111-2222-3333-444455556666");
        Intent confirmation = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals("0f3c2a1b-1111-2222-3333-444455556666", confirmation.getStringExtra("uuid"));

        // a confirmed login closes the scanner too
        shadowOf(activity).receiveResult(confirmation, Activity.RESULT_OK, new Intent());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theBaseScannerReturnsTheCodeItRead() throws Exception {
        BaseScannerActivity activity = Robolectric.setupActivity(BaseScannerActivity.class);
        activity.handleResult(new Result("6901234567892", null, null, BarcodeFormat.EAN_13));
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("barcodeResult"));
    }
}
