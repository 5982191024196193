package com.ixsalia.agate.util;

/**
 * Number texts of the catering assistant.
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    /**
     * The code a text holds (for example the shop's industry code "160060"); 0 when it holds none.
     */
    public static int parseVersionCode(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
