package com.ixsalia.print.model.type.usb.cardreader;

import java.io.Serializable;

/**
 * A card reader: its identifier, name, connection type and protocol (0 unknown, 1 IC card, 2
 * magnetic stripe).
 */
public class CardReaderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String identifier;
    private final String name;
    private final int type;
    private final int protocol;
    private transient boolean connected;

    public CardReaderInfo(String identifier, String name, int type, int protocol) {
        this.identifier = identifier;
        this.name = name;
        this.type = type;
        this.protocol = protocol;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getProtocol() {
        return protocol;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardReaderInfo)) return false;
        CardReaderInfo that = (CardReaderInfo) o;
        return identifier.equals(that.identifier) && type == that.type && protocol == that.protocol;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * identifier.hashCode() + type) + protocol;
    }
}
