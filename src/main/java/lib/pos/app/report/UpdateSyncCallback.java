package lib.pos.app.report;

import com.ixsalia.agate.report.UpdateApplicationDataFragment;

import shared.plugin.session.SessionCallback;

/**
 * The server refused the account while the data-sync page synced: the page logs out.
 */
public class UpdateSyncCallback implements SessionCallback {

    private final UpdateApplicationDataFragment fragment;

    public UpdateSyncCallback(UpdateApplicationDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionExpired() {
        if (fragment.getActivity() != null) {
            fragment.logout();
        }
    }
}
