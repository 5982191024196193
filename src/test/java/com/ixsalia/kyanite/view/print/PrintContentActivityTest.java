package com.ixsalia.kyanite.view.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.view.print.setting.printsettings.PrintContentActivity;
import com.ixsalia.print.PrinterUsages;
import com.ixsalia.print.UsageType;
import com.ixsalia.print.usage.UsageSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import app.printer.NetworkPrinter;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PrintContentActivityTest {

    @Test
    public void testPrintSendsTheSampleLabelToThePrinterAndBackHandsTheSelectionOn() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            printer.setSoTimeout(200);
            PrinterUsages selection = new PrinterUsages(new NetworkPrinter("127.0.0.1", printer.getLocalPort()),
                    new UsageSelection(UsageType.TAG));
            PrintContentActivity activity = Robolectric.buildActivity(PrintContentActivity.class,
                    PrintContentActivity.Companion.createIntent(App.application, selection)).setup().get();

            activity.findViewById(R.id.btn_test_print).performClick();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end && !new String(received.toByteArray(), StandardCharsets.ISO_8859_1).contains("34343434344343")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                try (Socket socket = printer.accept()) {
                    socket.setSoTimeout(500);
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    try {
                        while ((n = in.read(buffer)) != -1) {
                            received.write(buffer, 0, n);
                        }
                    } catch (SocketTimeoutException drained) {
                        // the connection stays open for the next job
                    }
                } catch (SocketTimeoutException none) {
                    // nothing connected yet
                }
            }
            assertTrue(new String(received.toByteArray(), StandardCharsets.ISO_8859_1).contains("34343434344343"));

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            PrinterUsages returned = (PrinterUsages) shadowOf(activity).getResultIntent().getSerializableExtra("selection");
            assertEquals(Collections.singleton(UsageType.TAG), returned.getUsages());
        }
    }

    @Test
    public void aSelectionWithoutUsagesCannotBeLeftByBackButTheConfirmClosesIt() {
        PrinterUsages selection = new PrinterUsages(new NetworkPrinter("127.0.0.1", 9100), Collections.<UsageSelection>emptyList());
        PrintContentActivity activity = Robolectric.buildActivity(PrintContentActivity.class,
                PrintContentActivity.Companion.createIntent(App.application, selection)).setup().get();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(App.application.getString(R.string.printer_notify_usage_unspecified), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ctb_right_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(PrintContentActivity.RESULT_CLOSE, shadowOf(activity).getResultCode());
    }
}
