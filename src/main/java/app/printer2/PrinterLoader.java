package app.printer2;

import com.ixsalia.print.model.AbstractPrinter;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintJobFactory;
import com.ixsalia.print.model.PrinterInfo;

import java.util.HashMap;
import java.util.Map;

public class PrinterLoader extends AbstractPrinter {

    private BluetoothPrinterManager printer;

    public PrinterLoader(BluetoothPrinterManager printer) {
        this.printer = printer;
        this.setStatus(1);
    }

    private HashMap<String, PrinterInfo> buildPrinterMap() {
        HashMap<String, PrinterInfo> map = new HashMap<>();

        for (UsbPrinterDevice dev : PrinterRepository.INSTANCE.getPrinterList())
            map.put(dev.getPath(), dev);

        return map;
    }

    @Override
    protected void addEntry(PrintJobFactory factory) {
        // 初始化打印机实体
        UsbPrinterDevice serviceObject = (UsbPrinterDevice) factory.getInfo();
        PrinterSettings settings = PrinterRepository.INSTANCE.findPrinterProperty(serviceObject);

        if(settings != null) {
            serviceObject.setProtocol(settings.getProtocol());
            serviceObject.setName(settings.getDescription());
            serviceObject.setRequireVerify(settings.isRequireVerify());
            if(settings.getHeight() != 0)
                serviceObject.setHeight(settings.getHeight());
            if(settings.getWidth() != 0)
                serviceObject.setWidth(settings.getWidth());
            serviceObject.setSupportRaster(settings.isSupportRaster());
        }

        super.addEntry(factory);
    }

    @Override
    public void start() {
        connect();

        synchronized (this) {
            HashMap<String, PrinterInfo> hashMap = buildPrinterMap();
            for (Map.Entry<String, PrinterInfo> entry : hashMap.entrySet())
                addEntry(printer.getPrinter(entry.getValue()));
        }

        fail();
    }
}
