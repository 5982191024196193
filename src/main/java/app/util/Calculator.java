package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on amounts in decimal, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class Calculator {
    private static final int DIVIDE_SCALE = 10;

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounded half up to 10 decimals; dividing by 0 throws ArithmeticException.
     */
    public static double divide(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
