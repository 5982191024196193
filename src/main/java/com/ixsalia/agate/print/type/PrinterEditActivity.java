package com.ixsalia.agate.print.type;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.print.type.bluetooth.BluetoothPrinterEditActivity;
import com.ixsalia.agate.print.type.net.NetPrinterEditActivity;
import com.ixsalia.agate.print.type.serial.SerialPrinterEditActivity;
import com.ixsalia.agate.print.type.usb.UsbPrinterEditActivity;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrinterInfo;

/**
 * Opens the edit screen of a printer's type (1 USB, 2 network, 3 Bluetooth, 4 serial). The screens
 * edit one usage of the printer ("selection", agate PrinterSelection); a saved printer comes back
 * as RESULT_OK with the settings' PrinterSelection under "selection", a deleted one as result 3.
 */
public final class PrinterEditActivity {

    public static final int RESULT_DELETED = 3;

    private PrinterEditActivity() {
    }

    private static Class<?> screenOf(int type) {
        switch (type) {
            case PrinterInfo.TYPE_USB:
                return UsbPrinterEditActivity.class;
            case PrinterInfo.TYPE_BLUETOOTH:
                return BluetoothPrinterEditActivity.class;
            case PrinterInfo.TYPE_SERIAL:
                return SerialPrinterEditActivity.class;
            default:
                return NetPrinterEditActivity.class;
        }
    }

    /** A new printer of the type. */
    public static Intent getStarter(Context context, int type) {
        return new Intent(context, screenOf(type));
    }

    public static Intent getStarter(Context context, com.ixsalia.print.PrinterSelection selection) {
        PrinterUsage usage = PrinterUsage.USAGE_UNSPECIFIED;
        for (PrinterUsage2 usage2 : selection.getUsages()) {
            usage = toUsage(usage2);
            break;
        }
        return new Intent(context, screenOf(selection.getPrinter().getType()))
                .putExtra("selection", new PrinterSelection(selection.getPrinter(), usage));
    }

    public static Intent getStarter(Context context, com.ixsalia.print.PrinterSelection selection, int mode) {
        return getStarter(context, selection).putExtra("mode", mode);
    }

    private static PrinterUsage toUsage(PrinterUsage2 usage) {
        switch (usage) {
            case RECEIPT:
                return PrinterUsage.USAGE_RECEIPT;
            case TAG:
                return PrinterUsage.USAGE_TAG;
            case KITCHEN:
                return PrinterUsage.USAGE_KITCHEN;
            default:
                return PrinterUsage.USAGE_UNSPECIFIED;
        }
    }
}
