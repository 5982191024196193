/*
 * Lists submitted orders, one row per map showing its product names, time and table, and reuses
 * rows through a view holder kept in the row's tag. Each map must hold sProductNames, nDateTime
 * and sTableID; a missing key gives null, and toString then throws.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.util.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSubmitAdapter extends BaseAdapter {
    ArrayList<HashMap<String, Object>> data;
    private LayoutInflater mInflater;
    private Context context;

    public ProductSubmitAdapter(Context _context,
            ArrayList<HashMap<String, Object>> data) {
        this.data = data;
        this.context = _context;
        // Looked up once here and reused for every row inflated in getView.
        mInflater = (LayoutInflater) _context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<HashMap<String, Object>> getData() {
        return data;
    }

    @Override
    public HashMap<String, Object> getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup viewGroup) {

        final HashMap<String, Object> item = getItem(position);
        ProductSubmitViewHolder vh = null;
        View view = null;

        // A null row leaves nothing to recycle, so the layout is inflated without a parent and its
        // views are cached in a new holder.
        if (row == null) {
            view = mInflater
                    .inflate(R.layout.order_submit_list_item, null);
            TextView productNames = (TextView) view
                    .findViewById(R.id.submit_product);
            TextView time = (TextView) view.findViewById(R.id.submit_time);

            TextView table = (TextView) view.findViewById(R.id.submit_table);
            View tLine = view.findViewById(R.id.top_line);
            vh = new ProductSubmitViewHolder();
            vh.tableText = table;
            vh.productNameText = productNames;
            vh.timeText = time;
            vh.topLine = tLine;
            view.setTag(vh);
        } else {
            view = row;
            vh = (ProductSubmitViewHolder) view.getTag();
        }

        vh.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE); // 第一行不显示上面的线

        // Names and table are shown through toString, so any stored type prints as its text.
        vh.productNameText.setText(item.get("sProductNames").toString());
        // The time is read from its text, whatever type is stored.
        vh.timeText.setText(DateFormatter.formatTime(Long.parseLong(item.get("nDateTime")
                .toString())));
        vh.tableText.setText(item.get("sTableID").toString());
        return view;
    }


    /**
     * Created once per inflated row and kept in its tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ProductSubmitViewHolder {
        TextView tableText;
        TextView timeText;
        TextView productNameText;
        View topLine;
    }

    public interface OnItemChangeListener {
        public void onItemChange(int position, double buyNumber,
                int changeNumber, HashMap<String, Object> item);
    }
}
