package label;

import java.nio.charset.Charset;

/**
 * Printer command text to bytes in a named charset.
 */
public class StringBytes {

    public static byte[] getBytes(String text, String charset) {
        return text.getBytes(Charset.forName(charset));
    }
}
