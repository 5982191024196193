package com.ixsalia.agate.print;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.PrintJobFactory;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.Printer;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterListItem;
import com.ixsalia.print.model.type.usb.UsbPrinter;
import com.ixsalia.print.usage.PrinterSelectionManager;

import java.util.ArrayList;

/**
 * Keeps the printers a search found and the stored printer selections (PrinterSelectionManager)
 * of the printer settings screen. Searches run over the transports PrintManager offers; USB
 * devices without permission are listed uninitialized until the user grants it.
 */
public class PrinterSettingsPresenter {

    private final Context context;
    private final PrinterSettingsView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<PrinterListItem> printers = new ArrayList<>();
    private ArrayList<PrinterSelection> selections = new ArrayList<>();
    private int runningSearches = 0;
    private int searchGeneration = 0;
    private boolean searchFailed = false;
    private PrinterListItem initializing;

    public PrinterSettingsPresenter(Context context, PrinterSettingsView view) {
        this.context = context;
        this.view = view;
    }

    public void onResume() {
        selections = PrinterSelectionManager.getInstance(context).getPrinterSelections();
        showSelections();
    }

    public void onPause() {
        if (runningSearches > 0) {
            runningSearches = 0;
            view.onSearchCancelled();
        }
    }

    private void showSelections() {
        view.clearSelections();
        for (PrinterSelection selection : selections) {
            PrinterInfo printer = selection.getPrinter();
            printer.setConnected(PrintManager.INSTANCE.isConnected(printer));
            view.addSelectedPrinter(new PrinterListItem(printer), selection.getUsages());
        }
    }

    private void store() {
        PrinterSelectionManager.getInstance(context).savePrinterSelections(selections);
    }

    /** Searches USB, network and Bluetooth printers; each transport not available is told. */
    public void search() {
        if (runningSearches > 0) {
            return;
        }
        searchGeneration++;
        printers.clear();
        view.onInvalidateSearchResult();
        searchFailed = false;
        ArrayList<Printer> sessions = new ArrayList<>();
        addSession(sessions, PrintManager.INSTANCE.openUsbPrinterDiscoverySession(), PrinterInfo.TYPE_USB);
        addSession(sessions, PrintManager.INSTANCE.openNetPrinterDiscoverySession(), PrinterInfo.TYPE_NET);
        addSession(sessions, PrintManager.INSTANCE.openBluetoothPrinterDiscoverySession(), PrinterInfo.TYPE_BLUETOOTH);
        if (sessions.isEmpty()) {
            view.onSearchFailed();
            return;
        }
        view.onSearchStarted();
        runningSearches = sessions.size();
        for (Printer session : sessions) {
            session.start();
        }
    }

