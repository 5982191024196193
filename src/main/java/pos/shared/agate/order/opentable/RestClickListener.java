package pos.shared.agate.order.opentable;

import android.view.View;

import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class RestClickListener implements View.OnClickListener {
    private final PhoneOpenTableFragment fragment;

    public RestClickListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** Counts the free tables of all areas. */
    @Override
    public void onClick(View v) {
        int free = 0;
        for (TableEntity table : OpenTableLoader.getInstance(fragment.getActivity()).getAllTables()) {
            if (table.getStatus() == 0) {
                free++;
            }
        }
        PhoneOpenTableFragment.accessRestProgress(fragment).setVisibility(View.GONE);
        PhoneOpenTableFragment.accessRestText(fragment).setText(String.valueOf(free));
    }
}
