/*
 * Shows the sales report screen for the current shop: a title, a chart of daily reports with a
 * summary of the selected day, tip popups, and a grid of report entries that open activities.
 * onViewCreated runs setViews to find the views and configure pull-to-refresh, then setListens,
 * then initData. initData builds the report grid, starts a refresh and subscribes consumer objects
 * to the ReportModel streams. Each listener and consumer is constructed with this fragment. The
 * model and the collected subscriptions are released in onDestroy.
 */
package com.ixsalia.agate.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.room.RootDatabase;
import com.ixsalia.ui.ChartView;
import com.ixsalia.ui.dialog.EntitySelectDialog;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.agate.config.AccountConfig;
import com.ixsalia.util.AppPreferences;
import com.ixsalia.util.MoneyUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import core.common.app.report.BusinessSalesTipsClickListener;
import core.common.app.report.ChartValueChangeCallback;
import core.common.app.report.DailyReportsAction;
import core.common.app.report.DailyReportsConsumer;
import core.common.app.report.LoadStateConsumer;
import core.common.app.report.OrderResultConsumer;
import core.common.app.report.ReportItemClickListener;
import core.common.app.report.ReportRefreshListener;
import core.common.app.report.ReportResultAction;
import core.common.app.report.ReportResultConsumer;
import core.common.app.report.SalesResultConsumer;
import core.common.app.report.ShopSelectCallback;
import core.common.app.report.TitleClickListener;
import core.common.app.report.TotalSaleTipsClickListener;
import core.common.app.report.model.ReportModel;
import core.common.model.DailyReport;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientFragment extends BaseFragment {

	public static ClientFragment newInstance() {

		return new ClientFragment();
	}

	public static final String TAG = "ClientFragment";

	public TextView titleView;

	public ImageView businessSalesTipsIcon;
	public ImageView totalSaleTipsIcon;
	public View businessSalesLabel;
	public View totalSaleLabel;

	public TextView totalAmountByDay;
	public TextView orderAmountByDay;
	public TextView marketAmountByDay;
	public TextView goodsAmountByDay;
	public TextView titleByDay;

	public TwinklingRefreshLayout refreshLayout;

	public TableLayout reportTypesGrid;

	public ChartView chartView;

	public ReportModel reportModel;

	/**
	 * Collects the stream subscriptions made in initData so that onDestroy can dispose them
	 * together.
	 */
	public CompositeDisposable subscriptions = new CompositeDisposable();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new model is made each time the view is created, using the current activity.
		reportModel = new ReportModel(getActivity());
		return inflater.inflate(R.layout.fragment_client, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposing first stops the consumers before the model they observe is released.
		subscriptions.dispose();
		reportModel.release();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The order is required. setListens and initData use the fields that setViews assigns, and
		// calling them first would hit null views.
		setViews();
		setListens();
		initData();
	}

	@Override
	public void setViews() {
		// getView() is not null here because this runs from onViewCreated, after onCreateView has
		// returned the inflated layout.
		View title_view = getView().findViewById(R.id.title_bar);
		View backView = title_view.findViewById(R.id.btBack);
		backView.setVisibility(View.GONE);
		titleView = (TextView) title_view.findViewById(R.id.tvTitle);

		reportTypesGrid = (TableLayout) getView().findViewById(R.id.grid_report_types);

		chartView = (ChartView) getView().findViewById(R.id.cv_chartView);
		totalAmountByDay = (TextView) getView().findViewById(R.id.total_amount_by_day);
		orderAmountByDay = (TextView) getView().findViewById(R.id.order_amount_by_day);
		marketAmountByDay = (TextView) getView().findViewById(R.id.market_amount_by_day);
		goodsAmountByDay = (TextView) getView().findViewById(R.id.goods_amount_by_day);
		titleByDay = (TextView) getView().findViewById(R.id.title_by_day);

		refreshLayout = (TwinklingRefreshLayout) getView().findViewById(R.id.refresh);
		SinaRefreshView headerView = new SinaRefreshView(getActivity());
		refreshLayout.setHeaderView(headerView);
		// Only pull-down refresh is used: floating refresh, over-scroll display and load-more are
		// all turned off.
		refreshLayout.setFloatRefresh(false);
		refreshLayout.setOverScrollRefreshShow(false);
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));

		businessSalesTipsIcon = (ImageView) getView().findViewById(R.id.iv_label_business_sales_tips);
		totalSaleTipsIcon = (ImageView) getView().findViewById(R.id.iv_label_total_sale_tips);
		totalSaleLabel = getView().findViewById(R.id.tv_label_total_sale);
		businessSalesLabel = getView().findViewById(R.id.tv_label_business_sales);

	}

	@Override
	public void setListens() {
		chartView.setOnValueChangeCallBack(new ChartValueChangeCallback(this));
		businessSalesTipsIcon.setOnClickListener(new BusinessSalesTipsClickListener(this));
		totalSaleTipsIcon.setOnClickListener(new TotalSaleTipsClickListener(this));
	}

	@Override
	public void initData() {
		// 报表四宫格分割图形，及绑定点击事件
		new ReportTypeGrid(reportTypesGrid);

		// Starts the refresh that the ReportRefreshListener set in setViews responds to.
		refreshLayout.startRefresh();//刷新数据
		// Chart data is moved to the main thread before the filter and consumer run. The other
		// streams are consumed on whatever thread they emit on.
		subscriptions.add(reportModel.chartData.observeOn(AndroidSchedulers.mainThread())
				.filter(new ReportResultAction(this))
				.subscribe(new ReportResultConsumer(this)));

		subscriptions.add(reportModel.errorMessages.subscribe(new SalesResultConsumer(this)));
		subscriptions.add(reportModel.shopTitles.subscribe(new OrderResultConsumer(this)));
		subscriptions.add(reportModel.loadState.subscribe(new LoadStateConsumer(this)));
		// The daily reports are also read directly by updateReportByDay through getValue.
		reportModel.dailyReports.filter(new DailyReportsAction(this)).subscribe(new DailyReportsConsumer(this));

		AccountConfig.ShopInfo info = AccountConfig.getShopInfo();
		// With no shop info, the title keeps whatever text the layout gives it.
		if (info != null) {
			String shopName = info.name;
			AppPreferences sharedPreference = new AppPreferences(getContext());
			String shopId = sharedPreference.getShopId();
			boolean isOnlyOne = sharedPreference.isSingleShop();
			sharedPreference.close();
			// A single shop shows just its name. Otherwise the title reads name(id), for example
			// "Main(12)", the arrow is shown and tapping the title runs TitleClickListener.
			if(isOnlyOne) {
				titleView.setText(shopName);
			}else{
				ImageView ivTitleArrow = getView().findViewById(R.id.ivTitleArrow);
				ivTitleArrow.setVisibility(View.VISIBLE);
				titleView.setText(String.format("%s(%s)",shopName,shopId));
				titleView.setOnClickListener(new TitleClickListener(this));
			}
		}
	}

	/**
	 * 弹出当前账号下可选项的选择对话框
	 */
	public void showEntitySelectDialog() {
		// Preferences are opened only to read the account id and are closed before the database
		// query.
		AppPreferences sharedPreference = new AppPreferences(getContext());
		String accountId = sharedPreference.getAccountId();
		sharedPreference.close();
		// The shop query runs synchronously on the thread that calls this method.
		List shops = RootDatabase.getInstance(getContext())
				.getDao().findShops(accountId);
		SelectDialog entitySelectDialog = new EntitySelectDialog<>(getContext(), shops, new ShopSelectCallback(this));
		entitySelectDialog.setListViewItemTextSize(16);
		entitySelectDialog.setDialogWidth(0.8f);
		entitySelectDialog.show();
	}

	public void showHintPopup(View anchorView, CharSequence message) {

		// A display density above 2 selects report_density_3 and anything else selects
		// report_density_2. For example, 3.0 picks the first and 2.0 the second.
		float fScale = getResources().getDisplayMetrics().density;
		FragmentActivity context = getActivity();
		int density;
		if (fScale > 2) {
			density = getResources().getInteger(R.integer.report_density_3);
		} else {
			density = getResources().getInteger(R.integer.report_density_2);
		}
		int hintBg = R.drawable.hint_bg_down_left;
		View contentView;
		PopupWindow hintPopup = new PasswordHintPopup(context, message,
				density, hintBg);
		contentView = hintPopup.getContentView();
		// The content is measured before showing so that getMeasuredWidth is valid for the x
		// offset. The offsets start from the anchor's right edge, subtract 0.1936619718309859 of
		// the popup width and add half the total-sale tips icon width; vertically they rise by
		// half the anchor height and drop by half that icon's height. For example, right 200,
		// popup width 142 and icon width 24 give x = 200 - 27 + 12 = 185.
		contentView.measure(PasswordHintPopup.makeDropDownMeasureSpec(hintPopup
				.getWidth()), PasswordHintPopup.makeDropDownMeasureSpec(hintPopup
				.getHeight()));

		// 在TextView左下角展示气泡
		PopupWindowCompat.showAsDropDown(hintPopup,
				anchorView,
				anchorView.getRight() - (new Double(0.1936619718309859 * contentView.getMeasuredWidth())).intValue()+totalSaleTipsIcon.getWidth()/2,
				-((anchorView.getBottom() - anchorView.getTop())/2)+totalSaleTipsIcon.getHeight()/2,
				Gravity.START);
	}

	/**
	 * 更新7天销售额 - 根据选中的项目
	 */
	public void updateReportByDay(int selIndex) {

		// Returns without changes when no reports have arrived. selIndex is used directly as a
		// list index, so it must be within the list.
		List<DailyReport> chartData = reportModel.dailyReports
				.getValue();
		if (chartData == null || chartData.isEmpty()) {
			return;
		}

		DailyReport reportByDay = chartData
				.get(selIndex);

		totalAmountByDay.setText(MoneyUtils.format(
				reportByDay.getTotalAmount(), true, false, 2));
		// The order count is turned into text by string concatenation rather than money
		// formatting.
		orderAmountByDay.setText(reportByDay.getOrderCount() + "");
		marketAmountByDay.setText(MoneyUtils.format(
				reportByDay.getMarketAmount(), true, false, 2));
		goodsAmountByDay.setText(MoneyUtils.format(
				reportByDay.getGoodsAmount(), true, false, 2));

		// 最后一项时，总格式为“今日”
		titleByDay.setText(selIndex == 6 ? getString(R.string.pos_today)
				: reportByDay.getDateLabel() + "");
	}

	class ItemHolder {
		public ImageView icon;
		public TextView name;
		public View itemView;

		public ItemHolder() {}
	}

	/**
	 * Fills a TableLayout with report entries from two parallel resource arrays and tags each cell
	 * with its entry index. Each cell's click listener is given this grid and the fragment.
	 */
	public class ReportTypeGrid {
		public int index;
		/**
		 * nameResIds and iconResIds are paired by position, so they must keep the same length and
		 * order; both have seven entries.
		 */
		public int[]       nameResIds = { R.string.reconciliation, R.string.meta_analysis, R.string.operation_analysis, R.string.sales_rankings, R.string.time_sales, R.string.price_movement, R.string.transaction_details, };
		public int[]       iconResIds = { R.drawable.reconciliation, R.drawable.meta_analysis, R.drawable.operation_analysis, R.drawable.sales_rankings, R.drawable.time_sales, R.drawable.price_movement, R.drawable.transaction_details, };
		public List<Pair<Integer, Integer>> iconAndNameIds = new ArrayList<>();
		/**
		 * Loaded from the reportHtmlName array in the constructor.
		 */
		public String[] htmlNames;

		public ReportTypeGrid(ViewGroup root) {
			for (int iIcon = 0; iIcon < iconResIds.length; iIcon++) {
				iconAndNameIds.add(new Pair<>(iconResIds[iIcon], nameResIds[iIcon]));
			}

			// 读取全部Html名
			htmlNames = getResources().getStringArray(R.array.reportHtmlName);

			for (int iRow = 0; iRow < root.getChildCount(); iRow++) {
				// 如果不是TableRow，只取TableRow
				ViewGroup tRow = (ViewGroup) root.getChildAt(iRow);

				// The row index still advances for children that are skipped, so a non-row child
				// shifts the entry indexes of the rows after it.
				if (!(tRow instanceof TableRow)) continue;

				// Cells are indexed as row * 4 + column. Row 0 fills entries 0 to 3 and row 1 is
				// limited to three cells, entries 4 to 6, which matches the seven entries.
				int maxCount = iRow == 1 ? 3 : tRow.getChildCount();
				// 取Item
				for (int iItem = 0; iItem < maxCount; iItem++) {
					View tItem = tRow.getChildAt(iItem);

					ImageView ivItem = (ImageView) tItem.findViewById(R.id.iv_item);
					TextView tvItemName = (TextView) tItem.findViewById(R.id.tv_item_name);

					ivItem.setImageResource(iconAndNameIds.get(iRow * 4 + iItem).first);
					tvItemName.setText(iconAndNameIds.get(iRow * 4 + iItem).second);

					// The tag carries the entry index, for example 5 for the second cell of row 1.
					tItem.setTag(iRow * 4 + iItem);
					tItem.setOnClickListener(new ReportItemClickListener(this, ClientFragment.this));
				}
			}

		}

		/**
		 * Loads the activity class by name and copies only Integer and String values from the map
		 * as extras; other value types are skipped. For example, {"type": 3, "title": "x"} yields
		 * two extras. Returns false only when the class is not found, and true once the activity
		 * has been started.
		 */
		public boolean openActivityByName(String activityName, Map<String, Object> intentMap) {
			Class<?> clazz;
			try {
				clazz = Class.forName(activityName);
				Intent intent = new Intent(getActivity(), clazz);
				Set<String> keys = intentMap.keySet();
				for (String key : keys) {
					if (intentMap.get(key) instanceof Integer) {
						intent.putExtra(key, (int) intentMap.get(key));
					} else if (intentMap.get(key) instanceof String) {
						intent.putExtra(key, (String) intentMap.get(key));
					}
				}
				startActivity(intent);
				return true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

}
