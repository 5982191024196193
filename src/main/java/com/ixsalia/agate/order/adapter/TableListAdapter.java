/*
 * Shows tables in an adapter-backed list where each row's layout depends on the table's status.
 * Status 0 gets the plain background, with the table number in the centered slot and the person
 * count. Any other status gets the checked background, with the number in the name slot, the
 * person count and the formatted billing time. Views are cached in a holder tagged on each
 * inflated row so recycled rows skip the lookups. A null list is treated as empty.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.util.DateFormatter;

import java.util.List;
import java.util.Locale;

public class TableListAdapter extends BaseAdapter{

    private Context mContext;
    private List<TableEntity> list;

    public TableListAdapter(Context mContext, @Nullable List<TableEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getItem is not asked for a position in that
        // case.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public void setData(List<TableEntity> list) {
        this.list = list;
    }

    @Override
    public TableEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableItemViewHolder holder;
        if (convertView == null) {
            // A null parent means the row's own layout params from the XML root are not applied
            // against the list.
            convertView = View.inflate(mContext, R.layout.order_table_list_item, null);
            holder = new TableItemViewHolder();
            // Kept as a plain View because only its background is changed.
            holder.openTableItem = convertView.findViewById(R.id.rl_openTable_item);

            holder.tableName = (TextView) convertView.findViewById(R.id.table_name);
            holder.tableCenterName = (TextView) convertView.findViewById(R.id.table_center_name);
            holder.people = (TextView) convertView.findViewById(R.id.people);

            holder.openTimeLayout = convertView.findViewById(R.id.ll_opentable_time);
            holder.tableTime = (TextView) convertView.findViewById(R.id.table_time);
            convertView.setTag(holder);
        } else {
            holder = (TableItemViewHolder) convertView.getTag();
        }
        // Every non-zero status, not one particular value, falls to the else branch.
        if (getItem(position).getStatus() == 0) {
            //使用中内容不可见
            holder.openTableItem.setBackgroundResource(R.drawable.pos_activity_table_item_background);
            holder.tableName.setVisibility(View.GONE);
            holder.openTimeLayout.setVisibility(View.GONE);
            holder.tableCenterName.setVisibility(View.VISIBLE);

            holder.tableCenterName.setText(getItem(position).getTableNumber());
            // %d needs an integer-typed person count; for example 4 formats as "4" followed by the
            // person_unit string.
            holder.people.setText(String.format(Locale.getDefault(), "%d%s", getItem(position).getPersonCount(), mContext.getString(R.string.person_unit)));
        } else {
            //使用中内容可见
            holder.openTableItem.setBackgroundResource(R.drawable.pos_activity_table_item_check_background);
            holder.tableName.setVisibility(View.VISIBLE);
            holder.tableCenterName.setVisibility(View.GONE);
            holder.openTimeLayout.setVisibility(View.VISIBLE);

            holder.tableName.setText(getItem(position).getTableNumber());
            holder.people.setText(String.format(Locale.getDefault(), "%d%s", getItem(position).getPersonCount(), mContext.getString(R.string.person_unit)));
            // The time is only written in this branch; in the status-0 branch the time layout is
            // hidden, so a leftover value from a recycled row is not visible.
            holder.tableTime.setText(DateFormatter.formatTime(getItem(position).getBillingTime()));
        }
        return convertView;
    }

    public int getItemPosition(String name) {
        return 0;
    }

    /**
     * Holds the per-row view references so findViewById runs once per inflated row rather than on
     * every bind.
     */
    class TableItemViewHolder {

        public View openTableItem;

        public TextView tableName;
        public TextView tableCenterName;
        public TextView people;

        public View openTimeLayout;
        public TextView tableTime;
    }

}
