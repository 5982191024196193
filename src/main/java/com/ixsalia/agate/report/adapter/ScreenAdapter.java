/*
 * Lists strings as fixed-size, centred two-line text views and marks one position as activated.
 * Every row view shares the listener passed in, and each view's tag is set to its current
 * position. The listener can therefore tell which row was tapped.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.agate.R;
import app.util.DensityUtils;

import java.util.List;

public class ScreenAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private int selectedPosition = 0;
	private int height, padding;
	ColorStateList color;
	private View.OnClickListener mOnClickListener;

	/**
	 * Only stored here; views show the new selection the next time getView runs for them.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public ScreenAdapter(Context context, List<String> items,
			View.OnClickListener listener) {
		this.context = context;
		this.items = items;
		this.mOnClickListener = listener;
		// Position 0 starts activated.
		this.selectedPosition = 0;
		color = context.getResources().getColorStateList(
				R.color.color_white_black);
		height = DensityUtils.dpToPx(context, 48);
		padding = DensityUtils.dpToPx(context, 8);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = initConvertView();
			// Attached once, when the view is created; recycled views keep the same listener.
			convertView.setOnClickListener(mOnClickListener);
		}
		// Reset on every bind, because a recycled view may have last shown a different position.
		convertView.setTag(position);
		TextView tvItem = (TextView) convertView;
		tvItem.setText(items.get(position));
		// Set on every bind, so a recycled view drops the activated state from its old position.
		tvItem.setActivated(this.selectedPosition == position);
		return tvItem;
	}

	private TextView initConvertView() {
		TextView tvItem = new TextView(context);
		tvItem.setHeight(height);
		tvItem.setPadding(padding, 0, padding, 0);
		tvItem.setTextSize(16);
		tvItem.setTextColor(color);
		tvItem.setBackgroundResource(R.drawable.bg_user_selector);
		tvItem.setEllipsize(TextUtils.TruncateAt.END);
		tvItem.setLines(2);
		tvItem.setGravity(Gravity.CENTER);
		return tvItem;
	}

}
