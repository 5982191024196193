package crypto;

import java.security.GeneralSecurityException;

/**
 * The vendor's request cipher (the ixsalia_encrypt parameter and the encrypted answers). Its key
 * and algorithm are not part of this tree, so nothing can be encrypted or decrypted: every call
 * fails, as EncryptUtil's does, and the callers' failure paths apply.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key for the vendor's request cipher");
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key for the vendor's request cipher");
    }
}
