package shared.pos.app.print.type.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.IntDef;

import com.ixsalia.agate.print.type.PrinterEditor;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrintManager;
import com.ixsalia.print.model.type.bluetooth.BluetoothPrinterInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Edits a Bluetooth printer: its usage and the product types it skips; pairs and connects it,
 * prints a test page, hands the printer back or deletes it.
 */
public class PrinterEditPresenter extends PrinterEditor {

    public static final int STATUS_DISCONNECTED = 1;
    public static final int STATUS_PAIRING = 2;
    public static final int STATUS_PAIRED = 3;
    public static final int STATUS_CONNECTING = 4;
    public static final int STATUS_CONNECTED = 5;

    @IntDef({STATUS_DISCONNECTED, STATUS_PAIRING, STATUS_PAIRED, STATUS_CONNECTING, STATUS_CONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionStatus {
    }

    private final PrinterEditView view;
    private boolean connecting = false;

    public PrinterEditPresenter(Context context, PrinterEditView view) {
        super(context);
        this.view = view;
    }

    @Override
    protected PrinterInfo newPrinter() {
        return new BluetoothPrinterInfo("00:00:00:00:00:00");
    }

    /** Mode 1 adds the printer, 2 edits it. */
    public void init(PrinterSelection selection, int mode) {
        load(selection);
        view.setMode(mode);
        view.setType(PrinterInfo.TYPE_BLUETOOTH);
        view.setName(getPrinter().getName());
        view.setUsage(getUsage());
        showStatus();
    }

    private BluetoothDevice device() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(getPrinter().getIdentifier());
    }

    private void showStatus() {
        boolean connected = BluetoothPrintManager.INSTANCE.isConnected(getPrinter());
        BluetoothDevice device = device();
        if (connected) {
            view.setStatus(STATUS_CONNECTED);
        } else if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
            view.setStatus(STATUS_PAIRED);
        } else if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDING) {
            view.setStatus(STATUS_PAIRING);
        } else {
            view.setStatus(STATUS_DISCONNECTED);
        }
        view.setStatus(connected);
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        super.setUsage(usage);
        view.setUsage(usage);
    }

    public boolean isModified() {
        return hasChanges();
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Pairs the printer first when it is not paired, then connects it. */
    public void toggleConnection() {
        if (BluetoothPrintManager.INSTANCE.isConnected(getPrinter())) {
            showStatus();
            return;
        }
        BluetoothDevice device = device();
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE && device.createBond()) {
            view.setStatus(STATUS_PAIRING);
            return;
        }
        connecting = true;
        view.setStatus(STATUS_CONNECTING);
        connect(new Callback() {
            @Override
            public void onResult(boolean connected) {
                connecting = false;
                view.setStatus(connected ? STATUS_CONNECTED : STATUS_DISCONNECTED);
                view.setStatus(connected);
            }
        });
    }

    /** A device's bond state changed (BluetoothDevice.BOND_*): a printer just paired connects. */
    public void onBondStateChanged(String address, int bondState) {
        if (!address.equalsIgnoreCase(getPrinter().getIdentifier())) {
            return;
        }
        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                view.setStatus(STATUS_PAIRING);
                break;
            case BluetoothDevice.BOND_BONDED:
                view.setStatus(STATUS_PAIRED);
                toggleConnection();
                break;
            default:
                view.setStatus(STATUS_DISCONNECTED);
        }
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
