package com.ixsalia.agate.print.cardreader;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.cardreader.CardReaderUsage;
import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

import java.util.ArrayList;

/**
 * Finds the USB card readers (attached USB devices of the HID class, which type the card number
 * like a keyboard) and keeps the ones assigned a usage (CardReaderSelectionStore).
 */
public class CardReaderSearchPresenter {

    private static final int TYPE_USB = 1;

    private final Context context;
    private final CardReaderSearchView view;
    private final ArrayList<CardReaderInfo> found = new ArrayList<>();
    private ArrayList<CardReaderSelection> selections = new ArrayList<>();

    public CardReaderSearchPresenter(Context context, CardReaderSearchView view) {
        this.context = context;
        this.view = view;
    }

    private UsbManager usbManager() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    private static boolean isReader(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                return true;
            }
        }
        return false;
    }

    private static CardReaderInfo toReader(UsbDevice device) {
        String name = device.getProductName() != null ? device.getProductName()
                : device.getVendorId() + "_" + device.getProductId();
        CardReaderInfo reader = new CardReaderInfo(device.getVendorId() + "," + device.getProductId(), name, TYPE_USB, 0);
        reader.setConnected(true);
        return reader;
    }

    private boolean isSelected(CardReaderInfo reader) {
        for (CardReaderSelection selection : selections) {
            if (selection.getReader().equals(reader)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the stored readers again (and which of them are attached). */
    public void refresh() {
        selections = new CardReaderSelectionStore(context).load();
        UsbManager usbManager = usbManager();
        ArrayList<CardReaderInfo> attached = new ArrayList<>();
        if (usbManager != null) {
            for (UsbDevice device : usbManager.getDeviceList().values()) {
                attached.add(toReader(device));
            }
        }
        view.clearSelections();
        for (CardReaderSelection selection : selections) {
            selection.getReader().setConnected(attached.contains(selection.getReader()));
            view.addSelectedReader(selection);
        }
    }

    public void startSearch() {
        UsbManager usbManager = usbManager();
        if (usbManager == null) {
            view.notifyUsbNotAvaliable();
            view.onSearchFailed();
            return;
        }
        view.beforeSearch();
        view.onSearchStarted();
        found.clear();
        view.onInvalidateSearchResult();
        view.inSearch();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            addFound(device);
        }
        view.afterSearch();
        view.onSearchCompleted();
    }

    private void addFound(UsbDevice device) {
        if (!isReader(device)) {
            return;
        }
        CardReaderInfo reader = toReader(device);
        if (!found.contains(reader) && !isSelected(reader)) {
            found.add(reader);
            view.addFoundReader(reader);
        }
    }

    public void onDeviceAttached(UsbDevice device) {
        addFound(device);
    }

    public void onDeviceDetached(UsbDevice device) {
        if (found.remove(toReader(device))) {
            view.onInvalidateSearchResult();
        }
        refresh();
    }

    public void onUsbPermissionResult() {
        refresh();
    }

    public CardReaderInfo getReader(int position) {
        return position >= 0 && position < found.size() ? found.get(position) : null;
    }

    public ArrayList<CardReaderInfo> getFoundReaders() {
        return found;
    }

    public CardReaderSelection getSelection(int position) {
        return selections.get(position);
    }

    /** The reader at the position takes the usage (CardReaderUsage code) and is kept. */
    public void assignUsage(int position, int usageCode) {
        CardReaderInfo reader = found.remove(position);
        CardReaderSelection selection = new CardReaderSelection(reader, CardReaderUsage.getUsage(usageCode));
        selections.add(selection);
        new CardReaderSelectionStore(context).save(selections);
        view.onInvalidateSearchResult();
        view.addSelectedReader(selection);
    }
}
