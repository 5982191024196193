package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.agate.R;

/**
 * The printer is attached: a USB device with its ids is there (its name is the message).
 */
public class DeviceLookupStep extends UsbStep {

    public DeviceLookupStep(Context context, int vendorId, int productId) {
        super(context, vendorId, productId);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_usb_device);
    }

    @Override
    protected boolean check(Result result) {
        UsbDevice device = findDevice(usbManager());
        if (device != null) {
            result.message = device.getDeviceName();
        }
        return device != null;
    }
}
