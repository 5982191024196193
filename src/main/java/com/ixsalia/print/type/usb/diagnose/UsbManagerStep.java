package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.ixsalia.agate.R;

/**
 * The device offers USB host service, and it lists the printer.
 */
public class UsbManagerStep extends UsbStep {

    private final UsbManager usbManager;

    public UsbManagerStep(Context context, UsbManager usbManager, int vendorId, int productId) {
        super(context, vendorId, productId);
        this.usbManager = usbManager;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_usb_manager);
    }

    @Override
    protected boolean check(Result result) {
        return usbManager != null && findDevice(usbManager) != null;
    }
}
