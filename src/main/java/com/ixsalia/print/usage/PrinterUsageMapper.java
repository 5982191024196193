package com.ixsalia.print.usage;

import com.ixsalia.print.PrinterUsage2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Usage selections for the usages picked for a printer: kitchen and tag printers get the kind that
 * keeps the product types they skip.
 */
public class PrinterUsageMapper {

    public static PrinterUsageSelection fromUsage(PrinterUsage2 usage) {
        switch (usage) {
            case KITCHEN:
                return new PrinterUsageSelection.Kitchen();
            case TAG:
                return new PrinterUsageSelection.Tag();
            default:
                return new PrinterUsageSelection(usage);
        }
    }

    public static Collection<PrinterUsageSelection> fromUsages(Collection<PrinterUsage2> usages) {
        ArrayList<PrinterUsageSelection> selections = new ArrayList<>();
        for (PrinterUsage2 usage : usages) {
            selections.add(fromUsage(usage));
        }
        return selections;
    }
}
