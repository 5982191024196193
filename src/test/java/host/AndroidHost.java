package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs a program as Android would, with Robolectric as the host: Robolectric has created the
 * Application named by the test's configuration; this starts the launcher activity, runs the main
 * looper and the background threads, and follows every activity the program starts, as the
 * system would bring it to the front: each receives its own copy of its intent, the screen beneath
 * pauses (and stops when covered), and a finished activity's result goes back to its opener.
 */
public final class AndroidHost {
    private final List<Screen> stack = new ArrayList<>();

    /** A started activity, with the one that opened it and the request code it used. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen opener;
        final Intent started;
        final int requestCode;
        final List<Result> results = new ArrayList<>();
        boolean resumed = true;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen opener, Intent started, int requestCode) {
            this.controller = controller;
            this.opener = opener;
            this.started = started;
            this.requestCode = requestCode;
        }

        boolean live() {
            Activity activity = controller.get();
            return !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    /** A result on its way to the activity that asked for it. */
    private static final class Result {
        final Intent request;
        final int code;
        final Intent data;

        Result(Intent request, int code, Intent data) {
            this.request = request;
            this.code = code;
            this.data = data;
        }
    }

    public Activity start(Class<? extends Activity> launcher) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), launcher)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return open(intent, -1);
    }

    /** Starts an activity as another program (or the launcher) would, with the given intent. */
    public Activity start(Intent intent) {
        return open(intent, -1);
    }

    /** The activity in front. */
    public Activity current() {
        Screen front = front();
        return front == null ? null : front.controller.get();
    }

    private Screen front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).live()) {
                return stack.get(i);
            }
        }
        return null;
    }
    /**
     * Lets the program run (main looper, timers, background work) until the activity in front is
     * of the given class, or the time is up; returns the activity in front.
     */
    public Activity runUntil(Class<? extends Activity> expected, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            Activity front = current();
            if (expected != null && front != null && expected.isInstance(front)) {
                step();
                return current();
            }
        }
        return current();
    }

    /** Lets the program run until the condition holds, or 8 s are up. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Lets the program run for the given wall time. */
    public Activity runFor(long millis) {
        return runUntil(null, millis);
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            int requestCode = requestCodeOf(next);
            if (next.getComponent() != null) {
                open(next, requestCode);
            }
        }
        for (Screen screen : new ArrayList<>(stack)) {
            if (screen.controller.get().isFinishing() && !screen.controller.get().isDestroyed()) {
                close(screen);
            }
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The request code the intent was started with (-1: started for no result). */
    private int requestCodeOf(Intent intent) {
        if (stack.isEmpty()) {
            return -1;
        }
        ShadowActivity anyActivity = shadowOf(stack.get(0).controller.get());
        ShadowActivity.IntentForResult started;
        while ((started = anyActivity.getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /**
     * Opens the activity the intent names, as the system does: the activity receives its own copy
     * of the intent (extras pass through a Parcel), and the screen beneath is paused, and stopped
     * when the new one covers it.
     */
    private Activity open(Intent intent, int requestCode) {
        Screen below = front();
        if (below != null) {
            below.controller.get().getWindow();
            pause(below);
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(activityClass(intent), parcelled(intent));
        Screen screen = new Screen(controller, below, intent, requestCode);
        stack.add(screen);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (below != null && covers(controller.get())) {
            stop(below);
        }
        return controller.get();
    }

    /**
     * Ends a finishing activity as the system does: it pauses, its result (when it was started for
     * one) goes to its opener, the screen now in front comes back, then the finished one stops and
     * is destroyed.
     */
    private void close(Screen screen) {
        pause(screen);
        Activity finished = screen.controller.get();
        if (screen.opener != null && screen.requestCode >= 0 && !screen.opener.controller.get().isDestroyed()) {
            Intent data = shadowOf(finished).getResultIntent();
            screen.opener.results.add(new Result(screen.started, shadowOf(finished).getResultCode(),
                    data == null ? null : parcelled(data)));
        }
        Screen front = front();
        if (front != null && front != screen && (!front.resumed || !front.results.isEmpty())) {
            pause(front);
            if (front.stopped) {
                front.controller.restart();
                front.stopped = false;
            }
            for (Result result : new ArrayList<>(front.results)) {
                shadowOf(front.controller.get()).receiveResult(result.request, result.code, result.data);
            }
            front.results.clear();
            front.controller.resume();
            front.resumed = true;
            shadowOf(Looper.getMainLooper()).idle();
        }
        stop(screen);
        screen.controller.destroy();
    }

    private static void pause(Screen screen) {
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
    }

    private static void stop(Screen screen) {
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
    }

    /** Whether the activity's window covers the screen beneath (neither floating nor translucent). */
    private static boolean covers(Activity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean covers = !attributes.getBoolean(0, false) && !attributes.getBoolean(1, false);
        attributes.recycle();
        return covers;
    }

    /** The copy of the intent that the started activity receives. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows: every shown TextView's text, or its hint when it is empty. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen (a 360 x 640 dp phone) into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
