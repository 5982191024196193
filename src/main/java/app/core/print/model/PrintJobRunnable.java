package app.core.print.model;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterManager;

/**
 * Sends one job through its printer's transport on the printer's print thread.
 */
public class PrintJobRunnable implements Runnable {

    private final PrintManager printManager;
    private final PrinterManager manager;
    private final PrintJob job;

    public PrintJobRunnable(PrintManager printManager, PrinterManager manager, PrintJob job) {
        this.printManager = printManager;
        this.manager = manager;
        this.job = job;
    }

    @Override
    public void run() {
        manager.print(job);
    }
}
