package app.shared.core.print.type.net;

import android.content.Context;

import com.ixsalia.agate.print.type.PrinterEditor;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;

/**
 * Edits a network printer: its address and port, its usage, the product types it skips; checks
 * the connection, prints a test page, hands the printer back or deletes it.
 */
public class NetPrinterEditPresenter extends PrinterEditor {

    public static final int DEFAULT_PORT = 9100;

    private final NetPrinterEditView view;
    private boolean checkingStatus = false;

    public NetPrinterEditPresenter(Context context, NetPrinterEditView view) {
        super(context);
        this.view = view;
    }

    @Override
    protected PrinterInfo newPrinter() {
        return new NetPrinterInfo("", DEFAULT_PORT);
    }

    private NetPrinterInfo printer() {
        return (NetPrinterInfo) getPrinter();
    }

    /** Null adds a new printer. */
    public void init(PrinterSelection selection) {
        load(selection);
        view.setMode(creating ? 2 : 1);
        view.setType(PrinterInfo.TYPE_NET);
        view.setName(printer().getName());
        view.setAddress(printer().getAddress());
        view.setPort(printer().getPort());
        view.setUsage(getUsage());
        view.setStatus(printer().isConnected());
    }

    public void setAddress(String address) {
        printer().setAddress(address.trim());
    }

    public void setPort(String port) {
        try {
            printer().setPort(Integer.parseInt(port.trim()));
        } catch (NumberFormatException e) {
            printer().setPort(0);
        }
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        super.setUsage(usage);
        view.setUsage(usage);
    }

    @Override
    protected boolean isPrinterChanged(PrinterInfo edited, PrinterInfo before) {
        NetPrinterInfo a = (NetPrinterInfo) edited;
        NetPrinterInfo b = (NetPrinterInfo) before;
        return !a.getAddress().equals(b.getAddress()) || a.getPort() != b.getPort();
    }

    /** Tells the first field that is not valid. */
    public boolean validate() {
        if (!NetPrinterInfo.isValidAddress(printer().getAddress())) {
            view.notifyAddressInvalid();
            return false;
        }
        if (!NetPrinterInfo.isValidPort(printer().getPort())) {
            view.notifyPortInvalid();
            return false;
        }
        if (!isUsageSpecified()) {
            view.notifyUsageUnspecified();
            return false;
        }
        return true;
    }

    @Override
    public boolean save() {
        printer().setName(printer().getAddress() + ":" + printer().getPort());
        return super.save();
    }

    /** Opens the print settings of the printer's usage. */
    public void savePrint() {
        openPrintSettings();
    }

    @Override
    public void delete() {
        super.delete();
        view.exit();
    }

    public void testPrint() {
        view.notifyPrintStart();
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

    public boolean isCheckingStatus() {
        return checkingStatus;
    }

    public void checkStatus() {
        checkingStatus = true;
        connect(new Callback() {
            @Override
            public void onResult(boolean connected) {
                checkingStatus = false;
                view.setStatus(connected);
            }
        });
    }
}
