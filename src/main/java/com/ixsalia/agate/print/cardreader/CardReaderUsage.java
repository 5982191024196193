/*
 * Maps the integer codes 0, 1 and 2 to shared usage objects for unspecified, IC and magnetic card
 * reading. getUsage returns the shared instance for a known code and null for any other code.
 * equals compares only the code, so a deserialized copy or a new CardReaderUsage(1) equals
 * USAGE_IC without being the same object.
 */
package com.ixsalia.agate.print.cardreader;

import java.io.Serializable;

/**
 * 读卡器用途
 */
public class CardReaderUsage implements Serializable {

    public static final long serialVersionUID = 1L;
    public static final int CODE_IC = 0x01;
    public static final int CODE_MAGNETIC = 0x02;
    public static final CardReaderUsage USAGE_IC = new CardReaderUsage(CODE_IC);
    public static final CardReaderUsage USAGE_MAGNETIC = new CardReaderUsage(CODE_MAGNETIC);
    public static final int CODE_UNSPECIFIED = 0x00;
    public static final CardReaderUsage USAGE_UNSPECIFIED = new CardReaderUsage(CODE_UNSPECIFIED);

    public final int mUsage;

    public CardReaderUsage(int usage) {
        mUsage = usage;
    }

    public static CardReaderUsage getUsage(int code) {
        switch (code) {
            case CODE_UNSPECIFIED:
                return USAGE_UNSPECIFIED;
            case CODE_IC:
                return USAGE_IC;
            case CODE_MAGNETIC:
                return USAGE_MAGNETIC;
            default:
                return null;
        }
    }

    public int getCode() {
        return mUsage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        return (obj instanceof CardReaderUsage) && ((CardReaderUsage) obj).mUsage == this.mUsage;
    }

}
