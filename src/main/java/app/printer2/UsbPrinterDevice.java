/*
 * USB printer entry, identified to the base printer info by a "vendorId,productId" string, that
 * also carries its device path, a verification flag and a permission flag that is not serialized.
 */
package app.printer2;

import com.ixsalia.print.model.PrinterInfo;

public class UsbPrinterDevice extends PrinterInfo {

    private static final long serialVersionUID = 1L;

    private String path;

    private int vendorId;

    private int productId;

    private boolean verifyRequired = false;

    /**
     * Transient, so a deserialized device reads as not granted until permission is set again.
     */
    private transient boolean granted;

    public UsbPrinterDevice(int vendorId, int productId, String path) {
        // The base identifier is built once here: vendor 4 and product 7 give "4,7", and later
        // setVendorId or setProductId calls only change the fields in this class.
        super(vendorId + "," + productId, TYPE_USB);
        this.vendorId = vendorId;
        this.productId = productId;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public boolean hasPermission() {
        return this.granted;
    }

    public void setPermission(boolean permission) {
        this.granted = permission;
    }

    public boolean isRequireVerify() {
        return verifyRequired;
    }

    public void setRequireVerify(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }
}
