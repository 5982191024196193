package lib.pos.app.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.agate.report.UpdateApplicationDataFragment;

import shared.app.common.report.ReportSyncThread;
import shared.app.common.report.page.ReportPageController;

/**
 * The data-sync page's sync ended well: the shop user is restored from the synced tables.
 */
public class UpdateDataHandler extends Handler {

    private final UpdateApplicationDataFragment fragment;

    public UpdateDataHandler(UpdateApplicationDataFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != ReportSyncThread.MSG_DONE || fragment.getActivity() == null) {
            return;
        }
        ReportPageController.getInstance().hideProgress();
        fragment.restoreSession();
        fragment.onUpdateFinished();
    }
}
