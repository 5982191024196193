package shared.pos.app.order.adapter;

import android.view.View;

import com.ixsalia.agate.order.adapter.RegionAdapter;

/** A tap on an area row goes to the adapter's listener. */
public class RegionItemClickListener implements View.OnClickListener {

    private final RegionAdapter adapter;
    private final int position;

    public RegionItemClickListener(RegionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RegionAdapter.getListener(adapter).onItemClick(v, position);
    }
}
