package com.mw.reader;

/**
 * Stand-in for the Mingwah card-reader SDK (not served by the registry): frame checksum and byte
 * conversions for the reader protocol.
 */
public class ProtocolUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** XOR of all payload bytes. */
    public static byte checksum(byte[] payload) {
        byte sum = 0;
        for (byte b : payload) {
            sum ^= b;
        }
        return sum;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return hex.toString();
    }

    public static byte[] hexToBytes(String hex) throws ReaderException {
        if (hex == null || hex.length() % 2 != 0 || !hex.toUpperCase().matches("[0-9A-F]*")) {
            throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_NOSUPPORT);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Four bytes, least significant first, as a Mifare value block holds them. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
