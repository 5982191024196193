package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Toasts, soft keyboard, activity state, language, and the null-safe number parsing and
 * formatting the screens share. The toasts without a Context argument use the application
 * context given to init, which the Application calls in onCreate.
 */
public class ToastUtils {

    private static final String TAG = "ToastUtils";

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    // ---- toasts ----

    public static void showToast(int resId) {
        showToast(context, resId);
    }

    public static void showToast(CharSequence text) {
        showToast(context, text);
    }

    public static void showToast(Context ctx, int resId) {
        showToast(ctx, ctx.getText(resId));
    }

    public static void showToast(Context ctx, CharSequence text) {
        makeAndShow(ctx, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        makeAndShow(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Toasts must be made on the main thread, so a call from another thread is posted there.
     */
    private static void makeAndShow(Context ctx, final CharSequence text, final int duration) {
        final Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, duration).show();
                }
            });
        }
    }

    // ---- soft keyboard ----

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    /**
     * A null view (no focused view) leaves the keyboard as it is.
     */
    public static void hideKeyboard(Context ctx, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context ctx, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- activities ----

    /**
     * The keyboard stays hidden when the screen opens; it shows once the user taps a field. The
     * adjust part of the window's soft input mode is kept.
     */
    public static void onActivityCreate(Activity activity) {
        int mode = activity.getWindow().getAttributes().softInputMode;
        activity.getWindow().setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * True for a null, finishing or destroyed activity, which can no longer show windows.
     */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isIntentAvailable(Context ctx, Intent intent) {
        return !ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    // ---- language ----

    public static boolean isChinese(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        return "zh".equals(config.locale.getLanguage());
    }

    /**
     * The language parameter the web pages and the server take: "zh-CN" or "en".
     */
    public static String getLanguage(Context ctx) {
        return isChinese(ctx) ? "zh-CN" : "en";
    }

    // ---- parsing ----

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * Null, empty or unparsable text gives 0. Text that is not a plain decimal keeps only digits,
     * '.', '-', 'e' and 'E', so "1,234.5" gives 1234.5 and "¥12.50" gives 12.5.
     */
    public static double parseDouble(CharSequence text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        String s = text.toString();
        if (!s.matches("-?[0-9]+\\.?[0-9]*")) {
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9' || c == '.' || c == '-' || c == 'e' || c == 'E') {
                    kept.append(c);
                }
            }
            s = kept.toString();
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null, empty or non-integer text gives 0.
     */
    public static long parseLong(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null, empty or non-integer text gives 0.
     */
    public static int parseInt(String s) {
        if (s == null || s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An account id that is not a positive number names no account.
     */
    public static boolean isInvalidAccount(String accountId) {
        return parseLong(accountId) <= 0;
    }

    // ---- formatting ----

    /**
     * Rounds to two decimals, halves away from zero, so 2.345 gives 2.35.
     */
    public static double toScale(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * fixedScale gives exactly scale decimals. Otherwise three decimals are kept, and dropped only when
     * all are zero, so 12.5 gives "12.500" but 12 gives "12". groupThousands adds thousands separators to
     * the integer part. A Number is used as it is; other values are parsed from their text, and
     * null gives 0.
     */
    public static String formatNumber(Object value, boolean fixedScale, boolean groupThousands, int scale) {
        double a = value instanceof Number ? ((Number) value).doubleValue()
                : parseDouble(value == null ? null : value.toString());
        String s;
        if (fixedScale) {
            s = formatDecimal(a, scale);
        } else {
            s = formatDecimal(a, 3);
            if (s.matches(".*\\.0*")) {
                s = s.substring(0, s.indexOf('.'));
            }
        }
        if (!groupThousands) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        int p = sb.indexOf(".");
        if (p == -1) {
            p = sb.length();
        }
        // the minus sign is not a digit
        int digits = sb.charAt(0) == '-' ? p - 1 : p;
        for (int i = 3; i < digits; i += 3) {
            sb.insert(p - i, ',');
        }
        return sb.toString();
    }

    /**
     * A money amount: two decimals, no separators.
     */
    public static String formatNumber(Object value) {
        return formatNumber(value, true, false, 2);
    }

    /**
     * fixedScale true formats a money amount with two decimals; false a quantity, with up to three
     * decimals. The context is not needed.
     */
    public static String formatNumber(Object ctx, double value, boolean fixedScale) {
        return formatNumber(value, fixedScale, false, 2);
    }

    public static String formatNumber(Object ctx, double value, boolean fixedScale, boolean groupThousands) {
        return formatNumber(value, fixedScale, groupThousands, 2);
    }

    /**
     * Exactly scale decimals, halves rounded away from zero, so 2.345 gives "2.35". A result that
     * rounds to zero has no minus sign.
     */
    public static String formatDecimal(double value, int scale) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
        if (d.signum() == 0) {
            d = d.abs();
        }
        return d.toPlainString();
    }

    public static String formatDouble(double value) {
        return formatDecimal(value, 2);
    }

    /**
     * Rounds to scale decimals and drops trailing zeros, so 1.5 with scale 3 gives "1.5".
     */
    public static String formatDoubleSimple(double value, int scale) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
        if (d.signum() == 0) {
            return "0";
        }
        return d.stripTrailingZeros().toPlainString();
    }

    public static String formatDoubleSimple(double value) {
        return formatDoubleSimple(value, 2);
    }

    // ---- other ----

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static JSONArray listObjectMapToJsonArray(List<? extends Map<String, ?>> list) {
        JSONArray array = new JSONArray();
        for (Map<String, ?> map : list) {
            array.put(new JSONObject(map));
        }
        return array;
    }

    /**
     * Mount points of the mounted storage volumes that are removable (U-disks, SD cards) when
     * removable is true, or built in when it is false.
     */
    public static List<String> getUdiskPaths(Context ctx, boolean removable) {
        List<String> paths = new ArrayList<>();
        for (File dir : ctx.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            try {
                if (Environment.isExternalStorageRemovable(dir) == removable
                        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    String path = dir.getAbsolutePath();
                    int end = path.indexOf("/Android/data/");
                    paths.add(end > 0 ? path.substring(0, end) : path);
                }
            } catch (IllegalArgumentException e) {
                // the directory lies on no known storage volume
            }
        }
        return paths;
    }

    public static boolean sendMail(String[] to, String subject, String text, String[] attachments) {
        return sendEmail(to, subject, text, attachments, null);
    }

    /**
     * Hands the mail to the device's mail app. Each attachment is sent under the name at the same
     * index of names when one is given (a copy under that name is made in the cache folder). The
     * mail app reads each through the app's FileProvider, so an attachment lies in one of its
     * paths. Returns false when no mail app takes it or an attachment cannot be copied.
     */
    public static boolean sendEmail(String[] to, String subject, String text, String[] attachments, String[] names) {
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            if (attachments != null) {
                File mailDir = new File(context.getCacheDir(), "mail");
                mailDir.mkdirs();
                for (int i = 0; i < attachments.length; i++) {
                    File file = new File(attachments[i]);
                    if (names != null && i < names.length && names[i] != null) {
                        File named = new File(mailDir, names[i]);
                        copyFile(file, named);
                        file = named;
                    }
                    uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file));
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (IOException | ActivityNotFoundException e) {
            log(e);
            return false;
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
