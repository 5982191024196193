package shared.app.common.report;

import com.ixsalia.agate.report.ReportFragment;

import shared.plugin.session.SessionCallback;

/**
 * The server refused the account: the report page logs out.
 */
public class SessionListener implements SessionCallback {

    private final ReportFragment fragment;

    public SessionListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionExpired() {
        if (fragment.getActivity() != null) {
            ReportFragment.logout(fragment);
        }
    }
}
