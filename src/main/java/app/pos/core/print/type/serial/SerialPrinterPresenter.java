package app.pos.core.print.type.serial;

import android.content.Context;

import com.ixsalia.agate.print.type.PrinterEditor;
import com.ixsalia.agate.print.usage.PrinterSelection;
import com.ixsalia.agate.print.usage.PrinterUsage;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.serial.SerialPrinterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edits a serial printer: its port and baud rate, its usage and the product types it skips;
 * checks the connection, prints a test page, hands the printer back or deletes it.
 */
public class SerialPrinterPresenter extends PrinterEditor {

    private static final int DEFAULT_RATE = 9600;

    private final SerialPrinterEditView view;

    public SerialPrinterPresenter(Context context, SerialPrinterEditView view) {
        super(context);
        this.view = view;
    }

    @Override
    protected PrinterInfo newPrinter() {
        return new SerialPrinterInfo("", DEFAULT_RATE);
    }

    private SerialPrinterInfo printer() {
        return (SerialPrinterInfo) getPrinter();
    }

    public void init(PrinterSelection selection) {
        load(selection);
        view.setMode(creating ? 2 : 1);
        view.setType(PrinterInfo.TYPE_SERIAL);
        view.setName(printer().getName());
        view.setPath(printer().getPath());
        view.setRate(printer().getBaudrate());
        view.setUsage(getUsage());
        view.setStatus(printer().isConnected());
    }

    /** The serial ports of the device (/dev/ttyS*, ttyUSB*, ttyACM* ...). */
    public String[] getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] devices = new File("/dev").listFiles();
        if (devices != null) {
            for (File device : devices) {
                if (device.getName().matches("tty(S|USB|ACM|GS|MT|HS)\\d+")) {
                    paths.add(device.getAbsolutePath());
                }
            }
        }
        String[] result = paths.toArray(new String[0]);
        Arrays.sort(result);
        return result;
    }

    public String[] getRates() {
        String[] rates = new String[SerialPrinterInfo.BAUDRATES.length];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = String.valueOf(SerialPrinterInfo.BAUDRATES[i]);
        }
        return rates;
    }

    public void setPath(String path) {
        printer().setPath(path);
        view.setPath(path);
    }

    public void setRate(String rate) {
        printer().setBaudrate(Integer.parseInt(rate));
        view.setRate(printer().getBaudrate());
    }

    @Override
    public void setUsage(PrinterUsage usage) {
        super.setUsage(usage);
        view.setUsage(usage);
    }

    public void checkConnection() {
        connect(new Callback() {
            @Override
            public void onResult(boolean connected) {
                view.setStatus(connected);
            }
        });
    }

    /** Tells the first field that is not valid. */
    public boolean checkInput() {
        if (!SerialPrinterInfo.isValidPath(printer().getPath())) {
            view.notifyPathInvalid();
            return false;
        }
        if (!SerialPrinterInfo.isValidBaudrate(printer().getBaudrate())) {
            view.notifyBaudrateInvalid();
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
        printer().setName(printer().getPath() + ":" + printer().getBaudrate());
        return super.save();
    }

    /** Opens the print settings of the printer's usage. */
    public void savePrintSettings() {
        openPrintSettings();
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
