package label;

import java.nio.charset.Charset;

/**
 * Label text to bytes. In GB18030 a Chinese character takes two bytes and an ASCII one byte, so the
 * byte length is the text's width in half-width columns.
 */
public class TextEncoding {

    public static byte[] encode(String text, String charset) {
        return text.getBytes(Charset.forName(charset));
    }

    public static int byteLength(String text) {
        return text.getBytes(Charset.forName("GB18030")).length;
    }
}
