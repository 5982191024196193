package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalia.agate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Set;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * Starts a program as Android would (its Application, then its launcher activity), with
 * Robolectric as the host and the vendor-server stand-in as its server, lets it run (until no new screen comes for a while), and prints
 * what each screen it comes to shows, writing a PNG of each to target/screens. Given
 * -Dlogin=phone/password (or phone/password/tab, choosing that login tab first), it types them into
 * the login screen and logs in (consenting where asked),
 * then opens each tab of the main screen in turn.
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
        Activity last = host.start(launcher);
        shown.add(last);
        show(last, 1);
        String login = System.getProperty("login");
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Activity front = host.runFor(300);
            if (front != null && front != last && shown.add(front)) {
                show(front, shown.size());
                end = System.currentTimeMillis() + millis;
                if (login != null && front.findViewById(R.id.l_login) != null) {
                    logIn(host, front, login.split("/", 3));
                    end = System.currentTimeMillis() + 3 * millis;
                }
                BottomNavigationView tabs = find(front.getWindow().getDecorView(), BottomNavigationView.class);
                if (tabs != null) {
                    walk(host, front, tabs);
                }
            }
            last = front;
        }
        server.close();
    }

    private static void logIn(AndroidHost host, Activity screen, String[] login) {
        View root = screen.getWindow().getDecorView();
        for (View view : views(root)) {
            // a third part names the login tab to choose first
            if (login.length > 2 && view instanceof TextView && login[2].contentEquals(((TextView) view).getText())) {
                view.performClick();
                host.runFor(300);
            }
        }
        EditText phone = null;
        EditText password = null;
        for (View view : views(root)) {
            if (view instanceof EditText && view.isShown()) {
                boolean secret = (((EditText) view).getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
                if (secret && password == null) {
                    password = (EditText) view;
                } else if (!secret && phone == null) {
                    phone = (EditText) view;
                }
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(true);
            }
        }
        phone.setText(login[0]);
        password.setText(login[1]);
        System.out.println("   (logging in as " + login[0] + ")");
        screen.findViewById(R.id.l_login).performClick();
    }

    private static void walk(AndroidHost host, Activity screen, BottomNavigationView tabs) throws Exception {
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem tab = tabs.getMenu().getItem(i);
            if (!tab.isVisible()) {
                continue;
            }
            tabs.setSelectedItemId(tab.getItemId());
            host.runFor(1500);
            File png = new File("target/screens", screen.getClass().getSimpleName() + "-tab" + (i + 1) + ".png");
            AndroidHost.writePng(screen, png);
            System.out.println("== tab " + tab.getTitle() + " (" + png + ")");
            for (String text : AndroidHost.texts(screen)) {
                System.out.println("   " + text);
            }
        }
    }

    private static List<View> views(View view) {
        List<View> all = new ArrayList<>();
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        for (View view : views(root)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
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
