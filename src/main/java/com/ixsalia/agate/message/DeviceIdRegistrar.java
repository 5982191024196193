package com.ixsalia.agate.message;

import device.DeviceIdHelper;

/**
 * The id this device is registered under for pushed orders.
 */
public final class DeviceIdRegistrar {

    /** Gets the server's answer to a device registration: "1" registered, "0" or "-1" not. */
    public interface ResultCallback {
        void onResult(String sData);
    }

    private DeviceIdRegistrar() {
    }

    public static String getDeviceId() {
        return DeviceIdHelper.getDeviceID();
    }
}
