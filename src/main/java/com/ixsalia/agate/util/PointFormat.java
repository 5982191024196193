package com.ixsalia.agate.util;

import java.math.BigDecimal;

/**
 * Member points as shown: at most two decimals and no trailing zeros, e.g. 120.0 gives "120" and
 * 12.345 gives "12.35".
 */
public final class PointFormat {

    private PointFormat() {
    }

    public static String format(double points) {
        BigDecimal value = BigDecimal.valueOf(points).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
    }
}
