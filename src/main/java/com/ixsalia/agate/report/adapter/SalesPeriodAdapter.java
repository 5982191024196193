/*
 * Shows the sales period report as a read-only, paged list of 50-row windows read from
 * ReportDatabase. Each row's top block and bottom view are shown or hidden from flag values in the
 * row map. The remaining fields are plain text copied from the map.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SalesPeriodAdapter extends PageAdapter {

	public SalesPeriodAdapter(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so no row reacts to clicks.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeriodViewHolder viewHolder = null;
		// Holders are built once per inflated view and reused through the view tag when rows are
		// recycled.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.report_salesperiod_item, null);
			viewHolder = new PeriodViewHolder();
			viewHolder.topView = convertView.findViewById(R.id.item_top_view);
			viewHolder.bottomView = convertView
					.findViewById(R.id.item_bottom_view);
			viewHolder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_top_layout);
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.date_view);
			viewHolder.daySaleView = (TextView) convertView
					.findViewById(R.id.day_sale_view);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.time_view);
			viewHolder.orderView = (TextView) convertView
					.findViewById(R.id.order_view);
			viewHolder.numberView = (TextView) convertView
					.findViewById(R.id.number_view);
			viewHolder.averageView = (TextView) convertView
					.findViewById(R.id.average_view);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.money_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PeriodViewHolder) convertView.getTag();
		}
		HashMap<String, CharSequence> m = (HashMap<String, CharSequence>) getItem(position);
		// Every row map must contain "0" and "00", or equals is called on null. The value "1"
		// hides both the top view and the top layout.
		if (m.get("0").equals("1")) {
			// Both branches set visibility, so a recycled view never keeps the previous row's
			// hidden state.
			viewHolder.topView.setVisibility(View.GONE);
			viewHolder.topLayout.setVisibility(View.GONE);
		} else {
			viewHolder.topView.setVisibility(View.VISIBLE);
			viewHolder.topLayout.setVisibility(View.VISIBLE);
		}
		// The value "11" under "00" hides the bottom view; any other value shows it.
		if (m.get("00").equals("11")) {
			viewHolder.bottomView.setVisibility(View.GONE);
		} else {
			viewHolder.bottomView.setVisibility(View.VISIBLE);
		}
		viewHolder.dateView.setText(m.get("date"));
		viewHolder.daySaleView.setText(m.get("day_sale"));
		viewHolder.timeView.setText(m.get("time"));
		viewHolder.orderView.setText(m.get("order"));
		viewHolder.numberView.setText(m.get("number"));
		viewHolder.averageView.setText(m.get("average"));
		viewHolder.moneyView.setText(m.get("money"));
		return convertView;
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getFirstPageData() {
		// Starting again from page 0 makes a reload read the first window.
		page = 0;
		return getData();
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getNextData() {
		return getData();
	}

	private ArrayList<HashMap<String, CharSequence>> getData() {
		ReportDatabase db = new ReportDatabase(context);
		// Example: after two pages have been read, page is 2 and the clause is "limit 100,50".
		final String limit = "limit " + page * pageSize + "," + pageSize;
		page++;
		ArrayList<HashMap<String, CharSequence>> data = db.getSalesPeriod(limit);
		db.close();
		return data;
	}

	@Override
	public void init(Bundle bundle) {
	}

	static class PeriodViewHolder {
		View topView;
		View bottomView;
		RelativeLayout topLayout;
		TextView dateView;
		TextView daySaleView;
		TextView timeView;
		TextView orderView;
		TextView numberView;
		TextView averageView;
		TextView moneyView;
	}
}
