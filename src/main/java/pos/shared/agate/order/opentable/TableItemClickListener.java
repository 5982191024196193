package pos.shared.agate.order.opentable;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class TableItemClickListener implements AdapterView.OnItemClickListener {
    private final PhoneOpenTableFragment fragment;

    public TableItemClickListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    /** A free table opens order taking for it; a taken one asks the host for its order. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TableEntity table = PhoneOpenTableFragment.accessTableAdapter(fragment).getItem(position);
        OpenTableLoader.getInstance(fragment.getActivity()).setCurrentTable(table.getTableId());
        if (table.getStatus() == 0) {
            PhoneOpenTableFragment.accessOpenCreateOrder(fragment);
        } else {
            PhoneOpenTableFragment.accessStartRequest(fragment, (int) table.getTableId());
        }
    }
}
