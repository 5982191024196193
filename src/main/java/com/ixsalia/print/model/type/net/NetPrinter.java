/*
 * Describes a network printer by address string and port number. The constructor names it
 * "address:port", so address "host" with port 9100 gives the name "host:9100". The static checks
 * let callers validate input before building one. The setters change only the stored fields, and
 * setAddress also changes the identifier. deepClone rebuilds the printer and then copies the
 * inherited settings.
 */
package com.ixsalia.print.model.type.net;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class NetPrinter extends PrinterInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    @NonNull
    public String mAddr;
    public int mPort;

    public NetPrinter(@NonNull String addr, int port) {
        super(addr, TYPE_NET);
        mAddr = addr;
        mPort = port;
        setName(addr + ":" + port);
    }

    /**
     * Splits on literal dots, needs exactly four parts, and needs each part to parse as a long
     * from 0 to 255. Three parts fail the length test, and a part of 256 or -1 fails the range
     * test.
     */
    public static boolean isValidAddress(String addr) {
        String[] parts = addr.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        try {
            for(String part : parts) {
                long value = Long.parseLong(part);
                if (value < 0 || value > 255) {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidPort(int port) {
        // Any positive int up to 65535 is accepted.
        return (port > 0 && port <= 65535);
    }

    public String getAddress() {
        return mAddr;
    }
    public int getPort() {
        return mPort;
    }
    /**
     * The identifier follows the new address, but the name built in the constructor keeps the old
     * one.
     */
    public void setAddress(String addr) {
        setIdentifier(addr);
        mAddr = addr;
    }
    /**
     * Only the port changes; the name and identifier stay as they were.
     */
    public void setPort(int port) {
        mPort = port;
    }

    @Override
    public NetPrinter deepClone(){
        // The constructor builds a fresh "address:port" name, and the setName call below replaces
        // it with the source's name.
        NetPrinter copy = new NetPrinter(this.mAddr,this.mPort);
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
