package app.printer2;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The attached USB printers and the stored properties (printer.json) that apply to them.
 */
public enum PrinterRepository {

    INSTANCE;

    public List<UsbPrinterDevice> getPrinterList() {
        ArrayList<UsbPrinterDevice> printers = new ArrayList<>();
        UsbManager usbManager = (UsbManager) RootApplication.getAppContext().getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return printers;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbPrinterDevice printer = new UsbPrinterDevice(device.getVendorId(), device.getProductId(), device.getDeviceName());
            printer.setPermission(usbManager.hasPermission(device));
            printers.add(printer);
        }
        return printers;
    }

    /** The stored settings for the device's path, or null. */
    public PrinterSettings findPrinterProperty(UsbPrinterDevice device) {
        PrinterProperty property = PrinterRegistry.getInstance(RootApplication.getAppContext()).findPrinter(device.getPath());
        return property instanceof PrinterSettings ? (PrinterSettings) property : null;
    }
}
