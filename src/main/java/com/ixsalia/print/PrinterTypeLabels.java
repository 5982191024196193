package com.ixsalia.print;

public class PrinterTypeLabels {

    /** Maps a printer type code (1 USB, 2 network, 3 Bluetooth, 4 serial) to its label resource. */
    public static int getPrinterTypeName(int printerType) {
        switch (printerType) {
            case 1:
                return com.ixsalia.infrastructure.R.string.printer_type_usb;
            case 2:
                return com.ixsalia.infrastructure.R.string.printer_type_net;
            case 3:
                return com.ixsalia.infrastructure.R.string.printer_type_bluetooth;
            case 4:
                return com.ixsalia.infrastructure.R.string.printer_type_serial;
            // Any other code, including 0 or a negative value, gets the unknown label instead of
            // failing.
            default:
                return com.ixsalia.infrastructure.R.string.printer_type_unknown;
        }
    }

}
