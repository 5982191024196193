package app.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    public static String md5Hex(String s) throws NoSuchAlgorithmException {
        StringBuilder hashString = new StringBuilder();
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] piBytes = s.getBytes();
        md.update(piBytes);

        byte[] total = md.digest();

        for (int i = 0; i < total.length; i++) {
            if ((total[i] & 0xff) < 0x10) {
                hashString.append("0");
            }
            hashString.append(Long.toString(total[i] & 0xff, 16));
        }
        return hashString.toString();
    }
}
