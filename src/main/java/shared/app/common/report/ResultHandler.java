package shared.app.common.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.agate.report.ReportFragment;

import shared.app.common.report.page.ReportPageController;

/**
 * The end of a sync: the filters are built again from what the report database now holds and
 * the report shown (the turnover report the first time) is built anew; a failed sync tells why
 * and shows what the database held already.
 */
public class ResultHandler extends Handler {

    private final ReportFragment fragment;

    public ResultHandler(ReportFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        ReportPageController.getInstance().hideProgress();
        if (msg.what == ReportSyncThread.MSG_FAILED && msg.obj != null) {
            Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
        ReportFragment.initPayTypeFilter(fragment);
        ReportFragment.initEmployeeFilter(fragment);
        if (ReportPageController.getInstance().hasReport()) {
            ReportFragment.refreshReport(fragment);
        } else {
            ReportFragment.showTurnoverReport(fragment);
        }
    }
}
