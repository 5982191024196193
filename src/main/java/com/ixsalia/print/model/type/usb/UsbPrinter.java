/*
 * Describes a USB printer by vendor ID, product ID and device path. It also carries two flags, one
 * for whether access permission is held and one for whether verification is required. The
 * constructor passes "vendorId,productId" to PrinterInfo, and the setters change only this class's
 * own fields. deepClone copies the flags directly because the constructor has no parameters for
 * them.
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class UsbPrinter extends PrinterInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public String path;
    public int vendorId;
    public int productId;

    public UsbPrinter(int vendorId, int productId, String path) {
        // The IDs are joined with a comma, so vendor 1155 and product 22304 give "1155,22304".
        super(vendorId+","+productId, TYPE_USB);

        this.vendorId = vendorId;
        this.productId = productId;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getProductId() {
        return productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * Stays false, the Java default, until setPermission is called.
     */
    public boolean hasPermission() {
        return mPermission;
    }

    public boolean isRequireVerify() {
        return verifyRequired;
    }

    /**
     * Unlike setVendorId and setProductId, none of these setters touch the "vendorId,productId"
     * string given to the superclass.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setPermission(boolean permission) {
        this.mPermission = permission;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setRequireVerify(boolean require) {
        this.verifyRequired = require;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public  UsbPrinter deepClone() {
        // The flags are copied field by field after the constructor, then the inherited settings
        // follow.
        UsbPrinter copy = new UsbPrinter(vendorId,productId,path);
        copy.mPermission = this.mPermission;
        copy.verifyRequired = this.verifyRequired;
        copy.setName(this.getName());
        copy.setConnected(this.isConnected());
        copy.setProtocol(this.getProtocol());
        copy.setWidth(this.getWidth());
        copy.setHeight(this.getHeight());
        copy.setSupportRaster(this.isSupportRaster());
        copy.setIdentifier(this.getIdentifier());

        return copy;
    }

    /**
     * Declared after the methods but set up at construction like any field, so both flags start
     * false.
     */
    public boolean mPermission;
    public boolean verifyRequired = false;

}
