/*
 * Extends SimpleAdapter so each row's content layout sits inside a wrapper row with configurable
 * padding and a divider line. The wrapper and divider are inflated once for each new row and kept
 * in a ViewHolder tag. SimpleAdapter then binds the data columns into that reused wrapper.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import app.util.DensityUtils;

import com.ixsalia.infrastructure.R;

import java.util.List;
import java.util.Map;

/**
 * 提供 padding的额外支持
 */
public class DialogListAdapter extends SimpleAdapter {
    private int layoutRes;
    private LayoutInflater inflater;
    private int paddingH;
    private int paddingV;
    private ViewHolder holder;

    public DialogListAdapter(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to) {
        // Passes zero padding, in dp, to the full constructor.
        this(context, data, resource, from, to, 0,0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is the wrapper layout holding the divider followed by the caller's row layout.
        // SimpleAdapter receives this wrapper as convertView, so it binds into it instead of
        // inflating resource itself.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pos_choose_listview_item_wraper, null);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.pos_choose_listview_wrap);
            holder.outerLayout = (LinearLayout) convertView.findViewById(R.id.pos_choose_listview_outer);

            final View view = inflater.inflate(layoutRes, null);
            holder.outerLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
            // The divider is added when the row is inflated; its visibility follows the
            // position on every bind, including reuse.
            holder.linesView = inflater.inflate(R.layout.choose_dialog_lines, null);
            holder.wrapLayout.addView(holder.linesView);
            holder.wrapLayout.addView(view);
            
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        } 
        // Hides the divider only for position 0, so in a three-row list rows 1 and 2 show it.
        holder.linesView.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        
        return super.getView(position,convertView, parent);
    }

    private class ViewHolder{
        LinearLayout wrapLayout,outerLayout;
        View linesView;
    }
    
    public DialogListAdapter(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to, int paddingH, int paddingV) {
        super(context, data, resource, from, to);
        this.layoutRes = resource;
        // Padding arguments arrive in dp and are stored as pixels, so getView can apply them
        // directly.
        this.paddingH = DensityUtils.dpToPx(context, paddingH);
        this.paddingV = DensityUtils.dpToPx(context, paddingV);
        this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
}
