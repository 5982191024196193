/*
 * Lists the four printer usages, each with a lowercase name, and resolves a usage either from a
 * PrinterUsage's numeric code or from a print type name.
 */
package com.ixsalia.print;

import com.ixsalia.agate.print.usage.PrinterUsage;

import printtype.TypeNames;

public enum UsageType {
    RECEIPT("receipt"),
    TAG("tag"),
    KITCHEN("kitchen"),
    DELIVERY("delivery");

    private String name;

    UsageType(String name) {
        this.name = name;
    }

    public static UsageType from(PrinterUsage usageCode) {
        // Codes 1 to 4 map to the constants in declaration order; any other code throws instead of
        // returning null.
        switch (usageCode.getCode()){
            case 1:
                return RECEIPT;
            case 2:
                return TAG;
            case 3:
                return KITCHEN;
            case 4:
                return DELIVERY;
            default:
                throw new RuntimeException("not supported " + usageCode.getCode());
        }
    }

    public static UsageType fromType(String typeName) {
        // Checks usages in declaration order and returns the first whose type names include the
        // given name; a name listed under no usage throws.
        for (UsageType u : values()) {
            if (TypeNames.getTypeNames(u).contains(typeName)) {
                return u;
            }
        }

        throw new IllegalArgumentException("no such type " + typeName);
    }
}
