package pos.shared.agate.order.opentable;

import com.ixsalia.agate.order.OpenTableDialogs;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class RequestDialogListener implements OpenTableDialogs.OnConfirmListener {
    private final PhoneOpenTableFragment fragment;

    public RequestDialogListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** Asks for the tables again. */
    @Override
    public void onConfirm() {
        fragment.showLoading();
        PhoneOpenTableFragment.accessRequestData(fragment, true);
    }
}
