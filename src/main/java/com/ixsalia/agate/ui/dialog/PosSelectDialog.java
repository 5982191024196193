/*
 * Shows a string array as a single-choice list in a dimmed dialog and reports the tapped row's
 * index through SelectListener. The constructor inflates the layout and looks up the list, the
 * title and the two buttons. Callers then set the data, title, preselection and size. show() then
 * builds the adapter, attaches it, marks the preselected row, sizes the window against the display
 * and wires the row clicks. Data, preselection and size set after show() take effect only on the
 * next show().
 */
package com.ixsalia.agate.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.ui.ListViewConfigurer;
import com.ixsalia.ui.dialog.DimAmountDialog;
import app.util.DensityUtils;

public class PosSelectDialog extends DimAmountDialog
{
	private Context context;
	private View toplines;
	private String[] data;
	private View layout;
	private ListView ss_listview;
	private Button confirm_left ;
	private Button confirm_right ;
	private TextView title;
	private SelectListener selectListener;
	private BaseAdapter adapter;
	/**
	 * Fraction of the display width used for the window, so 0.80 on a 1080-pixel-wide display
	 * gives 864 pixels; zero or less leaves the width alone.
	 */
	private double nWidthPro = 0.80;
	/**
	 * Fraction of the display height; the default of 0 leaves the window height untouched.
	 */
	private double nHeightPro = 0;
	/**
	 * Fixed width in pixels; any positive value overrides the width computed from nWidthPro.
	 */
	private int nWidth = 0;
	private boolean isAutoDismiss = true;
	private boolean isSingleButton = false;
	
	/**
	 * Row to mark as checked when shown, where -1 means none; every row click updates it.
	 */
	int nSelectPosition = -1;
	private CheckBox cbStoredRadio = null;
	
	/**
	 * By default a row click dismisses the dialog and the right button is hidden.
	 */
	public PosSelectDialog(Context context,String[] data,SelectListener selectListener) {
		this(context,data,selectListener,true,true);
	}
	
	public PosSelectDialog(Context context,String[] data,SelectListener selectListener,boolean isAutoDismiss,boolean isSingleButton) {
		super(context, R.style.pos_dialog);
		// The cast means the context passed in must be an Activity, or a ClassCastException is
		// thrown.
		this.context = (Activity)context;
		this.data = data;
		this.selectListener = selectListener;
		this.isAutoDismiss = isAutoDismiss;
		this.isSingleButton = isSingleButton;
		setContextViews(R.layout.pos_spinner_dialog_2014088);
		// setViews looks views up in the inflated layout, so the inflation on the line above must
		// come first.
		setViews();
	}
	
	public PosSelectDialog(Context context) {
		this(context,null,null);
	}
	
	public PosSelectDialog(Context context,String[] data) {
		this(context,data,null,true,false);
	}
	
	public PosSelectDialog(Context context,SelectListener selectListener) {
		this(context,null,selectListener,true,false);
	}
	
	public PosSelectDialog(Context context,String[] data,SelectListener selectListener,boolean isAutoDismiss) {
		this(context,data,selectListener,isAutoDismiss,false);
	}
	
	
	public void setData(String[] datas) {
		data = datas;
	}
	
	public void setOnSelectListener(SelectListener selectListener) {
		this.selectListener = selectListener;
	}
	
	public void setContextViews(int layouts)
	{
        layout = LayoutInflater.from(context).inflate(layouts, null);     
	}
	
