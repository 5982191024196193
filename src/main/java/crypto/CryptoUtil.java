package crypto;

import com.ixsalia.print.model.PrintManager;

/**
 * The vendor's request cipher (the ixsalia_encrypt parameter and the encrypted answers): the
 * license checker's DES code in PrintManager, with the key and IV the tree gives there (blank, so
 * every call fails and the callers' failure paths apply).
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String plain) {
        return new PrintManager.LicenseChecker().encrypt(plain);
    }

    public static String decrypt(String encrypted) throws Exception {
        return PrintManager.LicenseChecker.decrypt(encrypted);
    }
}
