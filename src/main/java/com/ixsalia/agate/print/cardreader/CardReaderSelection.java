/*
 * Pairs a found card reader with the usage assigned to it, and is Serializable so the search
 * screen can pass it to the edit screen as an Intent extra.
 */
package com.ixsalia.agate.print.cardreader;

import com.ixsalia.print.cardreader.CardReaderUsage;
import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

import java.io.Serializable;

public class CardReaderSelection implements Serializable {

    private static final long serialVersionUID = 1L;
    private CardReaderInfo mInfo;
    private CardReaderUsage mUsage;

    public CardReaderSelection(CardReaderInfo info, CardReaderUsage usage) {
        mInfo = info;
        mUsage = usage;
    }

    public CardReaderInfo getReader() {
        return mInfo;
    }

    public CardReaderUsage getUsage() {
        return mUsage;
    }

    public void setUsage(CardReaderUsage usage) {
        mUsage = usage;
    }

    @Override
    public boolean equals(Object o) {
        // Two selections are equal only when both their readers and their usages are equal.
        if (o == null)
            return false;
        if (o instanceof CardReaderSelection == false)
            return false;
        if (o == this)
            return true;

        CardReaderSelection selection = (CardReaderSelection) o;

        return (selection.mInfo.equals(this.mInfo) && selection.mUsage.equals(this.mUsage));
    }

    /**
     * Takes the source's reader and usage references as they are, with no new objects created.
     */
    public void copy(CardReaderSelection source) {
        mInfo = source.getReader();
        mUsage = source.getUsage();
    }

}
