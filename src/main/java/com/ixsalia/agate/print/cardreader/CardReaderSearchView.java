package com.ixsalia.agate.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

/**
 * The card reader settings screen as its presenter drives it: the search tile, the readers found
 * and the readers assigned a usage.
 */
public interface CardReaderSearchView {

    void beforeSearch();

    void inSearch();

    void afterSearch();

    void onSearchStarted();

    void onSearchFailed();

    void onSearchCompleted();

    void onSearchCancelled();

    /** The found readers changed: the list is shown again from getFoundReaders(). */
    void onInvalidateSearchResult();

    void addFoundReader(CardReaderInfo reader);

    void addSelectedReader(CardReaderSelection selection);

    void clearSelections();

    void notifyUsbNotAvaliable();

    void showMessage(String msg);
}
