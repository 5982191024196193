package pos.shared.agate.order.opentable;

import android.view.View;

import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class RefreshClickListener implements View.OnClickListener {
    private final PhoneOpenTableFragment fragment;

    public RefreshClickListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PhoneOpenTableFragment.accessRefreshData(fragment, true, true);
    }
}
