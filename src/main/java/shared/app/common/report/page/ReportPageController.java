package shared.app.common.report.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Shows one report at a time in the report page's middle area, with its no-data and progress
 * views; while a sync runs (from showProgress to hideProgress) the page is syncing.
 */
public final class ReportPageController {

    private static final ReportPageController instance = new ReportPageController();

    private RelativeLayout container;
    private View noDataView;
    private View progressView;
    private Report report;
    private boolean syncing;

    private ReportPageController() {
    }

    public static ReportPageController getInstance() {
        return instance;
    }

    public void setChartContainer(RelativeLayout container) {
        this.container = container;
    }

    public void setStateViews(View noDataView, View progressView) {
        this.noDataView = noDataView;
        this.progressView = progressView;
    }

    public void showProgress() {
        syncing = true;
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        syncing = false;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public boolean isSyncing() {
        return syncing;
    }

    public boolean hasReport() {
        return report != null;
    }

    public void showReport(Report report) {
        this.report = report;
        refresh();
    }

    /**
     * Builds the shown report again from the report database (after a sync or a filter change).
     */
    public void refresh() {
        if (report == null || container == null) {
            return;
        }
        container.removeAllViews();
        View view = report.createView(container);
        container.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        noDataView.setVisibility(report.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void release() {
        container = null;
        noDataView = null;
        progressView = null;
        report = null;
        syncing = false;
    }
}
