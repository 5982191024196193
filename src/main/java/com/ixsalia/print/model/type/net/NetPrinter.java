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
        super(addr, 2);
        mAddr = addr;
        mPort = port;
        setName(addr + ":" + port);
    }

    public static boolean isValidAddress(String addr) {
        String[] n = addr.split("\\.");
        if (n.length != 4) {
            return false;
        }
        try {
            for(String v : n) {
                long l = Long.parseLong(v);
                if (l < 0 || l > 255) {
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
    public void setAddress(String addr) {
        // The identifier tracks the address. Changing the port leaves the identifier unchanged.
        setIdentifier(addr);
        mAddr = addr;
    }
    public void setPort(int port) {
        mPort = port;
    }

    @Override
    public NetPrinter deepClone(){
        NetPrinter p = new NetPrinter(this.mAddr,this.mPort);
        // This overwrites the constructor's default "addr:port" name with the source's name.
        p.setName(this.getName());
        p.setConnected(this.isConnected());
        p.setProtocol(this.getProtocol());
        p.setWidth(this.getWidth());
        p.setHeight(this.getHeight());

        return p;
    }
}
