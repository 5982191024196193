/*
 * Shows a sales ranking as a paged list, with the ranked table and the sort direction read from
 * the constructor's Bundle. getData builds an "order by amount" clause, adds "desc" when asked,
 * and appends a 50-row window. ReportDatabase.getSalesRank receives that clause together with the
 * table byte.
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

public class SalesRankAdapter extends PageAdapter {
	/**
	 * Set by init while the superclass constructor runs. It has no initializer, so that value is
	 * not overwritten afterward.
	 */
	private byte table;
	private byte order;

	/** 排序字段 */
	private final String sOrderByName = "amount";

	public SalesRankAdapter(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RankViewHolder();
			convertView = View.inflate(context,
					R.layout.report_salesrank_lv_item, null);
			setViewsInViewHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RankViewHolder) convertView.getTag();
		}
		setDataInConvertView((HashMap<String, String>) getItem(position),
				viewHolder);
		return convertView;
	}

	private void setDataInConvertView(HashMap<String, String> map,
			RankViewHolder viewHolder) {
		viewHolder.nameView.setText(map.get("name"));
		viewHolder.qtyView.setText(context.getString(R.string.pos_quantity)
				+ map.get("qty"));
		// When table is 1 the quantity text is cleared. Recycled rows get the quantity text set
		// again first, so nothing carries over.
		if (table == 1) {
			viewHolder.qtyView.setText("");
		}
		viewHolder.amountView.setText(cash_symbol + map.get("amount"));
		viewHolder.scaleView.setText(map.get("scale") + "%");
	}

	private void setViewsInViewHolder(RankViewHolder viewHolder, View convertView) {
		viewHolder.nameView = (TextView) convertView
				.findViewById(R.id.tvName);
		viewHolder.qtyView = (TextView) convertView
				.findViewById(R.id.tvQty);
		viewHolder.amountView = (TextView) convertView
				.findViewById(R.id.tvAmount);
		viewHolder.scaleView = (TextView) convertView
				.findViewById(R.id.tvScale);
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getFirstPageData() {
		page = 0;
		return getData();
	}

	@Override
	public ArrayList<HashMap<String, CharSequence>> getNextData() {
		return getData();
	}

	private ArrayList<HashMap<String, CharSequence>> getData() {
		ReportDatabase db = new ReportDatabase(context);
		StringBuilder sb = new StringBuilder();

		sb.append(" order by " + sOrderByName + " ");
		// 2 means descending; any other value, including the default 0 when the key is missing,
		// leaves the default ascending order.
		if (order == 2) {
			sb.append(" desc ");
		}

		// Example: page 1 with order 2 gives " order by amount  desc  limit 50,50".
		sb.append(" limit " + page * pageSize + "," + pageSize);
		page++;
		ArrayList<HashMap<String, CharSequence>> data = db.getSalesRank(sb.toString(), table);
		db.close();
		return data;
	}

	@Override
	public void init(Bundle bundle) {
		// Read with getByte, so absent keys give 0.
		table = bundle.getByte("table");
		order = bundle.getByte("order");
	}

	static class RankViewHolder {
		TextView nameView;
		TextView qtyView;
		TextView amountView;
		TextView scaleView;
	}
}
