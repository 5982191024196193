/*
 * Holds one integer resource identifier; the private constructor blocks instantiation.
 */
package com.ixsalia.print;

public final class R$drawable {
    public static final int zeta = 2131231529;

    private R$drawable() {
    }
}
