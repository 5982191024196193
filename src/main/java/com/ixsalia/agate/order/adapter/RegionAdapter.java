/*
 * Shows a list of AreaEntity names as a single-choice RecyclerView list. A parallel list of
 * Boolean flags is rebuilt whenever the areas are set, and it marks the selected row, starting
 * with the first. onBindViewHolder paints the flagged row with the selected background and red
 * text, and every other row with the unselected background and black text. selectOnly changes the
 * flags without notifying the RecyclerView, so callers must request a rebind to see the change.
 * Row clicks go to a RegionItemClickListener built with the adapter and the row position.
 */
package com.ixsalia.agate.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.order.entity.AreaEntity;

import shared.pos.app.order.adapter.RegionItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {
    public Context context;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener listener;
    public LayoutInflater inflater;
    /**
     * Holds one flag per entry of areas, in the same order, so the two lists must stay the same
     * length. The areas list must not change size unless initSelection is called again.
     */
    public List<AreaEntity> areas;
    public List<Boolean> selectedFlags;
    public RegionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static List getSelectedFlags(RegionAdapter adapter) {
        return adapter.selectedFlags;
    }

    public static OnItemClickListener getListener(RegionAdapter adapter) {
        return adapter.listener;
    }

    public AreaEntity getItem(int position) {
        return areas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null areas list counts as empty, so the RecyclerView shows no rows before any areas
        // are given.
        int itemCount = 0;
        if(null!=areas){
            itemCount = areas.size();
        }
        return itemCount;
    }

    public void setAreas(List<AreaEntity> areas) {
        this.areas = areas;
        // Replacing the list resets the selection to the first entry. The areas must be non-null
        // here because initSelection reads their size.
        initSelection();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_region_item, parent,
                false);
        return new ViewHolder(view);
    }
    public RegionAdapter(Context context, List<AreaEntity> datas) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.areas = datas;
        initSelection();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.region_name);

        }
    }

    /**
     * Clears every flag, then sets the one at index; with 3 areas, selectOnly(2) gives false,
     * false, true. An index outside the list throws after all flags have already been cleared.
     */
    public void selectOnly(int index){
        int count = selectedFlags.size();
        for (int i = 0; i < count; i++) {
            selectedFlags.set(i,false);
        }
        selectedFlags.set(index,true);
    }

    public void initSelection(){
        // Builds a fresh list each time: 3 areas give true, false, false, and an empty area list
        // gives no flags.
        selectedFlags = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            if(i==0)
                selectedFlags.add(true);
            else
                selectedFlags.add(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions at or beyond the area count leave the row exactly as it was.
        if(position>=areas.size()){
            return;
        }
        if(selectedFlags.get(position)){
            holder.nameView.setBackgroundResource(R.drawable.order_region_bg_selected);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_red));
        }else {
            holder.nameView.setBackgroundResource(R.drawable.order_region_bg_unselected);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }
        holder.nameView.setText(areas.get(position).getAreaName());
        // With no listener set, no click handler is attached here, so setOnItemClickListener has
        // to be called before rows are bound.
        if (listener != null) {
            holder.nameView.setOnClickListener(new RegionItemClickListener(this, position));
        }
    }
}
