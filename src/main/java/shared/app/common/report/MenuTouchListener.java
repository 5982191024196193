package shared.app.common.report;

import android.view.MotionEvent;
import android.view.View;

import com.ixsalia.agate.report.ReportFragment;

/**
 * A touch on the report page with both drawers closed brings the main menu back.
 */
public class MenuTouchListener implements View.OnTouchListener {

    private final ReportFragment fragment;

    public MenuTouchListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!ReportFragment.isMenuShown(fragment)
                && !ReportFragment.getDrawerLayout(fragment).isDrawerOpen(ReportFragment.getLeftDrawer(fragment))
                && !ReportFragment.getDrawerLayout(fragment).isDrawerOpen(ReportFragment.getRightDrawer(fragment))) {
            fragment.showMainMenu();
        }
        return false;
    }
}
