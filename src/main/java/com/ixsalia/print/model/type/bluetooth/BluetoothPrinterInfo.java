/*
 * Describes a Bluetooth printer by its MAC address, which is also passed to the PrinterInfo
 * superclass as the identifier with TYPE_BLUETOOTH. It can also hold an array of ParcelUuid
 * values.
 */
package com.ixsalia.print.model.type.bluetooth;

import android.os.ParcelUuid;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;

import java.util.Arrays;

public class BluetoothPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;

    /**
     * Marked transient, so the UUIDs are not serialized and read back as null. The getter and
     * setter both copy the array, so callers never hold the stored array itself.
     */
    private transient ParcelUuid[] uuids;
    @NonNull private String macAddress;

    public BluetoothPrinterInfo(@NonNull String macAddress) {
        super(macAddress, TYPE_BLUETOOTH);
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(@NonNull String macAddress) {
        this.macAddress = macAddress;
    }

    @Nullable
    public ParcelUuid[] getUuids() {
        if (uuids == null) {
            return null;
        }
        return Arrays.copyOf(uuids, uuids.length);
    }

    public void setUuids(@NonNull ParcelUuid[] uuids) {
        this.uuids = Arrays.copyOf(uuids, uuids.length);
    }

}
