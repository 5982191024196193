package com.ixsalia.agate.print.usage;

import java.util.ArrayList;

/**
 * Settings that keep a list per key (a printer identifier, a printer type ...) of what to print.
 */
public interface PrintUsageSettings {

    void putPrintList(String key, ArrayList<String> list);

    ArrayList<String> getPrintList(String key);
}
