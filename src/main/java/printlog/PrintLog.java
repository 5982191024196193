package printlog;

import android.util.Log;

import com.ixsalia.print.model.PrintJob;

/**
 * Logs print jobs as their state changes.
 */
public class PrintLog {

    private static final String TAG = "PrintLog";
    private static final PrintLog INSTANCE = new PrintLog();

    public static PrintLog getInstance() {
        return INSTANCE;
    }

    public void record(PrintJob job) {
        Log.i(TAG, job + (job.isFinished() ? " finished in " + job.getDuration() + " ms" : " in progress"));
    }
}
