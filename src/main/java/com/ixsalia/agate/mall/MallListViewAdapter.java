/*
 * A SimpleAdapter that nests each row's layout inside a common outer item layout. For a new row,
 * getView inflates pos_auto_listview_item, inflates the caller's resource into its wrap layout,
 * and tags the row with a holder. SimpleAdapter then binds the from/to data into that row. Count,
 * item and ID come straight from the data list given to the constructor.
 */
package com.ixsalia.agate.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixsalia.agate.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * listview对应的adapter
 */
public class MallListViewAdapter extends SimpleAdapter
{
    private ArrayList<HashMap<String, Object>> arrData;
    
    private Context mContext;
    
    /** 加载进来的界面 */
    private int nResource;
    
    private LayoutInflater mInflater;
    
    /**
     * Holds the holder of the row most recently handled by getView; each call overwrites it.
     */
    private ViewHolder holder;

    /**
     * @param context
     * @param data      数组
     * @param resource  界面
     * @param from      字符串
     * @param to        ID
     */
    public MallListViewAdapter(Context context, ArrayList<HashMap<String, Object>> data, int resource, String[] from,
                               int[] to)
    {
        super(context, data, resource, from, to);
        
        this.mContext = context;
        this.arrData = data;
        this.nResource = resource;
        
        // Used by getView to inflate both the outer row and the wrapped resource.
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount()
    {
        // Reads the same list object that was handed to SimpleAdapter, so both see the same
        // changes to it.
        return arrData.size();
    }
    
    public Object getItem(int position)
    {
        return arrData.get(position);
    }
    
    public long getItemId(int position)
    {
        // The item ID is simply the row position.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // 这个view就是list列表中展示的最终view
        if (convertView == null)
        {
            holder = new ViewHolder();
            
            convertView = mInflater.inflate(R.layout.pos_auto_listview_item, null);
            holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_wrap);
            holder.outerLayout = (LinearLayout) convertView.findViewById(R.id.pos_auto_listview_outer);
            
            // 加载进来的，真正的最底层的界面
            View child = mInflater.inflate(nResource, null);
            // The child is added only when a row is first created. Recycled rows keep their
            // wrapped child, so the resource is never inflated twice into one row.
            holder.wrapLayout.addView(child);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // SimpleAdapter reuses the now non-null convertView and binds each from key into the view
        // whose ID is in to. It finds those views anywhere inside the row, including in the
        // wrapped child.
        return super.getView(position, convertView, parent);
    }
    
    private class ViewHolder
    {
        /** 装载视图用的 */
        LinearLayout wrapLayout;
        LinearLayout outerLayout;
    }
}
