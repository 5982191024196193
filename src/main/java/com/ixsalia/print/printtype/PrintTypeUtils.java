package com.ixsalia.print.printtype;

import com.ixsalia.print.PrinterUsage2;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * The print types each usage prints: each usage has one type, named after the usage.
 */
public class PrintTypeUtils {

    public static Collection<String> getSupportedTypes(PrinterUsage2 usage) {
        return Collections.singletonList(usage.name().toLowerCase(Locale.ROOT));
    }
}
