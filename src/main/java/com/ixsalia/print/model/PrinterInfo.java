/*
 * Describes one printer: its connection type, identifier, display name, protocol, page size and
 * raster support, plus a connected flag. The connected flag is transient, so it is not serialized
 * and is not compared. Equality and hashing cover every other field and require the same concrete
 * subclass. Copies come from Object.clone, which copies fields shallowly; deepClone wraps it for
 * subclasses to extend.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class PrinterInfo implements Serializable, Cloneable {

    /**
     * UNKNOWN has the same value, 0, as PROTOCOL_UNKNOWN and TYPE_UNKNOWN.
     */
    public static final int UNKNOWN = 0;
    public static final int PROTOCOL_UNKNOWN = 0;
    public static final int PROTOCOL_ESCPOS = 1;
    public static final int PROTOCOL_TSC = 2;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_USB = 1;
    public static final int TYPE_NET = 2;
    public static final int TYPE_BLUETOOTH = 3;
    public static final int TYPE_SERIAL = 4;

    /**
     * 连接状态
     */
    private transient boolean connected = false;
    /**
     * Fixed at construction and with no setter, so a printer's connection type cannot change.
     */
    private final int mType;

    private String mIdentifier;
    private String mName;

    /**
     * 指令集
     */
    private int mProtocol = PROTOCOL_UNKNOWN;
    /**
     * 宽
     */
    private int width = 0;
    /**
     * 高
     */
    private int height = 0;
    private boolean supportRaster = true;
    private static final long serialVersionUID = 1L;
    /**
     *
     * @param type TYPE_XXX
     */
    public PrinterInfo(@NonNull String identifier, int type) {
        mIdentifier = identifier;
        // The name starts equal to the identifier until setName replaces it.
        mName = identifier;
        mType = type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * A copy that shares no state with this printer; each printer type copies its own fields.
     */
    public PrinterInfo deepClone() {
        try {
            return (PrinterInfo) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while this class implements Cloneable, so an AssertionError marks
            // the impossible case instead of forcing callers to handle a checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps instances of two different
        // subclasses unequal even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        PrinterInfo that = (PrinterInfo) o;

        if (mType != that.mType) return false;
        if (mProtocol != that.mProtocol) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (supportRaster != that.supportRaster) return false;
        // mIdentifier is expected to be non-null here, while mName may be null, and two null names
        // count as equal.
        if (!mIdentifier.equals(that.mIdentifier)) return false;
        return mName != null ? mName.equals(that.mName) : that.mName == null;

    }

    public int getHeight() {
        return height;
    }

    public @NonNull String getIdentifier() {
        return mIdentifier;
    }

    public String getName() {
        return mName;
    }

    public int getProtocol() {
        return mProtocol;
    }

    public int getType() {
        return mType;
    }

    /**
     * Any value outside TYPE_USB through TYPE_SERIAL falls through to "Unknown".
     */
    public String getTypeName() {
        switch (mType) {
            case TYPE_USB: {
                return "USB";
            }
            case TYPE_NET: {
                return "Net";
            }
            case TYPE_BLUETOOTH: {
                return "Bluetooth";
            }
            case TYPE_SERIAL: {
                return "Serial";
            }
            case TYPE_UNKNOWN:
            default: {
                return "Unknown";
            }
        }
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, using the usual multiplier of 31. Leaving
        // out connected keeps the hash stable when the connection state toggles.
        int result = mType;
        result = 31 * result + mIdentifier.hashCode();
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + mProtocol;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (supportRaster ? 1 : 0);
        return result;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isSupportRaster() {
        return supportRaster;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdentifier(@NonNull String identifier) {
        mIdentifier = identifier;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Protocol, like the other compared fields, changes equals and hashCode results, so an
     * instance used as a hash key should not be modified while stored.
     */
    public void setProtocol(int protocol) {
        mProtocol = protocol;
    }

    public void setSupportRaster(boolean supportRaster) {
        this.supportRaster = supportRaster;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
