/*
 * Holds one integer xml resource identifier; the private constructor blocks instantiation.
 */
package com.ixsalia.print;

public final class R$xml {
    public static final int usb_printers = 2132017165;

    private R$xml() {
    }
}
