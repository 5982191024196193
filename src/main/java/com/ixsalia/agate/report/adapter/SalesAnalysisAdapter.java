/*
 * Shows the sales analysis report as a read-only, paged list. Each getData call opens a
 * ReportDatabase, reads one 50-row window chosen by the page counter, and closes the database.
 * Each row map is shown through seven text fields held in a recycled view holder.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SalesAnalysisAdapter extends PageAdapter {

	public SalesAnalysisAdapter(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is disabled, so list items cannot be clicked or selected.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnalysisViewHolder viewHolder = null;
		// A new row view is inflated only when none is recycled. A recycled view already carries
		// its holder as its tag, so the lookups are skipped.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.report_salesanalysis_item, null);
			viewHolder = new AnalysisViewHolder();
			viewHolder.dateView = (TextView) convertView
					.findViewById(R.id.analysis_date_view);
			viewHolder.moneyView = (TextView) convertView
					.findViewById(R.id.analysis_money_view);
			viewHolder.orderView = (TextView) convertView
					.findViewById(R.id.analysis_order_view);
			viewHolder.averageOrderView = (TextView) convertView
					.findViewById(R.id.average_order_view);
			viewHolder.numberView = (TextView) convertView
					.findViewById(R.id.number_view);
			viewHolder.averageNumberView = (TextView) convertView
					.findViewById(R.id.average_number_view);
			viewHolder.averagePriceView = (TextView) convertView
					.findViewById(R.id.average_price_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AnalysisViewHolder) convertView.getTag();
		}
		HashMap<String, CharSequence> m = (HashMap<String, CharSequence>) getItem(position);
		// The row map must use these exact keys, including the mixed-case "average_NUMBER"; a
		// missing key yields null text.
		viewHolder.dateView.setText(m.get("date"));
		viewHolder.moneyView.setText(m.get("money"));
		viewHolder.orderView.setText(m.get("order"));
		viewHolder.averageOrderView.setText(m.get("average_order_price"));
		viewHolder.numberView.setText(m.get("number"));
		viewHolder.averageNumberView.setText(m.get("average_NUMBER"));
		viewHolder.averagePriceView.setText(m.get("average_price"));
		return convertView;
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getFirstPageData() {
		// Resets the counter so a reload starts from the first window.
		page = 0;
		return getData();
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getNextData() {
		return getData();
	}

	private ArrayList<HashMap<String, CharSequence>> getData() {
		ReportDatabase db = new ReportDatabase(context);
		// Example: page 0 gives "limit 0,50" and page 2 gives "limit 100,50".
		final String limit = "limit " + page * pageSize + "," + pageSize;
		// Incremented after building the clause, so the next getNextData call reads the following
		// window.
		page++;
		ArrayList<HashMap<String, CharSequence>> data = db.getSalesAnalysis(limit);
		db.close();
		return data;
	}

	@Override
	public void init(Bundle bundle) {
	}
	
	static class AnalysisViewHolder {
		TextView dateView;
		TextView moneyView;
		TextView orderView;
		TextView averageOrderView;
		TextView numberView;
		TextView averageNumberView;
		TextView averagePriceView;
	}
	
	
}
