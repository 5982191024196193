/*
 * Adapter that builds each item from one map in a list of string-keyed maps, copying values into
 * child views of a freshly inflated layout by pairing keys in from with view ids in to. An
 * optional selector view in each item is made visible only for the item whose position equals the
 * selected index, which callers set through setSelectedIndex. The new index shows once item views
 * are next built.
 */
package com.ixsalia.ui.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalListViewAdapter extends BaseAdapter{
		    private Context mContext;
		    private ArrayList<HashMap<String,Object>> mData;
		    private LayoutInflater mInlfater;
		    /**
		     * Parallel to mTo: the value under mFrom[i] goes into the view with id mTo[i], so
		     * mFrom needs at least as many entries as mTo.
		     */
		    private String[] mFrom;
		    private int[] mTo;
		    private int mLayoutId;
		    /**
		     * Zero means the layout has no selector view and the selection check is skipped.
		     */
		    protected int mSelectorId=0;

		    private int mSelectedIndex=0;

		    public HorizontalListViewAdapter(Context context, int layoutId,int selector,
		                                 String[] from, int[] to,
		                                 ArrayList<HashMap<String,Object>> data){

		        mContext = context;
		        mLayoutId = layoutId;
		        mSelectorId = selector;
		        mFrom = from;
		        mTo = to;
		        mData = data;
		        // Starts at -1 so no item is shown as selected until a caller sets an index.
		        mSelectedIndex=-1;
		    }

		    public int getSelectedIndex(){
		        return mSelectedIndex;
		    }
		    public void setSelectedIndex(int selectedIndex){
		        mSelectedIndex=selectedIndex;
		    }

		    @Override
		    public int getCount() {
		        // A null list is treated as empty.
		        if(mData==null) return 0;
		        return mData.size();
		    }

		    @Override
		    public HashMap<String,Object> getItem(int position) {
		        if(mData==null) return null;
		        return mData.get(position);
		    }

		    @Override
		    public long getItemId(int position) {
		        return position;
		    }

		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // A new view is inflated on every call; convertView is not used.
		        View v =  LayoutInflater.from(mContext).inflate(mLayoutId, null);
		        View temp;
		        for(int i=0;i<mTo.length;i++){
		            temp = v.findViewById(mTo[i]);
		            // Text views take the value as a String and image views as a Drawable; a value
		            // of another type throws ClassCastException, and views of other kinds are left
		            // unchanged.
		            if(temp instanceof TextView){
		                ((TextView)temp).setText((String) mData.get(position).get(mFrom[i]));
		            }else if(temp instanceof ImageView){
		                ((ImageView)temp).setImageDrawable((Drawable) mData.get(position).get(mFrom[i]));
		            }
		        }

		        if(mSelectorId!=0){
		            temp = v.findViewById(mSelectorId);
		            // With selected index 2, only item 2 shows its selector; INVISIBLE rather than
		            // GONE keeps every item the same size.
		            if(position==mSelectedIndex){
		                temp.setVisibility(View.VISIBLE);
		            }else{
		                temp.setVisibility(View.INVISIBLE);
		            }
		        }
		        return v;
		    }

		    public int getSelectorId() {
		        return mSelectorId;
		    }
	}
