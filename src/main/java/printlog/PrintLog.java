package printlog;

import com.ixsalia.print.model.PrintJob;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The print jobs of this run, newest last: each job once, as its state is reported (at most the
 * last 50).
 */
public class PrintLog {
    private static final int MAX_JOBS = 50;
    private static final PrintLog instance = new PrintLog();

    private final LinkedList<PrintJob> jobs = new LinkedList<>();

    public static PrintLog getInstance() {
        return instance;
    }

    public synchronized void record(PrintJob job) {
        jobs.remove(job);
        jobs.addLast(job);
        while (jobs.size() > MAX_JOBS) {
            jobs.removeFirst();
        }
    }

    public synchronized List<PrintJob> getJobs() {
        return new ArrayList<>(jobs);
    }
}
