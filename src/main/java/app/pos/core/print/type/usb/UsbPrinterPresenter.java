package app.pos.core.print.type.usb;

import android.content.Context;

import com.ixsalia.agate.print.type.PrinterEditor;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrinter;

/**
 * Edits a USB printer: its usage and the product types it skips; connects it, prints a test page,
 * hands the printer back or deletes it.
 */
public class UsbPrinterPresenter extends PrinterEditor {

    private final UsbPrinterEditView view;

    public UsbPrinterPresenter(Context context, UsbPrinterEditView view) {
        super(context);
        this.view = view;
    }

    @Override
    protected PrinterInfo newPrinter() {
        return new UsbPrinter(0, 0, "");
    }

    public void init(PrinterSelection selection) {
        load(selection);
        view.setMode(creating ? 2 : 1);
        view.setType(PrinterInfo.TYPE_USB);
        view.setName(getPrinter().getName());
        view.setUsage(getUsage());
        view.setStatus(isConnected());
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        super.setUsage(usage);
        view.setUsage(usage);
    }

    public boolean isConnected() {
        return UsbPrintManager.INSTANCE.isConnected(getPrinter());
    }

    public void connect() {
        connect(new Callback() {
            @Override
            public void onResult(boolean connected) {
                view.setStatus(connected);
            }
        });
    }

    /** A device came or went, or a permission was answered. */
    public void onUsbChanged() {
        connect();
    }

    @Override
    public void delete() {
        super.delete();
        view.exit();
    }

    public void testPrint() {
        view.notifyPrintStarted();
        print(new Callback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    view.notifyPrintSuccess();
                } else {
                    view.notifyPrintFailed();
                }
            }
        });
    }
}
