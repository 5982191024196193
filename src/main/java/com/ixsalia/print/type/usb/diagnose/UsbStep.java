package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.job.PrintJob;

/**
 * A diagnosis step of the USB printer with the given vendor and product ids.
 */
abstract class UsbStep extends PrintJob {

    protected final int vendorId;
    protected final int productId;

    UsbStep(Context context, int vendorId, int productId) {
        super(context);
        this.vendorId = vendorId;
        this.productId = productId;
    }

    protected UsbManager usbManager() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** The attached device with the ids, or null. */
    protected UsbDevice findDevice(UsbManager usbManager) {
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return device;
            }
        }
        return null;
    }
}
