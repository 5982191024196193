/*
 * Holds one integer resource constant; the private constructor blocks instantiation.
 */
package com.ixsalia.scales;

public final class R$string {
    public static final int app_name = 2131820604;

    private R$string() {
    }
}
