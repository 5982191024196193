package pos.shared.agate.order.opentable;

import android.view.View;

import com.ixsalia.agate.order.adapter.RegionAdapter;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

public class RegionClickListener implements RegionAdapter.OnItemClickListener {
    private final PhoneOpenTableFragment fragment;

    public RegionClickListener(PhoneOpenTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        long areaId = fragment.regionAdapter.getItem(position).getId();
        PhoneOpenTableFragment.accessSetSelectedAreaId(fragment, areaId);
        OpenTableLoader.getInstance(fragment.getActivity()).saveSelectedArea(areaId, position);
        fragment.regionAdapter.selectOnly(position);
        fragment.regionAdapter.notifyDataSetChanged();
        fragment.selectArea(areaId);
    }
}
