/*
 * Holds one integer string resource identifier; the private constructor blocks instantiation.
 */
package com.ixsalia.print;

public final class R$string {
    public static final int app_name = 2131820604;

    private R$string() {
    }
}
