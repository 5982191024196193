package shared.app.common.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.agate.report.ReportFragment;

/**
 * Shows a sync's progress (arg1, percent) on the report page.
 */
public class ProgressHandler extends Handler {

    private final ReportFragment fragment;

    public ProgressHandler(ReportFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ReportSyncThread.MSG_PROGRESS) {
            ReportFragment.getProgressText(fragment).setValue(msg.arg1, "0");
        }
    }
}
