package com.ixsalia.print.model;

import android.content.Context;

/**
 * The Bluetooth printers this device prints on. The application hands it its context at start.
 */
public class BluetoothPrinterManager {
    private static Context context;

    public static void init(Context context) {
        BluetoothPrinterManager.context = context.getApplicationContext();
    }
}
