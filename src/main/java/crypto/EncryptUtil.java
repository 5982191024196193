package crypto;

import java.security.GeneralSecurityException;

/**
 * Decrypts the vendor's encrypted pages (its barcode catalogue). The key they are encrypted with
 * is not part of this tree, so nothing can be decrypted: every call fails, which the callers
 * treat as "nothing found".
 */
public final class EncryptUtil {
    private EncryptUtil() {
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key for the vendor's encrypted pages");
    }
}
