package app.core.print.model.discovery.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.type.usb.UsbPrinter;

/**
 * Lists the attached USB devices as printers, with whether the app may use each.
 */
public class UsbDiscoverySession extends AbstractPrinter {

    @Override
    public void start() {
        UsbManager usbManager = (UsbManager) RootApplication.getAppContext().getSystemService(Context.USB_SERVICE);
        connect();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbPrinter printer = new UsbPrinter(device.getVendorId(), device.getProductId(), device.getDeviceName());
            printer.setPermission(usbManager.hasPermission(device));
            addEntry(BluetoothPrinterManager.INSTANCE.getPrinter(printer));
        }
        finish();
    }
}
