package pos.shared.agate.order.opentable;

import android.view.View;

import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class TitleLeftClickListener implements View.OnClickListener {
    private final PhoneOpenTableFragment fragment;

    public TitleLeftClickListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** Asks for the host address. */
    @Override
    public void onClick(View v) {
        PhoneOpenTableFragment.accessShowIpInputDialog(fragment);
    }
}
