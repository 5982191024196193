package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.agate.R;

/**
 * The app may use the printer (the user granted the USB permission).
 */
public class PermissionStep extends UsbStep {

    public PermissionStep(Context context, int vendorId, int productId) {
        super(context, vendorId, productId);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_usb_permission);
    }

    @Override
    protected boolean check(Result result) {
        UsbManager usbManager = usbManager();
        UsbDevice device = findDevice(usbManager);
        if (device != null && usbManager.hasPermission(device)) {
            return true;
        }
        result.message = context.getString(R.string.diagnose_usb_printer_permission_failed);
        return false;
    }
}
