package com.ixsalia.print.monitor;

import android.content.Context;

import java.util.ArrayList;

/**
 * Hands out monitors of the app's failed print jobs.
 */
public class PrintMonitorFactory {

    private static final ArrayList<FailedPrintJob> FAILED_JOBS = new ArrayList<>();

    public static FailedPrintMonitor getMonitor(Context context) {
        return new FailedPrintMonitor(FAILED_JOBS);
    }
}
