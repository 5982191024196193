/*
 * Describes a serial-port printer as a PrinterInfo of the serial type, adding the device path,
 * baud rate and a hardware flow control switch. The static checks accept any non-empty path and
 * any positive baud rate; equals and hashCode cover the inherited state plus all three fields.
 */
package app.serial;

import androidx.annotation.NonNull;

import com.ixsalia.print.model.PrinterInfo;

import java.util.Objects;

public class SerialPortConfig extends PrinterInfo {

    private static final long serialVersionUID = 1L;

    @NonNull
    private String path;

    private int baudrate;

    private boolean useHardwareFlowControl;

    public SerialPortConfig(@NonNull String path, int baudrate) {
        super(path, TYPE_SERIAL);
        this.path = path;
        this.baudrate = baudrate;

        // The name joins path and baud rate, e.g. "ttyS1:9600"; the setters shown here do not call
        // setName again.
        this.setName(path + ":" + baudrate);
        this.setSupportRaster(false);
        // Hardware flow control is on unless turned off afterwards.
        useHardwareFlowControl = true;
    }

    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty();
    }

    public static boolean isValidBaudrate(int baudrate) {
        return baudrate > 0;
    }

    public static final int[] BAUDRATES = {};

    public boolean isUseHardwareFlowControl() {
        return useHardwareFlowControl;
    }

    public void setUseHardwareFlowControl(boolean useHardwareFlowControl) {
        this.useHardwareFlowControl = useHardwareFlowControl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        // The inherited identifier is kept equal to the new path.
        this.setIdentifier(path);
        this.path = path;
    }

    public int getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(int baudrate) {
        this.baudrate = baudrate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals one of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SerialPortConfig that = (SerialPortConfig) o;
        return baudrate == that.baudrate && useHardwareFlowControl == that.useHardwareFlowControl && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal configs hash alike.
        return Objects.hash(super.hashCode(), path, baudrate, useHardwareFlowControl);
    }
}
