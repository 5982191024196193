package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the old Aliyun OSS Android SDK's helpers (not served by the registry): the emptiness
 * check and HTTP dates (RFC 1123, GMT); a null date gives null.
 */
public class OssUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getGmtDate() {
        return formatDate(new Date());
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
