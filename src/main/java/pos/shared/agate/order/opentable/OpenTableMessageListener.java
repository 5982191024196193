package pos.shared.agate.order.opentable;

import pos.shared.agate.message.MessageDispatcher;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class OpenTableMessageListener implements MessageDispatcher.Listener {
    private final PhoneOpenTableFragment fragment;

    public OpenTableMessageListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String json) {
        if (fragment.getActivity() != null) {
            PhoneOpenTableFragment.accessHandleStatus(fragment, json, true);
        }
    }
}
