package com.ixsalia.print.usage;

import com.ixsalia.print.UsageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Usage selections for new printers: receipts for ESC/POS printers, tags for TSC ones, or the
 * usages the user picked.
 */
public class UsageFactory {

    public static Collection<UsageSelection> getDefaultUsages() {
        return Collections.singletonList(fromType(UsageType.RECEIPT));
    }

    public static Collection<UsageSelection> getTagUsages() {
        return Collections.singletonList(fromType(UsageType.TAG));
    }

    public static UsageSelection fromType(UsageType type) {
        return new UsageSelection(type);
    }

    public static Collection<UsageSelection> fromTypes(Collection<UsageType> types) {
        ArrayList<UsageSelection> selections = new ArrayList<>();
        for (UsageType type : types) {
            selections.add(fromType(type));
        }
        return selections;
    }
}
