/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte,
 * always 32 characters.
 */
package app.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5Hex(String s) throws NoSuchAlgorithmException {
        StringBuilder hashString = new StringBuilder();
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] bytes = s.getBytes();
        md.update(bytes);

        byte[] digest = md.digest();

        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"), and since
            // Long.toString drops leading zeros, a byte of 0x0a would give "a" without this
            // padding.
            if ((digest[i] & 0xff) < 0x10) {
                hashString.append("0");
            }
            hashString.append(Long.toString(digest[i] & 0xff, 16));
        }
        return hashString.toString();
    }
}
