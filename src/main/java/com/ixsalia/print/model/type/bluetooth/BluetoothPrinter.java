/*
 * Describes a Bluetooth printer by its MAC address and the service UUIDs known for it, on top of
 * the shared PrinterInfo settings. The uuids array is copied both when set and when read, so no
 * caller ever holds the stored array. Because the field is transient, any Java serialization
 * leaves it out and it comes back null. deepClone rebuilds the printer from its address and copies
 * the inherited settings one by one.
 */
package com.ixsalia.print.model.type.bluetooth;

import android.os.ParcelUuid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;

import java.util.Arrays;

public class BluetoothPrinter extends PrinterInfo {
    public static final long serialVersionUID = 1L;
    @NonNull
    public String macAddress;
    public transient ParcelUuid[] uuids;


    public BluetoothPrinter(@NonNull String address) {
        super(address, TYPE_BLUETOOTH);
        macAddress = address;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Nullable
    public ParcelUuid[] getUuids() {
        // Returns null while no UUIDs have been set, otherwise a fresh copy.
        return uuids == null ? null :Arrays.copyOf(uuids, uuids.length);
    }

    public void setMacAddress(@NonNull String address) {
        macAddress = address;
    }

    public void setUuids(@NonNull ParcelUuid[] ids) {
        uuids = Arrays.copyOf(ids, ids.length);
    }

    @Override
    public BluetoothPrinter deepClone(){
        // Going through the constructor hands the address to PrinterInfo again with the Bluetooth
        // type; any setting added to PrinterInfo must also be copied below or clones will lose it.
        BluetoothPrinter copy = new BluetoothPrinter(this.macAddress);
        // The clone gets its own copy of the uuids array, like setUuids.
        copy.uuids = this.uuids == null ? null : Arrays.copyOf(this.uuids, this.uuids.length);
        copy.setName(this.getName());
        copy.setConnected(this.isConnected());
        copy.setProtocol(this.getProtocol());
        copy.setWidth(this.getWidth());
        copy.setHeight(this.getHeight());
        copy.setSupportRaster(this.isSupportRaster());
        copy.setIdentifier(this.getIdentifier());

        return copy;
    }
}
