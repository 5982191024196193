/*
 * Shows the tax summary as a list whose first row is a header of label strings. Totals are passed
 * to a callback. getData reads the whole summary in one call, ignoring the page counter, and adds
 * each row's tax to totalAmount. setDataInConvertView formats and colours rows according to
 * whether their tax value is numeric. The constructor reports totalAmount once, after the
 * superclass constructor has loaded the first data.
 */
package com.ixsalia.agate.report.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.agate.util.MoneyFormat;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxAdapter extends PageAdapter {
	/**
	 * Filled during the superclass constructor's first getData call. It has no initializer, so
	 * that sum is still present when the callback fires.
	 */
	private double totalAmount;
	/**
	 * Assigned only after super returns, so getData must not use it.
	 */
	private TotalAmountCallback mCallBack;

	public TaxAdapter(Context context, Bundle bundle,
			TotalAmountCallback callBack) {
		super(context, bundle);
		mCallBack = callBack;
		// Reports the sum of the first load, e.g. rows with tax 1.50 and 2.25 give 3.75.
		mCallBack.onTotalAmount(totalAmount);
	}
View.OnClickListener tagClickListener=new View.OnClickListener(){
	@Override
	public void onClick(View v) {
		IpStore.log(v.getTag());
	}
};
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TaxViewHolder();
			convertView = View.inflate(context, R.layout.report_tax_item, null);

			setViewsInViewHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TaxViewHolder) convertView.getTag();
		}
		setDataInConvertView((HashMap<String, String>) getItem(position),
				viewHolder);
		return convertView;
	}

	private void setDataInConvertView(HashMap<String, String> map,
									  TaxViewHolder viewHolder) {
		viewHolder.nameView.setText(map.get("name"));

		// the header row holds labels instead of numbers
		boolean isDouble = false;
		// A value that parses as a double marks a data row; the label text in the header row fails
		// to parse and takes the else branch.
		try {
			Double.parseDouble(map.get("tax").toString());
			isDouble = true;
		} catch (Exception e) {
		}
		if (isDouble) {
			viewHolder.taxView.setText(MoneyFormat.formatMoneyString(map.get("tax").toString()));
			viewHolder.amountView.setText(MoneyFormat.formatMoneyString(map.get("amount")
					.toString()));

			// All three colours are set in both branches, so recycled views never keep the other
			// row type's colour.
			viewHolder.taxView.setTextColor(context.getResources().getColor(R.color.setting_text_color1));
			viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.setting_text_color1));
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.setting_text_color1));

		} else {
			viewHolder.taxView.setText(map.get("tax").toString());
			viewHolder.amountView.setText(map.get("amount").toString());

			viewHolder.taxView.setTextColor(context.getResources().getColor(R.color.adsbar_text_color));
			viewHolder.amountView.setTextColor(context.getResources().getColor(R.color.adsbar_text_color));
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.adsbar_text_color));

		}

	}

	private void setViewsInViewHolder(TaxViewHolder viewHolder, View convertView) {
		viewHolder.nameView = (TextView) convertView
				.findViewById(R.id.tvTaxNames);
		viewHolder.taxView = (TextView) convertView
				.findViewById(R.id.tvTaxTaxs);
		viewHolder.amountView = (TextView) convertView
				.findViewById(R.id.tvTaxAmounts);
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
		// Not paged: each call returns the full summary, and addNextPageData appends it again.
		ArrayList<HashMap<String, CharSequence>> data = db.getTaxSummary();
		db.close();

		// Adds to the running total without resetting, so each call raises totalAmount by the
		// summary's tax sum. Every tax value must be parseable after formatting.
		for (HashMap<String, CharSequence> map : data) {
			totalAmount += Double.valueOf(MoneyFormat.formatMoneyString(map.get("tax")
					.toString()));
		}
		final HashMap<String, CharSequence> hashMap = new HashMap<String, CharSequence>();

		hashMap.put("name", context.getString(R.string.pos_all_tax_summary));
		hashMap.put("amount", context.getString(R.string.pos_all_tax_tax));
		hashMap.put("tax", context.getString(R.string.pos_all_tax_amount));
		// Inserted after summing, so the header's label values never reach the Double parse.
		data.add(0, hashMap);
		return data;
	}

	@Override
	public void init(Bundle bundle) {
	}

	public interface TotalAmountCallback {
		public void onTotalAmount(double totalAmount);
	}

	static class TaxViewHolder {
		TextView nameView;
		TextView amountView;
		TextView taxView;
	}
}
