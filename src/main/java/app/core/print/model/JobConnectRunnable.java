package app.core.print.model;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterManager;

/**
 * Connects a job's printer on its print thread. The job ends finished (4) when the printer is
 * reachable, failed (5) when not.
 */
public class JobConnectRunnable implements Runnable {

    private final PrintManager printManager;
    private final PrintJob job;
    private final PrinterManager manager;

    public JobConnectRunnable(PrintManager printManager, PrintJob job, PrinterManager manager) {
        this.printManager = printManager;
        this.job = job;
        this.manager = manager;
    }

    @Override
    public void run() {
        new PrinterConnectRunnable(printManager, manager, job.getPrinter()).run();
        if (job.getPrinter().isConnected()) {
            job.markConnected();
            job.markFinished();
        } else {
            job.setErrorCode(1);
            job.markFailed();
        }
    }
}