	private void setViews()
	{
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
        ss_listview = (ListView)layout.findViewById(R.id.ss_listview);
        title = (TextView)layout.findViewById(R.id.ss_title);
        confirm_left = (Button)layout.findViewById(R.id.confirm_left);
        confirm_right = (Button)layout.findViewById(R.id.confirm_right);
        // Only the left button gets a handler here, and it cancels the dialog; the right button is
        // left for callers to wire through getRightButton.
        confirm_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				cancel();
			}
		});
       
	}
	
	public Button getLeftButton()
	{
		return confirm_left;
	}
	
	public Button getRightButton()
	{
		return confirm_right;
	}
	
	public void setTitle(String titles)
	{
		// A null title hides the title view rather than showing empty text.
		if (titles==null) {
			title.setVisibility(View.GONE);
		}else {
			title.setText(titles);
		}
	}
	
	public void setSelect(int position)
	{
		nSelectPosition = position;
	}
	
	public void setSelect(String string) {
		// Takes the index of the first entry equal to the string; with no match or no data it
		// falls back to the first row, so this overload never leaves nSelectPosition at -1.
		int nLength = 0;
		if (data!=null) {
			nLength = data.length;
			for (int i = 0; i < nLength; i++) {
				if (data[i].equals(string)) {
					nSelectPosition = i;
					return;
				}
			}
		}
		nSelectPosition = 0;
	}
	
	public void setWidthPro(double value)
	{
		nWidthPro = value;
	}
	
	public void setHeightPro(double value)
	{
		nHeightPro = value;
	}
	
	/**
	 * 设置宽度，单位是：像素
	 * @param width
	 */
	public void setWidth(int width)
	{
		nWidth = width;
	}
	
	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void show()
	{
		// Any adapter passed to setAdapter is replaced here, so the list always shows the current
		// data array through ItemAdapter.
		setAdapter(new ItemAdapter(context,data));
		setContentView(layout);
		if (isSingleButton) {
			confirm_right.setVisibility(View.GONE);
		}
		ss_listview.setAdapter(adapter);
		if(nSelectPosition >= 0)
		{
			ss_listview.setItemChecked(nSelectPosition, true);
		}

		adapter.notifyDataSetChanged();
		super.show();
		new ListViewConfigurer().configure(ss_listview);
        Display d = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        
        // The height is set only when a proportion is given; the width comes from nWidthPro and is
        // then overridden by nWidth, so setWidth(600) wins over the 0.80 default.
        if(nHeightPro > 0)
        {
        	p.height = (int) (d.getHeight() * nHeightPro);
        }
        if(nWidthPro > 0)
        {
        	p.width = (int) (d.getWidth() * nWidthPro);
        }
        if(nWidth > 0)
        {
        	p.width = nWidth;
        }
        // The scroll bar stays hidden until the first touch; returning false lets the list still
        // handle that touch and scroll.
        ss_listview.setVerticalScrollBarEnabled(false);
        ss_listview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ss_listview.setVerticalScrollBarEnabled(true);
				return false;
			}
		});
        // A row click dismisses the dialog only when isAutoDismiss is set.
        ss_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
					View view, int i, long l) {
				// The index is stored before the listener runs, so a later show() checks the same
				// row again.
				nSelectPosition = i;
				ss_listview.setItemChecked(i, true);
				if (selectListener!=null) {
					selectListener.onSelect(nSelectPosition);
				}
				if (isAutoDismiss) {
					dismiss();
				}
			}
		});
        // Short lists get a fixed height of 49dp per row instead of their layout height; three
        // rows give 147dp, converted to pixels for the screen density.
        if(data.length <= 4)
        {
        	ViewGroup.LayoutParams layoutParams = ss_listview.getLayoutParams();
        	layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        	layoutParams.height = DensityUtils.dpToPx(context, 49*data.length);
        	ss_listview.setLayoutParams(layoutParams);
        	ss_listview.setVerticalScrollBarEnabled(false);
        }
        // The size changes on p reach the window only here, after the dialog has been shown.
        this.getWindow().setAttributes(p);
	}
	
	public interface SelectListener
	{
		public void onSelect(int position);
	}
	
	
	/**
	 * Binds each string to a row view and reuses recycled rows through the ItemViewHolder stored
	 * in the view's tag.
	 */
	private class ItemAdapter extends BaseAdapter
    {
    	private Context context;
    	private String[] items = null;
    	
    	public ItemAdapter(Context context,String[] items)
    	{
    		this.context = context;
    		this.items = items; 
    	}

		@Override
		public int getCount()
		{
			return items.length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A new holder is made on every call but kept only for newly inflated rows; recycled
			// rows use the one in their tag.
			ItemViewHolder itemViewHolder = new ItemViewHolder();
			if (convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pos_spinner_item, null);
				itemViewHolder.layout = (LinearLayout)convertView.findViewById(R.id.spinner_lay);
				itemViewHolder.text = (TextView)convertView.findViewById(R.id.spinner_text);
				itemViewHolder.radio = convertView.findViewById(R.id.spinner_radio);
				convertView.setTag(itemViewHolder);
			}else{
				itemViewHolder = (ItemViewHolder)convertView.getTag(); 
			}
			final View view = itemViewHolder.radio;
			final int length = data.length;
			// Only the text is bound per row; the checked row is marked through setItemChecked
			// calls on the list.
			itemViewHolder.text.setText(items[position]);
			View.OnClickListener onClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (selectListener!=null) {
						selectListener.onSelect(position);
					}
					if(isAutoDismiss) {
						dismiss();
					}
				}
			};
			return convertView;
		}
		
		public class ItemViewHolder
		{
			LinearLayout layout;
			View radio;
			TextView text;
		}
		
    }

   
	
}
