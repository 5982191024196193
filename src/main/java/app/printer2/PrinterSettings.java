/*
 * Per-printer settings of type 1 that PrinterLoader copies onto a device. Defaults are protocol 0,
 * raster support on, no verification, and width and height 0.
 */
package app.printer2;

public class PrinterSettings extends PrinterProperty {

    private int protocol = 0;
    private boolean supportRaster = true;
    private boolean requireVerify = false;
    /**
     * A width or height of 0 means unset: PrinterLoader overwrites a device's dimensions only with
     * nonzero values, while protocol, raster support and verification are always copied.
     */
    private int width = 0;
    private int height = 0;

    public PrinterSettings(String name, String description) {
        super(name, description, 1);
    }

    public boolean isSupportRaster() {
        return supportRaster;
    }

    public boolean isRequireVerify() {
        return requireVerify;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setSupportRaster(boolean supportRaster) {
        this.supportRaster = supportRaster;
    }

    public void setRequireVerify(boolean verify) {
        this.requireVerify = verify;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
