package core.common.app.report;

import com.ixsalia.agate.report.ClientFragment;
import com.ixsalia.agate.room.entity.ChainShop;
import com.ixsalia.ui.dialog.SelectDialog;

/** The shop picked in the choice becomes the dashboard's shop. */
public class ShopSelectCallback implements SelectDialog.OnItemSelectListener<ChainShop> {
    private final ClientFragment fragment;

    public ShopSelectCallback(ClientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(SelectDialog dialog, int position, ChainShop shop) {
        fragment.reportModel.switchShop(shop);
    }
}
