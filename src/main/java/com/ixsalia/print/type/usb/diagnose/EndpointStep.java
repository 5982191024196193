package com.ixsalia.print.type.usb.diagnose;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.ixsalia.agate.R;

/**
 * The printer has a bulk out endpoint to send print data to.
 */
public class EndpointStep extends UsbStep {

    public EndpointStep(Context context, int vendorId, int productId) {
        super(context, vendorId, productId);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.diagnose_step_usb_endpoint);
    }

    @Override
    protected boolean check(Result result) {
        UsbDevice device = findDevice(usbManager());
        if (device == null) {
            return false;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    return true;
                }
            }
        }
        return false;
    }
}
