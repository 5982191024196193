package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ixsalia.kyanite.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ToastUtilsTest {

    /** The exports' mail hands each attachment to the mail app as a content link it may read. */
    @Test
    public void aMailsAttachmentIsReadableThroughTheFileProvider() throws Exception {
        File qr = new File(App.application.getExternalCacheDir(), "scan_order_1.jpg");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(ToastUtils.sendEmail(new String[]{"shop@example.com"}, "QR", "", new String[]{qr.getPath()},
                new String[]{"table 1.jpg"}));
        Intent mail = shadowOf(App.application).getNextStartedActivity();
        Uri attachment = mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", attachment.getScheme());
        assertEquals("table 1.jpg", attachment.getLastPathSegment());
    }
}
