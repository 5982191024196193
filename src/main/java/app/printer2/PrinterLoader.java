/*
 * Loads printers from the repository into the base printer list. start connects, then, holding
 * this object's lock, turns each repository device into a print job factory through the manager
 * and registers it, then finishes. Each registration first copies any stored settings, such as
 * protocol, name, verification, size and raster support, onto the device before the base class
 * records it.
 */
package app.printer2;

import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintJobFactory;
import com.ixsalia.print.model.PrinterInfo;

import java.util.HashMap;
import java.util.Map;

public class PrinterLoader extends AbstractPrinter {

    private BluetoothPrinterManager printerManager;

    public PrinterLoader(BluetoothPrinterManager printerManager) {
        this.printerManager = printerManager;
        this.setStatus(1);
    }

    /**
     * Keying by path means devices sharing a path collapse to whichever one the repository lists
     * last.
     */
    private HashMap<String, PrinterInfo> buildPrinterMap() {
        HashMap<String, PrinterInfo> map = new HashMap<>();

        for (UsbPrinterDevice dev : PrinterRepository.INSTANCE.getPrinterList())
            map.put(dev.getPath(), dev);

        return map;
    }

    @Override
    protected void addEntry(PrintJobFactory factory) {
        // 初始化打印机实体
        UsbPrinterDevice device = (UsbPrinterDevice) factory.getInfo();
        PrinterSettings settings = PrinterRepository.INSTANCE.findPrinterProperty(device);

        // Without stored settings the device is registered with its own values unchanged.
        if(settings != null) {
            device.setProtocol(settings.getProtocol());
            device.setName(settings.getDescription());
            device.setRequireVerify(settings.isRequireVerify());
            // A stored size of 0 means unset, so the device keeps its own height or width.
            if(settings.getHeight() != 0)
                device.setHeight(settings.getHeight());
            if(settings.getWidth() != 0)
                device.setWidth(settings.getWidth());
            device.setSupportRaster(settings.isSupportRaster());
        }

        super.addEntry(factory);
    }

    @Override
    public void start() {
        connect();

        synchronized (this) {
            for (Map.Entry<String, PrinterInfo> entry : buildPrinterMap().entrySet())
                addEntry(printerManager.getPrinter(entry.getValue()));
        }

        finish();
    }
}
