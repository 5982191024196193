/*
 * Shows the breakdown behind one turnover summary, chosen by the "nTurnoverItemType" intent extra,
 * which picks both the screen title and which summary getData loads. init fills the title and
 * total, then hands the summary's items and a colour palette to loadTurnoverDetailsItem. That
 * method feeds the chart and builds the row list in llAdd: a date header whenever the day changes,
 * one row per item with a coloured circle, one sub-row per payment for pay items, and a separator
 * line. The shared cash_symbol must be loaded before any rows are built.
 */
package com.ixsalia.agate.report;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.entity.TurnoverItem;
import com.ixsalia.agate.entity.TurnoverPayItem;
import com.ixsalia.agate.entity.TurnoverSummary;
import com.ixsalia.agate.ui.CylindricalSummaryView;
import com.ixsalia.agate.util.MoneyFormat;

import java.util.List;

import app.util.DensityUtils;
import shared.app.common.config.AppConfig;

public class TurnoverDetailsFragment extends Activity {

	/**
	 * Loaded at the start of init, before any row is built, and put in front of every item amount
	 * and every payment amount.
	 */
	private String cash_symbol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_turnover_details);
		init();
	}

	public void back(View view){
		finish();
	}

	/**
	 * Opens a database per call and reads one summary for the report range and filter held in
	 * AppConfig. Index 0 to 6 picks the summary; any other value returns null. The database is
	 * closed before returning.
	 */
	private TurnoverSummary getData(int i) {
		TurnoverSummary ts = null;
		ReportDatabase database = new ReportDatabase(this);
		// The range and pay-type filter are set before the switch, so whichever summary getter
		// runs sees them.
		database.setQueryRange(AppConfig.reportStartTime, AppConfig.reportEndTime, AppConfig.selectedPayType);
		switch (i) {
		case 0:
			ts = database.getTurnoverSummary();
			break;
		case 1:
			ts = database.getPayTypeSummary();
			break;
		case 2:
			ts = database.getDiscountSummary();
			break;
		case 3:
			ts = database.getReturnSummary();
			break;
		case 4:
			ts = database.getVipRechargeSummary();
			break;
		case 5:
			ts = database.getVipConsumeSummary();
			break;
		case 6:
			ts = database.getShiftSummary();
			break;
		default:
			break;
		}
		database.close();
		return ts;
	}

	private void init() {
		cash_symbol = getString(R.string.cash_symbol);
		// Defaults to -1 when the extra is absent; this one index chooses both the title text and
		// the summary loaded below.
		int nTurnoverItemType = getIntent().getIntExtra("nTurnoverItemType", -1);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		String title = TurnoverSummary.getTypeName(this, nTurnoverItemType);
		tvTitle.setText(title);
		TurnoverSummary ts = getData(nTurnoverItemType);
		// The order of ts.items sets both the chart value order and the row order, so the two stay
		// lined up by index.
		List<TurnoverItem> lti = ts.items;//各项营业数据
		
		TextView tvAllAmount = (TextView) findViewById(R.id.tvAllAmount);
		TextView tvPayType = (TextView) findViewById(R.id.tvPayType);
		
		// The total is shown without cash_symbol, unlike the item rows.
		tvAllAmount.setText(MoneyFormat.formatMoney(ts.totalAmount));
		tvPayType.setText(title);

		// Each signed int is an ARGB colour. Rows take them in order and wrap after the
		// thirteenth, and the chart gets the same array.
		int[] colorSet = new int[] { -2140854, -22444, -9843340,
		 -9325331, -3566125, -10497569, -12503, -1213011, -7085675, -3878029, -12341009, -222653, -492420 };
		loadTurnoverDetailsItem(lti, colorSet);
	}

	private void loadTurnoverDetailsItem(List<TurnoverItem> lt, int[] colorSet) {
		CylindricalSummaryView llColourline = (CylindricalSummaryView) findViewById(R.id.colourline);
		LinearLayout llAdd = (LinearLayout) findViewById(R.id.llAdd);
		DensityUtils.dpToPx(this, 9);
		// Every item row shares one 48dp-high LayoutParams instance.
		int childheight=DensityUtils.dpToPx(this, 48);
		
		LinearLayout.LayoutParams childRowLP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, childheight);
		String tempDayString = "";
		// Absolute values are charted, so an item with a negative amount still gets a chart value
		// of the same size as a positive one.
		double chartValues[] = new double[lt.size()];
		int i = 0;
		for (TurnoverItem it : lt) {
			chartValues[i] = Math.abs(it.amount);
			i++;
		}
		llColourline.setData(chartValues, colorSet , 0xffffffff);

		for (i = 0; i < lt.size(); i++) {
			TurnoverItem item = lt.get(i);
			// a title row is inserted whenever the day changes
			if (!TextUtils.isEmpty(item.date) && !item.date.equals(tempDayString)) {
				// Only a non-empty date that differs from the last one seen adds a header.
				// Example: dates A, A, "", B give headers before the first and fourth items,
				// because the empty date leaves tempDayString unchanged.
				tempDayString = item.date;
				View view = View.inflate(this, R.layout.report_turnover_details_item_title, null);
				TextView llRowTitle = (TextView) view.findViewById(R.id.tvTitle);
				llRowTitle.setText(tempDayString);
				// A view inflated with a null parent usually has no layout params, so the header
				// falls back to a 36dp height.
				if (view.getLayoutParams() == null) {
					LinearLayout.LayoutParams rowTitleLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 36));
					view.setLayoutParams(rowTitleLayoutParams);
				}
				llAdd.addView(view);
			}
			View view = View.inflate(this, R.layout.report_turnover_details_item, null);
			// The colour wraps by index. Example: with 13 colours, item i=13 reuses colorSet[0].
			setItemValues(view, item, colorSet[i % colorSet.length]);
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(childRowLP);
			}
			llAdd.addView(view);
			// An exact class comparison, so only items whose runtime class is TurnoverPayItem
			// itself get payment sub-rows.
			if (item.getClass()==TurnoverPayItem.class) {
				TurnoverPayItem tp;
				tp = (TurnoverPayItem) item;
				for (int j = 0; j < tp.payList.size(); j++) {
					View viewPayItem = View.inflate(this, R.layout.payitem, null);
					TextView tvPayName = (TextView) viewPayItem.findViewById(R.id.tvPayName);
					TextView tvSale = (TextView) viewPayItem.findViewById(R.id.tvSale);
					
					tvPayName.setText(tp.payList.get(j).get("name"));
					// Each payList entry must carry a "name" and a "pay" value, and "pay" must
					// parse as a double.
					tvSale.setText(cash_symbol	+ MoneyFormat.formatMoney(Double.valueOf((tp.payList.get(j).get("pay")))));
					llAdd.addView(viewPayItem);
				}
			}
			// One separator follows each item and any payment rows under it.
			View view1 = View.inflate(this, R.layout.paytypeline, null);
			llAdd.addView(view1);
		}
	}
	
	private void setItemValues(View view,TurnoverItem item,int iconBackgroundColor) {
		TextView tv1 = (TextView) view.findViewById(R.id.tvAmount);
		TextView tv2 = (TextView) view.findViewById(R.id.tvLable);
		tv1.setText(cash_symbol + MoneyFormat.formatMoney(item.amount));
		tv2.setText(item.name);
		drawIconBackgroundColor(iconBackgroundColor, view.findViewById(R.id.circle));
	}

	private void drawIconBackgroundColor(int color, View iconBackground) {
		GradientDrawable gradientDrawable = createGradientDrawable(color, GradientDrawable.OVAL);
		// setBackground exists from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iconBackground.setBackground(gradientDrawable);
		} else {
			iconBackground.setBackgroundDrawable(gradientDrawable);
		}
	}

	/** Rectangle background with one radius for the left corners and one for the right corners. */
	@SuppressWarnings("unused")
	private void drawIconBackgroundColor(int color, View iconBackground, int leftRadius, int rightRadius) {
		GradientDrawable gradientDrawable = createGradientDrawable(color, GradientDrawable.RECTANGLE);
		// GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left. The left radius therefore fills indices 0, 1, 6 and 7, and the right radius
		// fills 2 to 5.
		float[] radiusArray = new float[8];
		radiusArray[0] = radiusArray[1] = leftRadius;
		radiusArray[2] = radiusArray[3] = rightRadius;
		radiusArray[4] = radiusArray[5] = rightRadius;
		radiusArray[6] = radiusArray[7] = leftRadius;
		gradientDrawable.setCornerRadii(radiusArray);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			iconBackground.setBackground(gradientDrawable);
		} else {
			iconBackground.setBackgroundDrawable(gradientDrawable);
		}
	}

	private GradientDrawable createGradientDrawable(int color, int shape) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(shape);
		gradientDrawable.setColor(color);
		return gradientDrawable;
	}
}
