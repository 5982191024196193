package formlist;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ixsalia.ui.listview.FormListView;

import java.util.List;
import java.util.Map;

/**
 * Adapter of a FormListView: one row per record (column name to text). Subclasses make the rows'
 * views.
 */
public abstract class FormListAdapter extends BaseAdapter {
    protected Context context;
    protected List<Map<String, String>> dataList;
    protected FormListView listView;

    public FormListAdapter(Context context, List<Map<String, String>> dataList, FormListView listView) {
        this.context = context;
        this.dataList = dataList;
        this.listView = listView;
    }

    /**
     * Shows list in place of the records shown so far.
     */
    public void updateData(List<Map<String, String>> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
