package com.ixsalia.print.monitor;

import com.ixsalia.print.model.PrintJob;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The print jobs that failed, for the user to print again or cancel. The list is the app's one;
 * the monitors handed out by PrintMonitorFactory all show it.
 */
public class FailedPrintMonitor {

    private final ArrayList<FailedPrintJob> jobs;

    FailedPrintMonitor(ArrayList<FailedPrintJob> jobs) {
        this.jobs = jobs;
    }

    /** Records a job that ended failed. */
    public void addFailedJob(PrintJob job) {
        synchronized (jobs) {
            jobs.add(new FailedPrintJob(job.getPrinter(), job.getContents()));
        }
    }

    /** The live list: status changes show in it. */
    public ArrayList<FailedPrintJob> getFailedJobs() {
        return jobs;
    }

    /** FailedPrintJob.STATUS_* of the job at that place of the list. */
    public void updateStatus(int position, int status) {
        synchronized (jobs) {
            jobs.get(position).setStatus(status);
        }
    }

    /** Done with the list: the jobs printed or cancelled leave it. */
    public void release() {
        synchronized (jobs) {
            for (Iterator<FailedPrintJob> it = jobs.iterator(); it.hasNext(); ) {
                int status = it.next().getStatus();
                if (status == FailedPrintJob.STATUS_PRINTED || status == FailedPrintJob.STATUS_CANCELLED) {
                    it.remove();
                }
            }
        }
    }
}
