package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.ixsalia.resources.R;
import app.util.DensityUtils;

import java.util.List;
import java.util.Map;

/**
 * choose dialog ListView 的适配器
 */
public class PosChooseDialogAdapter extends SimpleAdapter {

	private LayoutInflater mInflater;
	private ViewHolder holder;
	private int nPaddingVertical;// 纵向内填充
	private int nPaddingHorizontal;// 横向内填充
	private int nResource;

	public PosChooseDialogAdapter(Context context, List<? extends Map<String, ?>> outData, int resource, String[] from, int[] to) {
		this(context, outData, resource, from, to, 0, 0);
	}

	public PosChooseDialogAdapter(Context context, List<? extends Map<String, ?>> outData, int resource, String[] from, int[] to, int nPaddingHorizontal, int nPaddingVertical) {
		super(context, outData, resource, from, to);
		this.nResource = resource;// 记录资源id
		// Padding arguments are in dp and converted to pixels once here; the short constructor
		// passes 0, which leaves rows unpadded.
		this.nPaddingHorizontal = DensityUtils.dpToPx(context, nPaddingHorizontal);
		this.nPaddingVertical = DensityUtils.dpToPx(context, nPaddingVertical);
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The divider and content view are added only when a row is first built; the divider's
		// visibility follows the position on every bind, including reuse.
		if (convertView == null) {// convertView为最后未显示的item缓存对象
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pos_choose_listview_item_wraper, null);
			holder.wrap = (LinearLayout) convertView.findViewById(R.id.pos_choose_listview_wrap);
			holder.outer = (LinearLayout) convertView.findViewById(R.id.pos_choose_listview_outer);
			View view = mInflater.inflate(nResource, null);

			holder.outer.setPadding(nPaddingHorizontal, nPaddingVertical, nPaddingHorizontal, nPaddingVertical);

			// line
			holder.lines = mInflater.inflate(R.layout.choose_dialog_lines, null);
			holder.wrap.addView(holder.lines);
			holder.wrap.addView(view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lines.setVisibility(position != 0 ? View.VISIBLE : View.GONE);// ItemId为0时不画线

		// Since convertView is now non-null, SimpleAdapter binds the mapped data into it and looks
		// up the "to" ids inside the nested content view.
		return super.getView(position, convertView, parent);
	}

	private class ViewHolder {
		LinearLayout wrap;
		LinearLayout outer;// 内容负载视图
		View lines;
	}

}
