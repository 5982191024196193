package com.ixsalia.agate.print;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrinterListItem;

import java.util.Collection;

/**
 * The printer settings screen as its presenter drives it: the search tile, the printers found and
 * the stored selections. Types are 1 USB, 2 network, 3 Bluetooth, 4 serial.
 */
public interface PrinterSettingsView {

    void beforeSearch(int type);

    void inSearch(int type);

    void afterSearch(int type);

    void onSearchStarted();

    void onSearchFailed();

    void onSearchCompleted();

    void onSearchCancelled();

    /** The found printers changed: the list is shown again from getPrinterList(). */
    void onInvalidateSearchResult();

    void addFoundPrinter(PrinterListItem item);

    /** A printer the app may not use yet (a USB device without permission). */
    void addUninitializedPrinter(PrinterListItem item);

    void addSelectedPrinter(PrinterListItem item, Collection<PrinterUsage2> usages);

    void clearSelections();

    void notifyFeatureNotAvaliable(int type);

    void showMessage(String message);

    void onInitPrinterStart(PrinterListItem item);

    void onInitPrinterComplete(PrinterListItem item);

    void onInitPrinterFailed(PrinterListItem item);
}
