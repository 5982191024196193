/*
 * Describes a printer on a serial device path at a given baud rate. The constructor names it
 * "path:baudrate", so a path p at 9600 becomes "p:9600". The static checks validate input before
 * construction. setPath also moves the identifier, while setBaudrate changes only the rate.
 * deepClone rebuilds the printer and copies the inherited settings.
 */
package com.ixsalia.print.model.type.serial;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class SerialPrinter extends PrinterInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    @NonNull
    public String path;
    public int baudrate;

    public SerialPrinter(@NonNull String path, int baudrate) {
        super(path, TYPE_SERIAL);
        this.path = path;
        this.baudrate = baudrate;
        setName(path + ":" + baudrate);
    }

    /**
     * Only null or the empty string is rejected. Whitespace or a path to no device passes.
     */
    public static boolean isValidPath(String path) {
        if (path == null) {
            return false;
        }
        return !path.isEmpty();
    }

    /**
     * Any positive rate passes, including values that are not in BAUDRATES, such as 250000.
     */
    public static boolean isValidBaudrate(int baudrate) {
        return baudrate > 0;
    }

    /**
     * Common rates in ascending order from 110 to 115200. Neither check in this class reads this
     * table.
     */
    public static final int[] BAUDRATES = {
            110,
            300,
            600,
            1200,
            2400,
            4800,
            9600,
            14400,
            19200,
            28800,
            38400,
            56000,
            57600,
            115200 };

    public int getBaudrate() {
        return baudrate;
    }
    public String getPath() {
        return path;
    }
    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }
    /**
     * The identifier follows the new path, but the name from the constructor keeps the old path.
     */
    public void setPath(String path) {
        setIdentifier(path);
        this.path = path;
    }

    @Override
    public SerialPrinter deepClone(){
        // The constructor's "path:baudrate" name is replaced right away by the source's name.
        SerialPrinter copy = new SerialPrinter(this.path,this.baudrate);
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
