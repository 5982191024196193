package pos.shared.agate.order.opentable;

import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class TableFetchCallback implements OpenTableLoader.FetchCallback {
    private final PhoneOpenTableFragment fragment;

    public TableFetchCallback(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFetched(String data) {
        if (fragment.getActivity() != null) {
            fragment.handleData(data);
        }
    }
}
