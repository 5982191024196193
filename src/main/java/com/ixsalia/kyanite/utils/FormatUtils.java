package com.ixsalia.kyanite.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.kyanite.base.App;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    /**
     * With isEnd false the value is kept to 3 decimals and an all-zero fraction is dropped: 12
     * gives "12.000", then "12". With loop true, commas go every three digits left of the point:
     * 1234567.5 gives "1234567.500", then "1,234,567.500", and -1234 gives "-1234", then "-1,234".
     */
    public static String formatNumber(Object value, boolean isEnd, boolean loop, int scale) {
        double a = toDouble(value);
        String s;
        if (isEnd) {
            s = formatFixed(a, scale);
        } else {
            s = formatFixed(a, 3);
            if (s.matches(".*\\.0*")) {
                s = s.substring(0, s.indexOf("."));
            }
        }

        if (!loop) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        int p = sb.indexOf(".");
        if (p == -1) {
            p = sb.length();
        }
        // the minus sign does not count as a digit
        int limit = sb.indexOf("-") != -1 ? p - 1 : p;
        // Each comma lands left of the previous one, so earlier insert positions stay valid as the
        // string grows.
        for (int i = 3; i < limit; i += 3) {
            sb.insert(p - i, ",");
        }
        return sb.toString();
    }

    /**
     * The result is the prefix, a dash, the last four characters of the stored user id, a dash and
     * a 17-digit timestamp down to milliseconds; user id "10086321" with prefix "IMG" gives
     * "IMG-6321-" followed by the digits.
     */
    public static String createTimestampedName(String prefix, Date day) {
        return prefix + "-" + lastFourChars(App.application.getDataManager().getUserId()) + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(day);
    }

    public static String formatFixed(double a, int scale) {
        String s;
        // Values within 1e-6 of zero skip rounding and start from "0.000000", which the cut below
        // trims to the scale.
        if (isZero(a)) {
            s = "0.000000";
        } else {
            // rs is half of one unit at the requested scale plus a tiny margin. Scale 2 gives
            // 0.00500001, so 2.345 becomes 2.35000001 and the cut yields "2.35".
            double rs = 0.500001;
            for (int i = 0; i < scale; i++) {
                rs /= 10.0;
            }
            if (a >= 0) {
                a += rs;
            } else {
                a -= rs;
            }
            // %f prints six decimals, so scales above 6 get zeros appended below. Smaller values
            // use Double.toString, and either form falls back to BigDecimal's plain string when an
            // exponent appears.
            if (a > 99999) {
                s = String.format(Locale.ENGLISH, "%f", a);
                if (s.contains("E") || s.contains("e")) {
                    s = new BigDecimal(a).toPlainString();
                }
            } else {
                s = a + "";
                if (s.contains("E") || s.contains("e")) {
                    s = new BigDecimal(a).toPlainString();
                }
            }
        }
        // p is the cut point: the dot index, plus scale digits, plus one for the dot itself; with
        // scale 0 the cut falls just before the dot.
        int p = s.indexOf(".") + scale;
        if (scale > 0) {
            p++;
        }
        while (s.length() < p) {
            s += "0";
        }
        String s0 = s.substring(0, p);
        // Drops the sign when the cut leaves only zeros: -0.0001 at scale 2 becomes "-0.00", which
        // is returned as "0.00".
        if (s0.matches("-0*\\.?0*")) {
            s0 = s0.substring(1, s0.length());
        }
        return s0;
    }

    public static String lastFourChars(String userName) {
        if (userName.length() > 4) {
            return userName.substring(userName.length() - 4);
        }
        return userName;
    }

    public static boolean isZero(double value) {
        return value > -1E-6 && value < 1E-6;
    }

    private static void showToastDirect(Context context, CharSequence message) {
        makeToast(context, message).show();
    }

    private static Toast makeToast(Context context, CharSequence message) {
        return Toast.makeText(context == null ? App.application : context, message, Toast.LENGTH_SHORT);
    }
    
    public static double toDouble(Object _num) {
        try {
            // Commas are stripped, so "1,234.5" gives 1234.5. Null, unparsable text or any other
            // exception gives 0.
            return _num instanceof Number ? ((Number)_num).doubleValue() : Double.parseDouble(_num.toString().replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }
    
    public static double parseDoubleSafe(String processDouble) {
        double parseOuble = 0;
        // Null or empty input returns 0. The else below belongs to the inner regex test, not to
        // this null check.
        if (processDouble != null && processDouble.length() != 0)
            if (processDouble.matches("-?[0-9]+\\.?[0-9]*")) {
                try {
                    parseOuble = Double.parseDouble(processDouble);
                } catch (Exception ee) {
                    parseOuble = 0;
                }
            } else {
                // Text that is not a plain decimal keeps only digits, '.', '-', 'e' and 'E' before
                // parsing, so "$1,234.50" becomes "1234.50". If the kept characters still fail to
                // parse, the result is 0.
                StringBuilder currents = new StringBuilder();
                for (int i = 0; i < processDouble.length(); i++) {
                    char currentc = processDouble.charAt(i);
                    if (currentc >= '0' && currentc <= '9'
                            || currentc == 'e' || currentc == 'E' || currentc == '.' || currentc == '-')
                        currents.append(currentc);
                }
                try {
                    parseOuble = Double.parseDouble(currents.toString());
                } catch (Exception e) {
                    parseOuble = 0;
                }
            }
        return parseOuble;
    }

    public static int parseIntOrZero(final String s) {
        return parseIntOrDefault(s, 0);
    }

    /**
     * Null, empty or unparsable text returns fallbackValue, and a format error also prints its
     * stack trace. parseLongOrZero follows the same rules with 0 as the fallback.
     */
    public static int parseIntOrDefault(final String s, int fallbackValue) {
        int value = fallbackValue;
        if (s != null
                && s.length() != 0) {

            try {
                value  = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static long parseLongOrZero(final String s) {
        long value = 0;
        if (s != null
                && s.length() != 0) {

            try {
                value = Long.parseLong(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static void showStringResToast(@StringRes int stringRedId) {
        showStringResToast(null,stringRedId);
    }

    public static void showStringResToast(Context context, @StringRes int stringRedId) {
        if(null == context) {
            context = App.application;
        }
        final CharSequence message = context.getResources().getText(stringRedId);
        showToast(context,message);
    }

    public static void showToast(Context context, CharSequence message) {
        // On the main thread the toast is shown at once. From any other thread the same context
        // and message are posted through RootApplication.runOnMainThread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            makeToast(context, message).show();
        } else {
            RootApplication.runOnMainThread(()->{
                showToastDirect(context, message);
            });
        }
    }

    public static void showToast(CharSequence message) {
        showToast(null,message);
    }

}
