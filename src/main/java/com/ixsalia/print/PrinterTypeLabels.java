/*
 * Turns a numeric printer type into the string resource used to label it, falling back to an
 * unknown label for any value not matched.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterInfo;

public class PrinterTypeLabels {

    /** Maps a printer type code (1 USB, 2 network, 3 Bluetooth, 4 serial) to its label resource. */
    public static int getPrinterTypeName(int printerType) {
        switch (printerType) {
            case PrinterInfo.TYPE_USB:
                return com.ixsalia.infrastructure.R.string.printer_type_usb;
            case PrinterInfo.TYPE_NET:
                return com.ixsalia.infrastructure.R.string.printer_type_net;
            case PrinterInfo.TYPE_BLUETOOTH:
                return com.ixsalia.infrastructure.R.string.printer_type_bluetooth;
            case PrinterInfo.TYPE_SERIAL:
                return com.ixsalia.infrastructure.R.string.printer_type_serial;
            // Any code other than the four known type constants gets the unknown label instead of
            // causing an error.
            default:
                return com.ixsalia.infrastructure.R.string.printer_type_unknown;
        }
    }

}
