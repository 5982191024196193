package app.core.print.model;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrinterManager;

/**
 * Connects one printer on its print thread and reports the result to the print manager's
 * connection observer.
 */
public class PrinterConnectRunnable implements Runnable {

    private final PrintManager printManager;
    private final PrinterManager manager;
    private final PrinterInfo printer;

    public PrinterConnectRunnable(PrintManager printManager, PrinterManager manager, PrinterInfo printer) {
        this.printManager = printManager;
        this.manager = manager;
        this.printer = printer;
    }

    @Override
    public void run() {
        boolean connected = manager.connect(printer);
        printer.setConnected(connected);
        PrintManager.ConnectionResultObserver observer = printManager.mObserver;
        if (observer != null) {
            observer.onConnectionResult(printer.getIdentifier(), connected);
        }
    }
}
