package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * Starts a program as Android would (its Application, then its launcher activity), with
 * Robolectric as the host and the vendor-server stand-in as its server, lets it run, and prints
 * what each screen it comes to shows, writing a PNG of each to target/screens.
 */
final class Screens {

    static void run(Class<? extends Activity> launcher, long millis) throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        // The user allows what the programs ask for at start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndroidHost host = new AndroidHost();
        Set<Activity> shown = new LinkedHashSet<>();
        host.start(launcher);
        long end = System.currentTimeMillis() + millis;
        Activity last = null;
        while (System.currentTimeMillis() < end) {
            Activity front = host.runFor(300);
            if (front != null && front != last && shown.add(front)) {
                show(front, shown.size());
            }
            last = front;
        }
        server.close();
    }

    private static void show(Activity screen, int number) throws Exception {
        File png = new File("target/screens", number + "-" + screen.getClass().getSimpleName() + ".png");
        AndroidHost.writePng(screen, png);
        System.out.println("== " + screen.getClass().getName() + " (" + png + ")");
        for (String text : AndroidHost.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
