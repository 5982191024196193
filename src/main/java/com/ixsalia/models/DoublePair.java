/*
 * Holds two doubles parsed from comma-separated text and prints them inside braces.
 */
package com.ixsalia.models;

public class DoublePair {
    double first;
    double second;

    public DoublePair(String pairStr) {
        if (pairStr == null || "".equals(pairStr)) {
            throw new IllegalArgumentException();
        }
        // "100.1,1000.0" gives 100.1 and 1000.0; without a comma, split[1] throws.
        String[] split = pairStr.split(",");

        first = Double.parseDouble(split[0]);
        second = Double.parseDouble(split[1]);
    }

    /**
     * eg. {100.1,1000.0}
     */
    @Override
    public String toString() {
        return "{" + first + "," + second + '}';
    }
}
