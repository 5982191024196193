package app.core.print.util;

import android.util.Base64;

/**
 * Binary data as Base64 text, for sending encrypted bytes as a form value.
 */
public class ByteCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
