package crypto;

import com.ixsalia.print.model.PrintManager;

/**
 * Decrypts the vendor's encrypted pages (its barcode catalogue) with its request cipher, the
 * license checker's code in PrintManager (whose blank key makes every call fail, which the
 * callers treat as "nothing found").
 */
public final class EncryptUtil {
    private EncryptUtil() {
    }

    public static String decrypt(String encrypted) throws Exception {
        return PrintManager.LicenseChecker.decrypt(encrypted);
    }
}
