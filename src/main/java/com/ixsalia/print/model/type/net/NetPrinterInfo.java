/*
 * Describes a TCP network printer by address and port. The address is registered as the identifier
 * with TYPE_NET, and the name becomes address:port, so host h with port 9100 is named h:9100.
 * Static helpers check an IPv4 address string and a port number.
 */
package com.ixsalia.print.model.type.net;

import android.support.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

public class NetPrinterInfo extends PrinterInfo {
    private static final long serialVersionUID = 1L;

    @NonNull private String mAddr;
    private int mPort;

    public NetPrinterInfo(@NonNull String address, int port) {
        super(address, TYPE_NET);
        mAddr = address;
        mPort = port;
        setName(mAddr + ":" + mPort);
    }

    /**
     * Needs exactly four dot-separated numeric parts, each from 0 to 255. Host names, empty parts
     * or values such as 256 return false.
     */
    public static boolean isValidAddress(String address) {
        String[] subpart = address.split("\\.");
        long value;
        if (subpart.length != 4) return false;
        try {
            for (String item : subpart) {
                value = Long.parseLong(item);
                if (value < 0 || value > 255) {
                    return false;
                }
            }
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public String getAddress() {
        return mAddr;
    }

    /**
     * Updates the superclass identifier as well; the name set by the constructor is not changed.
     */
    public void setAddress(String address) {
        setIdentifier(address);
        this.mAddr = address;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    /**
     * For example, 0 and 65536 fail, while 1 and 65535 pass.
     */
    public static boolean isValidPort(int port) {
        // Any positive int up to 65535 is accepted.
        return port > 0 && port <= 65535;
    }
}