    private void addSession(ArrayList<Printer> sessions, AbstractPrinter session, final int type) {
        if (session == null) {
            view.notifyFeatureNotAvaliable(type);
            return;
        }
        view.beforeSearch(type);
        final int generation = searchGeneration;
        session.setListener(new Printer.Listener() {
            @Override
            public void onConnected() {
                view.inSearch(type);
            }

            @Override
            public void onFinished() {
                onSessionEnded(generation, type, false);
            }

            @Override
            public void onFailed() {
                onSessionEnded(generation, type, true);
            }

            @Override
            public void onEntryAdded(final PrintJobFactory entry) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (runningSearches > 0 && generation == searchGeneration) {
                            addFound(entry.getInfo());
                        }
                    }
                });
            }
        });
        sessions.add(session);
    }

    private void onSessionEnded(final int generation, final int type, final boolean failed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A session of an earlier search ends nothing of the current one.
                if (runningSearches == 0 || generation != searchGeneration) {
                    return;
                }
                view.afterSearch(type);
                searchFailed |= failed;
                if (--runningSearches == 0) {
                    if (searchFailed && printers.isEmpty()) {
                        view.onSearchFailed();
                    } else {
                        view.onSearchCompleted();
                    }
                }
            }
        });
    }

    private boolean isListed(String identifier) {
        for (PrinterListItem item : printers) {
            if (item.getKey().equals(identifier)) {
                return true;
            }
        }
        for (PrinterSelection selection : selections) {
            if (selection.getPrinter().getIdentifier().equals(identifier)) {
                return true;
            }
        }
        return false;
    }

    private void addFound(PrinterInfo printer) {
        if (isListed(printer.getIdentifier())) {
            return;
        }
        PrinterListItem item = new PrinterListItem(printer);
        printers.add(item);
        if (printer instanceof UsbPrinter && !((UsbPrinter) printer).hasPermission()) {
            view.addUninitializedPrinter(item);
        } else {
            view.addFoundPrinter(item);
        }
    }

    /** Type 1 (USB): lists the attached USB printers. */
    public void requestAddPrinter(int type) {
        if (type != PrinterInfo.TYPE_USB) {
            return;
        }
        AbstractPrinter session = PrintManager.INSTANCE.openUsbPrinterDiscoverySession();
        if (session == null) {
            view.notifyFeatureNotAvaliable(PrinterInfo.TYPE_USB);
            return;
        }
        session.setListener(new Printer.Listener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onEntryAdded(final PrintJobFactory entry) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addFound(entry.getInfo());
                    }
                });
            }
        });
        session.start();
    }

    private UsbDevice findUsbDevice(UsbManager usbManager, String identifier) {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if ((device.getVendorId() + "," + device.getProductId()).equals(identifier)) {
                return device;
            }
        }
        return null;
    }

    /** Asks the user for the USB permission the printer needs; the answer comes to onUsbPermission. */
    public void initPrinter(PrinterListItem item) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = usbManager == null ? null : findUsbDevice(usbManager, item.getKey());
        view.onInitPrinterStart(item);
        if (device == null) {
            view.onInitPrinterFailed(item);
            return;
        }
        initializing = item;
        Intent answer = new Intent("com.ixsalia.USB_PERMISSION").setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, answer,
                PendingIntent.FLAG_IMMUTABLE));
    }

    public void onUsbPermission() {
        PrinterListItem item = initializing;
        if (item == null) {
            return;
        }
        initializing = null;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = findUsbDevice(usbManager, item.getKey());
        if (device != null && usbManager.hasPermission(device)) {
            ((UsbPrinter) item.getPrinter()).setPermission(true);
            view.onInitPrinterComplete(item);
        } else {
            view.onInitPrinterFailed(item);
        }
    }

    public void onUsbDeviceAttached(UsbDevice device) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbPrinter printer = new UsbPrinter(device.getVendorId(), device.getProductId(), device.getDeviceName());
        printer.setPermission(usbManager != null && usbManager.hasPermission(device));
        addFound(printer);
    }

    public void onUsbDeviceDetached(UsbDevice device) {
        String identifier = device.getVendorId() + "," + device.getProductId();
        for (int i = 0; i < printers.size(); i++) {
            if (printers.get(i).getKey().equals(identifier)) {
                removePrinter(i);
                return;
            }
        }
    }

    public PrinterListItem getPrinterItem(int position) {
        return position >= 0 && position < printers.size() ? printers.get(position) : null;
    }

    public ArrayList<PrinterListItem> getPrinterList() {
        return printers;
    }

    public void removePrinter(int position) {
        printers.remove(position);
        view.onInvalidateSearchResult();
    }

    public PrinterSelection getSelection(int index) {
        return selections.get(index);
    }

    public void addSelection(PrinterSelection selection) {
        selections.add(selection);
        store();
        PrinterInfo printer = selection.getPrinter();
        view.addSelectedPrinter(new PrinterListItem(printer), selection.getUsages());
    }

    public void updateSelection(int index, PrinterSelection selection) {
        selections.set(index, selection);
        store();
        showSelections();
    }

    public void deleteSelection(int index) {
        selections.remove(index);
        store();
        showSelections();
    }
}
