package com.ixsalia.agate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.print.model.PrintManager;

/**
 * The printer settings of the catering assistant (the print preferences).
 */
public class PrinterHelper {

    private final SharedPreferences.Editor editor;

    public PrinterHelper(Context context) {
        editor = context.getSharedPreferences(PrintManager.KEY_PREFERENCE, Context.MODE_PRIVATE).edit();
    }

    public void setPrinterName(String name) {
        editor.putString("printer_name", name);
    }

    /**
     * Writes what was set.
     */
    public void commit() {
        editor.commit();
    }
}
