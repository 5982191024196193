package com.ixsalia.agate.print.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixsalia.agate.R;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.agate.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.agate.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.agate.print.usage.tag.TagPreviewActivity;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterConnection;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager;
import com.ixsalia.print.model.type.net.NetPrintManager;
import com.ixsalia.print.model.type.serial.SerialPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.print.usage.PrinterUsageMapper;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * What the printer edit screens of every type share: the printer and usage being edited (a copy
 * of the one handed in, or a new printer), the product types a kitchen or tag printer skips,
 * whether anything changed, the result handed back to the printer settings (PrinterEditActivity),
 * the test print and the connection check.
 */
public abstract class PrinterEditor {

    public interface Callback {
        void onResult(boolean success);
    }

    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected PrinterSelection selection;
    private PrinterSelection original;
    private ArrayList<Long> ignores = new ArrayList<>();
    private ArrayList<Long> originalIgnores = new ArrayList<>();
    protected boolean creating;

    protected PrinterEditor(Context context) {
        this.context = context;
    }

    /** The printer a new selection starts with. */
    protected abstract PrinterInfo newPrinter();

    /** Takes a copy of the selection to edit; null starts a new printer without usage. */
    protected void load(PrinterSelection edited) {
        creating = edited == null;
        if (edited == null) {
            edited = new PrinterSelection(newPrinter(), PrinterUsage.USAGE_UNSPECIFIED);
        }
        selection = edited.deepClone();
        original = selection.deepClone();
        for (com.ixsalia.print.PrinterSelection stored
                : PrinterSelectionManager.getInstance(context).getPrinterSelections()) {
            if (stored.getPrinter().getIdentifier().equals(selection.getPrinter().getIdentifier())) {
                for (PrinterUsageSelection usage : stored.getUsageSelections()) {
                    if (!isEditedUsage(usage)) {
                        continue;
                    }
                    if (usage instanceof PrinterUsageSelection.Kitchen) {
                        ignores.addAll(((PrinterUsageSelection.Kitchen) usage).getProductTypeIgnoreList());
                    } else if (usage instanceof PrinterUsageSelection.Tag) {
                        ignores.addAll(((PrinterUsageSelection.Tag) usage).getProductTypeIgnoreList());
                    }
                }
            }
        }
        originalIgnores = new ArrayList<>(ignores);
    }

    private boolean isEditedUsage(PrinterUsageSelection usage) {
        switch (selection.getUsage().getCode()) {
            case PrinterUsage.CODE_KITCHEN:
                return usage instanceof PrinterUsageSelection.Kitchen;
            case PrinterUsage.CODE_TAG:
                return usage instanceof PrinterUsageSelection.Tag;
            default:
                return false;
        }
    }

    public PrinterSelection getSelection() {
        return selection;
    }

    public PrinterInfo getPrinter() {
        return selection.getPrinter();
    }

    public PrinterUsage getUsage() {
        return selection.getUsage();
    }

    public void setUsage(PrinterUsage usage) {
        selection.setUsage(usage);
    }

    public List<Long> getProductTypeIgnoreList() {
        return new ArrayList<>(ignores);
    }

    public void setProductTypeIgnoreList(List<Long> productTypeIgnoreList) {
        ignores = new ArrayList<>(productTypeIgnoreList);
    }

    /** The printer's own fields changed (a type compares what PrinterInfo.equals leaves out). */
    protected boolean isPrinterChanged(PrinterInfo edited, PrinterInfo before) {
        return !edited.equals(before);
    }

    public boolean hasChanges() {
        return creating || isPrinterChanged(selection.getPrinter(), original.getPrinter())
                || !selection.getUsage().equals(original.getUsage()) || !ignores.equals(originalIgnores);
    }

    public boolean isUsageSpecified() {
        return !PrinterUsage.USAGE_UNSPECIFIED.equals(selection.getUsage());
    }

    /** Hands the printer with its usage back to the screen that opened this one. */
    public boolean save() {
        if (!isUsageSpecified()) {
            return false;
        }
        PrinterUsageSelection usage = PrinterUsageMapper.fromUsage(PrinterUsage2.from(selection.getUsage()));
        if (usage instanceof PrinterUsageSelection.Kitchen) {
            ((PrinterUsageSelection.Kitchen) usage).getProductTypeIgnoreList().addAll(ignores);
        } else if (usage instanceof PrinterUsageSelection.Tag) {
            ((PrinterUsageSelection.Tag) usage).getProductTypeIgnoreList().addAll(ignores);
        }
        Intent data = new Intent().putExtra("selection",
                new com.ixsalia.print.PrinterSelection(selection.getPrinter(), usage));
        ((Activity) context).setResult(Activity.RESULT_OK, data);
        original = selection.deepClone();
        originalIgnores = new ArrayList<>(ignores);
        creating = false;
        return true;
    }

    /** Tells the opening screen to drop this printer. */
    public void delete() {
        ((Activity) context).setResult(PrinterEditActivity.RESULT_DELETED);
    }

    /** Opens the print settings of the usage (receipt, tag or kitchen). */
    public void openPrintSettings() {
        Class<?> screen;
        switch (selection.getUsage().getCode()) {
            case PrinterUsage.CODE_RECEIPT:
                screen = ReceiptPreviewActivity.class;
                break;
            case PrinterUsage.CODE_TAG:
                screen = TagPreviewActivity.class;
                break;
            case PrinterUsage.CODE_KITCHEN:
                screen = KitchenPreviewActivity.class;
                break;
            default:
                return;
        }
        context.startActivity(new Intent(context, screen));
    }

    protected void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /** Prints a test page on the printer; the callback runs on the main thread. */
    public void print(final Callback callback) {
        PrinterInfo printer = selection.getPrinter();
        PrintContent content = new PrintContent.PrintContentBuilder()
                .addTextWithMode(context.getString(R.string.printer_test_print), 2)
                .addText(printer.getName())
                .build();
        PrintJob job = BluetoothPrinterManager.INSTANCE.getPrinter(printer).createPrintJob(content);
        job.setStateListener(new PrintJob.StateListener() {
            @Override
            public void onStateChanged(PrintJob printJob, final int state) {
                if (printJob.isFinished()) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(state == 4);
                        }
                    });
                }
            }
        });
        PrintManager.INSTANCE.print(job);
    }

    private static PrinterConnection connectionOf(PrinterInfo printer) {
        switch (printer.getType()) {
            case PrinterInfo.TYPE_USB:
                return UsbPrintManager.INSTANCE;
            case PrinterInfo.TYPE_BLUETOOTH:
                return BluetoothPrintManager.INSTANCE;
            case PrinterInfo.TYPE_SERIAL:
                return SerialPrintManager.INSTANCE;
            default:
                return NetPrintManager.INSTANCE;
        }
    }

    /** Connects to the printer off the main thread; the callback runs on the main thread. */
    public void connect(final Callback callback) {
        final PrinterInfo printer = selection.getPrinter();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected;
                try {
                    connected = connectionOf(printer).connect(printer);
                } catch (RuntimeException e) {
                    connected = false;
                }
                printer.setConnected(connected);
                final boolean result = connected;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }
}
