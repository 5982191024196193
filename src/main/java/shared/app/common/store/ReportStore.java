package shared.app.common.store;

import android.content.Context;

import shared.app.common.report.page.ReportPageController;

/**
 * What the report pages keep while they live; released when the page goes, so that nothing
 * holds its views.
 */
public final class ReportStore {

    private static final ReportStore instance = new ReportStore();

    private ReportStore() {
    }

    public static ReportStore getInstance(Context context) {
        return instance;
    }

    public void release() {
        ReportPageController.getInstance().release();
    }
}
