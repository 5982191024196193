/*
 * Describes a serial-port printer by device path and baud rate. The path is registered as the
 * identifier with TYPE_SERIAL, and the name becomes path:baudrate. Raster support starts off and
 * hardware flow control starts on. equals and hashCode extend the superclass versions with the
 * path, baud rate and flow-control flag, so two instances are equal only if all of these also
 * match.
 */
package com.ixsalia.print.model.type.serial;

import android.support.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class SerialPrinterInfo extends PrinterInfo implements Serializable {

    /**
     * Common baud rates in ascending order. isValidBaudrate accepts any positive value, not only
     * these.
     */
    public static final int[] BAUDRATES = {
            110,    300,    600,    1200,   2400,   4800,   9600,   14400,
            19200,  28800,  38400,  56000,  57600,  115200,
    };
    private static final long serialVersionUID = 1L;

    @NonNull private String path;
    private int baudrate;
    private boolean useHardwareFlowControl;

    public SerialPrinterInfo(@NonNull String path, int baudrate) {
        super(path, TYPE_SERIAL);
        this.path = path;
        this.baudrate = baudrate;
        setName(this.path + ":" + this.baudrate);
        setSupportRaster(false);
        useHardwareFlowControl = true;
    }

    public void setUseHardwareFlowControl(boolean useHardwareFlowControl) {
        this.useHardwareFlowControl = useHardwareFlowControl;
    }

    public boolean isUseHardwareFlowControl() {
        return useHardwareFlowControl;
    }

    /**
     * Null or empty paths fail; a whitespace-only path passes.
     */
    public static boolean isValidPath(String path) {
        if (path == null) return false;
        return !path.isEmpty();
    }

    public String getPath() {
        return path;
    }

    /**
     * Keeps the superclass identifier in step with the path; the name is not updated.
     */
    public void setPath(String path) {
        setIdentifier(path);
        this.path = path;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // SerialPrinterInfo.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SerialPrinterInfo that = (SerialPrinterInfo) o;

        if (baudrate != that.baudrate) return false;
        if (useHardwareFlowControl != that.useHardwareFlowControl) return false;
        return path.equals(that.path);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Combines fields with multiplier 31 in the same order that equals compares them. The
        // flow-control flag adds 1 when true.
        result = 31 * result + path.hashCode();
        result = 31 * result + baudrate;
        result = 31 * result + (useHardwareFlowControl ? 1 : 0);
        return result;
    }

    /**
     * For example, 0 and negative rates fail, and 9600 passes.
     */
    public static boolean isValidBaudrate(int baudrate) {
        return baudrate > 0;
    }
}
