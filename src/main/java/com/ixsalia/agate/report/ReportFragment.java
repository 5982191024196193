/*
 * Hosts the report screen: a left drawer to choose one of six report types, a right drawer of
 * pay-type and employee filters, a time-range popup with a two-date dialog, and a chart area
 * driven by the ReportPageController singleton. onCreateView builds every view once, loads the
 * pay-type filter, and starts a background sync with ReportSyncThread. Listener and handler
 * objects receive this fragment and reach its state through the static accessors. Filter choices
 * and the report time range live in static AppConfig fields, which the show and reset methods
 * rewrite.
 */
package com.ixsalia.agate.report;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.model.stats.EventTracker;
import com.ixsalia.agate.main.MainActivity;
import com.ixsalia.agate.report.adapter.ScreenAdapter;
import com.ixsalia.agate.ui.MagicTextView;

import shared.app.common.feature.FeatureUtil;
import shared.app.common.config.AppConfig;
import shared.app.common.manager.SessionManager;
import shared.app.common.store.ReportStore;
import shared.app.common.report.ReportSyncThread;
import shared.app.common.report.ProgressHandler;
import shared.app.common.report.SaleAnalysisReport;
import shared.app.common.report.SalePeriodReport;
import shared.app.common.report.SaleRankReport;
import shared.app.common.report.TaxReport;
import shared.app.common.report.TransactionReport;
import shared.app.common.report.TurnoverReport;
import shared.app.common.report.ResultHandler;
import shared.app.common.report.TimeOptionClickListener;
import shared.app.common.report.PayTypeClickListener;
import shared.app.common.report.EmployeeClickListener;
import shared.app.common.report.SessionListener;
import shared.app.common.report.DateRangeListener;
import shared.app.common.report.MenuTouchListener;
import shared.app.common.report.TimeClickListener;
import shared.app.common.report.ConfirmClickListener;
import shared.app.common.report.page.ReportPageController;
import shared.app.common.util.DatabaseUtil;
import shared.app.common.util.UserPrefs;
import shared.plugin.session.AppSession;
import shared.plugin.session.SessionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.DensityUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

/**
 * The byte constants identify the report types; reportType holds the current one, and
 * setSelectedReport compares against it to mark exactly one menu entry activated.
 */
@SuppressLint("NewApi")
public class ReportFragment extends BaseFragment implements View.OnClickListener{
	public static final byte TURNOVER_REPORT = 0;
	public static final byte SALE_RANK_REPORT = 1;
	public static final byte TRANSACTION_REPORT = 2;
	public static final byte SALE_PERIOD_REPORT = 3;
	public static final byte SALE_ANALYSIS_REPORT = 4;
	public static final byte TAX_REPORT = 5;
	public byte reportType = TURNOVER_REPORT;

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long suffix keeps the product in long arithmetic.
	 */
	public final long DAY_MILLIS = 24 * 60 * 60 * 1000l;
	/**
	 * Tracks whether the host activity's main menu is showing; only hideMainMenu and showMainMenu
	 * change it.
	 */
	public boolean menuShown = true;
	public RelativeLayout middleLayout;
	public DrawerLayout drawerLayout;

	public LinearLayout leftDrawer;
	public LinearLayout rightDrawer;

	public GridView payTypeGrid;
	public View payTypeLabel;
	public GridView employeeGrid;
	public View turnoverReportView;
	public View saleRankReportView;
	public View transactionReportView;
	public View salePeriodReportView;
	public View saleAnalysisReportView;
	public View taxReportView;
	public PopupWindow timePopup;
	public MagicTextView progressText;
	public Dialog datePickerDialog;
	/**
	 * initPayTypeFilter picks one of these two code arrays by MyApplication.isLqk and pairs it by
	 * index with the matching string-array resource of display names.
	 */
	public String[] lqkPayCodes = {"", "10001", "10006", "10007","10009","10011","10010", "10008",};
	public String[] notLqkPayCodes = {"", "10001", "10006",  "10008",};
	public String[] payTypeNames;
	public String[] payTypeCodes;
	/**
	 * screenIds and screenNames are parallel: position i in the pay-type grid shows screenNames[i]
	 * and selects screenIds[i] into AppConfig.selectedPayType.
	 */
	public String[] screenIds;
	public List<String> screenNames;
	public ScreenAdapter payTypeAdapter;
	/**
	 * Index 0 holds 0 for the "all" entry; the other entries are user ids read from the report
	 * database, aligned with the employee grid positions.
	 */
	public ArrayList<Long> employeeIds;
	public ScreenAdapter employeeAdapter;
	public View.OnClickListener payTypeClickListener = new PayTypeClickListener(this);
	public View.OnClickListener employeeClickListener = new EmployeeClickListener(this);

	public SessionCallback sessionListener = new SessionListener(this);
	public View rootView;
	public View timeView;
	public TextView timeText;
	public View menuButton;
	public View rightMenuButton;
	public View progressLayout;
	/**
	 * The popup's x position in pixels, 117 dp converted by initTimePopup; showTimePopup subtracts
	 * 16 from it.
	 */
	public int popupOffsetX;
	public View.OnClickListener dateRangeListener = new DateRangeListener(this);
	public int selectedIndex = 0;
	/**
	 * While true, syncReport leaves AppConfig.reportStartTime and reportEndTime untouched, so a
	 * wider sync window does not overwrite the displayed range.
	 */
	public boolean isDefaultRange = true;
	public Handler progressHandler = new ProgressHandler(this);
	public Handler resultHandler = new ResultHandler(this);
	public View.OnClickListener timeOptionClickListener = new TimeOptionClickListener(this);

	// Accessors used by the report listeners and handlers.
	public static ScreenAdapter getPayTypeAdapter(ReportFragment fragment) {
		return fragment.payTypeAdapter;
	}

	public static LinearLayout getRightDrawer(ReportFragment fragment) {
		return fragment.rightDrawer;
	}

	public static TextView getTimeText(ReportFragment fragment) {
		return fragment.timeText;
	}

	public static Dialog getDatePickerDialog(ReportFragment fragment) {
		return fragment.datePickerDialog;
	}

	public static Handler getProgressHandler(ReportFragment fragment) {
		return fragment.progressHandler;
	}

	public static Handler getResultHandler(ReportFragment fragment) {
		return fragment.resultHandler;
	}

	public static MagicTextView getProgressText(ReportFragment fragment) {
		return fragment.progressText;
	}

	public static void logout(ReportFragment fragment) {
		fragment.logout();
	}

	public static void initEmployeeFilter(ReportFragment fragment) {
		fragment.initEmployeeFilter();
	}

	public static boolean isDefaultRange(ReportFragment fragment) {
		return fragment.isDefaultRange;
	}

	public static void showTurnoverReport(ReportFragment fragment) {
		fragment.showTurnoverReport();
	}

	public static void initPayTypeFilter(ReportFragment fragment) {
		fragment.initPayTypeFilter();
	}

	public static DrawerLayout getDrawerLayout(ReportFragment fragment) {
		return fragment.drawerLayout;
	}

	public static PopupWindow getTimePopup(ReportFragment fragment) {
		return fragment.timePopup;
	}

	public static void refreshReport(ReportFragment fragment) {
		fragment.refreshReport();
	}

	public static ScreenAdapter getEmployeeAdapter(ReportFragment fragment) {
		return fragment.employeeAdapter;
	}

	public static LinearLayout getLeftDrawer(ReportFragment fragment) {
		return fragment.leftDrawer;
	}

	public static boolean isMenuShown(ReportFragment fragment) {
		return fragment.menuShown;
	}

	public static void showDatePicker(ReportFragment fragment) {
		fragment.showDatePicker();
	}

	/**
	 * Returns the value it stores, so a caller can assign and test in one expression.
	 */
	public static boolean setDefaultRange(ReportFragment fragment, boolean value) {
		fragment.isDefaultRange = value;
		return value;
	}

	public static void syncReport(ReportFragment fragment, long startDate, long endDate) {
		fragment.syncReport(startDate, endDate);
	}

	public static void showTimePopup(ReportFragment fragment, View v) {
		fragment.showTimePopup(v);
	}

	public static void syncAllTables(ReportFragment fragment, Date startDate, Date endDate, JSONObject existsTime) {
		fragment.syncAllTables(startDate, endDate, existsTime);
	}

	/**
	 * Builds the focusable popup once; the transparent ColorDrawable background together with
	 * setOutsideTouchable lets a touch outside dismiss it. The four quick-range options share one
	 * listener, while the custom "time" entry gets its own TimeClickListener.
	 */
	private void initTimePopup() {
		int offsetX = DensityUtils.dpToPx(getActivity(), 117.0F);
		this.popupOffsetX = offsetX;
		View popupView = View.inflate(getActivity(), R.layout.time_window_layout, null);
		timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		timePopup.setBackgroundDrawable(new ColorDrawable(0));
		timePopup.setAnimationStyle(R.style.PopupAnimation);
		timePopup.setOutsideTouchable(true);
		View[] clickViews = new View[]{
			popupView.findViewById(R.id.today),
			popupView.findViewById(R.id.yesterday),
			popupView.findViewById(R.id.week),
			popupView.findViewById(R.id.month),
		};
		for (View v : clickViews) {
			v.setOnClickListener(timeOptionClickListener);
		}
		popupView.findViewById(R.id.time).setOnClickListener(new TimeClickListener(this));
	}

	/**
	 * 填充图表View
	 */
	private void initMiddleViews() {
		// Hands the chart container and the no-data and progress views to the controller
		// singleton; this must run before any syncReport call, because syncReport asks the
		// controller to show progress.
		middleLayout = (RelativeLayout) rootView.findViewById(R.id.middle);
		ReportPageController.getInstance().setChartContainer(middleLayout);
		View viewNodata = rootView.findViewById(R.id.viewNodata);
		progressLayout = rootView.findViewById(R.id.progressLayout);
		ReportPageController.getInstance().setStateViews(viewNodata, progressLayout);
	}

	/**
	 * Looks up the drawer, toolbar and menu views and routes their clicks to onClick. The tax
	 * entry is hidden when FeatureUtil reports tax disabled, but it still gets a listener.
	 * Turnover starts activated, which matches the default reportType.
	 */
	private void initViews() {
		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

		menuButton = rootView.findViewById(R.id.btMenu);
		progressText = (MagicTextView) rootView.findViewById(R.id.tvProgress);
		timeText = (TextView) rootView.findViewById(R.id.tvTime);
		timeView = rootView.findViewById(R.id.vTime);
		rightMenuButton = rootView.findViewById(R.id.btnRight);
		leftDrawer = (LinearLayout) rootView.findViewById(R.id.left_drawer);
		rightDrawer = (LinearLayout) rootView.findViewById(R.id.right_drawer);
		payTypeLabel = rightDrawer.findViewById(R.id.tvPayTypeLable);
		payTypeGrid = (GridView) rightDrawer.findViewById(R.id.gvPayType);
		employeeGrid = (GridView) rightDrawer.findViewById(R.id.gvEmployees);
		turnoverReportView = rootView.findViewById(R.id.turnover_report);
		saleRankReportView = rootView.findViewById(R.id.sale_rank_report);
		transactionReportView = rootView.findViewById(R.id.transaction_report);
		salePeriodReportView = rootView.findViewById(R.id.sale_period_report);
		saleAnalysisReportView = rootView.findViewById(R.id.sale_analysis_report);
		taxReportView = rootView.findViewById(R.id.tax_report);
		if (!FeatureUtil.isTaxEnabled(getActivity())) {
			taxReportView.setVisibility(View.GONE);
		}
		turnoverReportView.setActivated(true);
		menuButton.setOnClickListener(this);
		rightMenuButton.setOnClickListener(this);
		timeView.setOnClickListener(this);
		turnoverReportView.setOnClickListener(this);
		saleRankReportView.setOnClickListener(this);
		transactionReportView.setOnClickListener(this);
		salePeriodReportView.setOnClickListener(this);
		saleAnalysisReportView.setOnClickListener(this);
		taxReportView.setOnClickListener(this);
		drawerLayout.setOnTouchListener(new MenuTouchListener(this));
	}

	/**
	 * Each show method sets the right-drawer lock and button, resets both filters to their first
	 * entries and gives the controller a new report object. Sale rank alone locks the drawer
	 * closed and hides its button; transaction alone shows the pay-type filter.
	 */
	private void showSaleAnalysisReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
		rightMenuButton.setVisibility(View.VISIBLE);
		setFilterVisibility(View.GONE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new SaleAnalysisReport(getActivity()));
	}

	private void showSalePeriodReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
		rightMenuButton.setVisibility(View.VISIBLE);
		setFilterVisibility(View.GONE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new SalePeriodReport(getActivity()));
	}

	/**
	 * Leaves the pay-type filter's visibility as it was, since the right drawer cannot be opened
	 * for this report.
	 */
	private void showSaleRankReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
		rightMenuButton.setVisibility(View.GONE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new SaleRankReport(getActivity()));
	}

	private void showTaxReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
		rightMenuButton.setVisibility(View.VISIBLE);
		setFilterVisibility(View.GONE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new TaxReport(getActivity()));
	}

	private void showTransactionReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
		rightMenuButton.setVisibility(View.VISIBLE);
		setFilterVisibility(View.VISIBLE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new TransactionReport(getActivity()));
	}

	private void showTurnoverReport() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
		rightMenuButton.setVisibility(View.VISIBLE);
		setFilterVisibility(View.GONE);
		resetFilterSelection();
		ReportPageController.getInstance().showReport(new TurnoverReport(getActivity()));
	}

	/**
	 * Ends the session for AppConfig.userNo, opens the login screen, then releases the shared
	 * ReportStore through finish.
	 */
	private void logout() {
		SessionManager sm = new SessionManager(getActivity());
		sm.logout(AppConfig.userNo);
		sm.close();
		LoginActivity.start(this.getActivity());
		finish();
	}

	private void refreshReport() {
		ReportPageController.getInstance().refresh();
	}

	/**
	 * The cast requires the host activity to be MainActivity; any other host throws
	 * ClassCastException.
	 */
	public void hideMainMenu() {
		((MainActivity) getActivity()).hideMenu();
		menuShown = false;
	}

	public void showMainMenu() {
		((MainActivity) getActivity()).showMenu();
		menuShown = true;
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// The drawer buttons do nothing while the controller reports a sync in progress. The time
		// view opens the popup only when both drawers are closed.
		switch (id) {
		case R.id.btMenu:
			if (ReportPageController.getInstance().isSyncing()) {
				return;
			}
			drawerLayout.openDrawer(leftDrawer);
			hideMainMenu();
			break;
		case R.id.btnRight:
			if (ReportPageController.getInstance().isSyncing()) {
				return;
			}
			drawerLayout.openDrawer(rightDrawer);
			hideMainMenu();
			break;
		case R.id.vTime:
			if (!drawerLayout.isDrawerOpen(leftDrawer) && !drawerLayout.isDrawerOpen(rightDrawer)) {
				showTimePopup(v);
				break;
			}
			return;
		// An activated entry is the report already shown, so clicking it again is ignored.
		// reportType must be assigned before resetDrawerState, because setSelectedReport reads it
		// to move the activation.
		case R.id.turnover_report:
			if (v.isActivated()) {
				return;
			}
			EventTracker.onEvent(getActivity(), "record_type", "选择营业额");
			reportType = TURNOVER_REPORT;
			resetDrawerState();
			showTurnoverReport();
			break;
		case R.id.sale_rank_report:
			if (v.isActivated()) {
				return;
			}
			EventTracker.onEvent(getActivity(), "record_type", "选择销售排行");
			reportType = SALE_RANK_REPORT;
			resetDrawerState();
			showSaleRankReport();
			break;
		case R.id.transaction_report:
			if (v.isActivated()) {
				return;
			}
			EventTracker.onEvent(getActivity(), "record_type", "选择交易明细");
			reportType = TRANSACTION_REPORT;
			resetDrawerState();
			showTransactionReport();
			break;
		case R.id.sale_period_report:
			if (v.isActivated()) {
				return;
			}
			reportType = SALE_PERIOD_REPORT;
			resetDrawerState();
			showSalePeriodReport();
			break;
		case R.id.sale_analysis_report:
			if (v.isActivated()) {
				return;
			}
			reportType = SALE_ANALYSIS_REPORT;
			resetDrawerState();
			showSaleAnalysisReport();
			break;
		case R.id.tax_report:
			if (v.isActivated()) {
				return;
			}
			EventTracker.onEvent(getActivity(), "record_type", "选择税费");
			reportType = TAX_REPORT;
			resetDrawerState();
			showTaxReport();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the left drawer, brings the main menu back and moves the activated state to the
	 * current reportType.
	 */
	private void resetDrawerState() {
		drawerLayout.closeDrawer(leftDrawer);
		showMainMenu();
		setSelectedReport(reportType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is cached, so when the view is re-created the same tree is returned without
		// repeating the setup or the sync. The order matters: initViews creates the grids and
		// timeText used by the later calls, and initMiddleViews must precede initDefaultDateRange,
		// which starts the sync.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.report_main, null);
			initViews();
			initPayTypeFilter();
			initTimePopup();
			MyApplication.isHasUpdateAPK = false;
			AppSession.start(getActivity());
			initMiddleViews();
			initDefaultDateRange();
		}
		return rootView;
	}

	public void onReportHidden(){
	}

	/**
	 * Releases the ReportStore singleton; both onDestroy and logout call this, so it can run twice
	 * for one fragment.
	 */
	public void finish() {
		ReportStore.getInstance(getActivity()).release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-registers the session callback on every start.
		AppSession.setCallback(sessionListener);
	}

	/**
	 * Builds the pay type names and ids, with the accounts placed after the first entry.
	 * Returns the index of the entry matching the selected pay type.
	 */
	private int buildScreenLists(ArrayList<HashMap<String, String>> accounts,
			int selectedIndex) {
		// The first pay-type entry stays first, the accounts follow it, and the remaining pay
		// types come last, so size = accounts + names. With 4 names and 2 accounts, the ids are
		// code0, acc0, acc1, code1, code2, code3. An account id is nAccountID + "_" + _id. The
		// returned index is the last position whose id equals AppConfig.selectedPayType; if no id
		// matches, it is the passed default.
		int size = accounts.size() + payTypeNames.length;
		int n = 0;
		screenNames = new ArrayList<String>();
		screenIds = new String[size];
		screenNames.add(payTypeNames[0]);
		screenIds[n] = payTypeCodes[0];
		n++;
		for (int i = 0; i < accounts.size(); i++) {
			HashMap<String, String> account = accounts.get(i);
			screenNames.add(account.get("sAccountName"));
			screenIds[n] = account.get("nAccountID") + "_" + account.get("_id");
			if (screenIds[n].equals(AppConfig.selectedPayType)) {
				selectedIndex = n;
			}
			n++;
		}
		for (int j = 1; j < payTypeNames.length; j++) {
			screenNames.add(payTypeNames[j]);
			screenIds[n] = payTypeCodes[j];
			if (screenIds[n].equals(AppConfig.selectedPayType)) {
				selectedIndex = n;
			}
			n++;
		}
		return selectedIndex;
	}

	private void initEmployeeFilter() {
		// Rebuilds the employee list with an "all" entry at position 0. n stays 0 unless a user id
		// equals AppConfig.selectedEmployeeId, so an id that no longer exists falls back to "all".
		// HashMap iteration order decides the grid order.
		employeeIds = new ArrayList<Long>();
		employeeIds.add(0l);
		ArrayList<String> employeeNames = new ArrayList<String>();
		employeeNames.add(getActivity().getString(R.string.pos_all));
		ReportDatabase reportDB = new ReportDatabase(getActivity());
		HashMap<Long, String> users = reportDB.getUsers();
		reportDB.close();
		int n = 0;
		for (long userId : users.keySet()) {
			employeeIds.add(userId);
			employeeNames.add(users.get(userId));
			if(AppConfig.selectedEmployeeId ==  userId){
				n = employeeIds.size() - 1;
			}
		}
		employeeAdapter = new ScreenAdapter(getActivity(), employeeNames,
				employeeClickListener);
		employeeAdapter.setSelectedPosition(n);
		AppConfig.selectedEmployeeId = employeeIds.get(n);
		employeeGrid.setAdapter(employeeAdapter);
	}

	/**
	 * Relies on initEmployeeFilter having run, since employeeIds and employeeAdapter are created
	 * only there and onCreateView does not call it.
	 */
	private void resetFilterSelection() {
		AppConfig.selectedPayType = screenIds[0];
		AppConfig.selectedEmployeeId = employeeIds.get(0);
		employeeAdapter.setSelectedPosition(0);
		employeeAdapter.notifyDataSetChanged();
		payTypeAdapter.setSelectedPosition(0);
		payTypeAdapter.notifyDataSetChanged();
	}

	private void initPayTypeFilter() {

		if (MyApplication.isLqk) {
			payTypeNames = getActivity().getResources().getStringArray(
					R.array.pos_lqk_pay_types);
			payTypeCodes = lqkPayCodes;
		} else {
			payTypeNames = getActivity().getResources().getStringArray(
					R.array.pos_not_lqk_pay_types);
			payTypeCodes = notLqkPayCodes;
		}
		ReportDatabase reportDB = new ReportDatabase(getActivity());
		ArrayList<HashMap<String, String>> accounts = reportDB.getAccounts();
		reportDB.close();
		int n = 0;
		// With no accounts, screenIds refers to the code array itself and the names list is a
		// fixed-size view of the resource array. Selection then starts at index 0.
		if (accounts.isEmpty()) {
			screenIds = payTypeCodes;
			screenNames = Arrays.asList(payTypeNames);
		} else {
			n = buildScreenLists(accounts, 0);
		}
		payTypeAdapter = new ScreenAdapter(getActivity(), screenNames,
				payTypeClickListener);
		payTypeAdapter.setSelectedPosition(n);
		// Writes the selected id back to AppConfig, so a previous selection that is no longer
		// present is replaced by the first entry.
		AppConfig.selectedPayType = screenIds[n];
		payTypeGrid.setAdapter(payTypeAdapter);
	}

	private void setFilterVisibility(int visibility) {
		payTypeGrid.setVisibility(visibility);
		payTypeLabel.setVisibility(visibility);
	}

	@Override
	public void setListens(){
	}

	@Override
	public void initData () {

	}
	@Override
	public void setViews() {

	}

	private void setSelectedReport(byte reportType) {
		turnoverReportView.		setActivated(reportType == TURNOVER_REPORT);
		saleRankReportView.		setActivated(reportType == SALE_RANK_REPORT);
		transactionReportView.	setActivated(reportType == TRANSACTION_REPORT);
		salePeriodReportView.	setActivated(reportType == SALE_PERIOD_REPORT);
		saleAnalysisReportView.	setActivated(reportType == SALE_ANALYSIS_REPORT);
		taxReportView.			setActivated(reportType == TAX_REPORT);

	}

	private void showTimePopup(View v) {
		if (ReportPageController.getInstance().isSyncing()) {
			return;
		}
		// Creates the popup if needed. It is placed in window coordinates because of NO_GRAVITY: x
		// is popupOffsetX - 16, and y is the anchor's global bottom edge minus 16 pixels.
		if(timePopup == null){
			initTimePopup();
		}
		Rect f = new Rect();
		v.getGlobalVisibleRect(f);
		int x = f.right;
		int y = f.bottom;
		timePopup.showAtLocation(v, Gravity.NO_GRAVITY, popupOffsetX - 16,
				y - 16);
	}

	/**
	 * 选择日期的popupwindow
	 */
	private void showDatePicker() {
		// The dialog is built once and reused afterwards. Its layout is inflated while the display
		// density is scaled to a 500-unit-wide screen, and the density is then set to a 360-unit
		// width. The confirm listener receives both pickers.
		if (datePickerDialog == null) {
			scaleDisplay(500);
			datePickerDialog = new Dialog(getActivity(), R.style.time_dialog);
			datePickerDialog.setContentView(R.layout.time_dialog_layout);
			Window window = datePickerDialog.getWindow();
			DatePicker startPicker = (DatePicker) window
					.findViewById(R.id.datePicker1);
			DatePicker endPicker = (DatePicker) window
					.findViewById(R.id.datePicker2);
			window.findViewById(R.id.confirm).setOnClickListener(
					new ConfirmClickListener(this,startPicker, endPicker));
			scaleDisplay(360);
		}
		// Assumes timePopup exists; onCreateView creates it before any date picker can be
		// requested.
		timePopup.dismiss();
		datePickerDialog.show();
	}

	/**
	 * 在页面初始化后,默认时间段选择.
	 */
	private void initDefaultDateRange() {
		// dayStartTime holds the hour in [0] and the minute in [1]. The start is set to today at
		// that time; if that moment is still in the future, one day is subtracted and the label
		// reads yesterday. For example, with a start time of 04:30 and a current time of 02:00,
		// the start becomes yesterday 04:30.
		isDefaultRange = true;
		Time t = new Time();
		t.setToNow();
		int hour = 0;
		String startTime = AppConfig.dayStartTime[0];
		hour = StringUtils.parseInt(startTime);
		t.set(0, StringUtils.parseInt(AppConfig.dayStartTime[1]), hour, t.monthDay, t.month, t.year);
		AppConfig.reportStartTime = t.normalize(false);
		if(AppConfig.reportStartTime > System.currentTimeMillis()){
			AppConfig.reportStartTime = AppConfig.reportStartTime - DAY_MILLIS;
			timeText.setText(getString(R.string.pos_report_fastSelect_yesterday));
		}
		AppConfig.reportEndTime = System.currentTimeMillis();
		// Syncs the last 30 days ending now. Because isDefaultRange is true, syncReport keeps the
		// day range computed above as the report range.
		syncReport(AppConfig.reportEndTime - 30 * DAY_MILLIS, AppConfig.reportEndTime);
	}

	/**
	 * Passes the caller's existsTime straight through, unlike the two-argument overload, which
	 * reads it from the database.
	 */
	private void syncAllTables(Date startDate, Date endDate, JSONObject existsTime){
		syncReport(startDate.getTime(), endDate.getTime(), "t_shop,t_user,t_product,t_food_table,t_productdoc,t_string,t_bpartner,t_role,t_bpartner_chargedoc,t_account,t_accountdoc,t_tax,t_tax_customer,t_tax_product", existsTime);
	}
	private void syncReport(long startDate, long endDate) {
		ToastUtils.log(new Date(AppConfig.reportStartTime));
		ToastUtils.log(new Date(startDate));
		// With no report database, an empty JSONObject is sent; otherwise the database's latest
		// sync times are passed so the thread knows what already exists.
		JSONObject existsTime = new JSONObject();
		if(DatabaseUtil.isReportDbExists(getActivity())){
			ReportDatabase reportDB = new ReportDatabase(getActivity());
			existsTime = reportDB.getSyncMaxTime();
			reportDB.close();
			ToastUtils.log("ReportDB Exists,  getPhone nSyncMaxTime");
		}
		syncReport(startDate, endDate, "t_shop,t_user,t_product,t_food_table,t_productdoc,t_string,t_bpartner,t_role,t_bpartner_chargedoc,t_account,t_accountdoc,t_tax,t_tax_customer,t_tax_product", existsTime);
	}
	/**
	 * 执行同步数据.
	 */
	private void syncReport(long startDate, long endDate, String tableNames, JSONObject existsTime){
		// Resets the progress text to 0%, shows the progress view through the controller, then
		// starts the sync on its own thread, passing this fragment.
		if (!isDefaultRange) {
			AppConfig.reportStartTime = startDate;
			AppConfig.reportEndTime = endDate;
		}
		progressText.init();
		progressText.setText("0%");
		ReportPageController.getInstance().showProgress();
		new ReportSyncThread(this, startDate, endDate, tableNames, existsTime).start();
	}
	/**
	 * Scales the display density so that the screen is designWidth units wide;
	 * a non-positive value restores the application's default density.
	 */
	private void scaleDisplay(float designWidth) {
		// Changes the density fields of the shared Resources DisplayMetrics, which affects views
		// inflated afterwards. For example, with a 1080-pixel-wide screen, 500 gives a density of
		// 2.16 and 360 gives 3.0. A non-positive width restores the density values stored in
		// MyApplication.
		if(designWidth > 0){
			DisplayMetrics outMetrics = getResources().getDisplayMetrics();
			int width = outMetrics.widthPixels;
			float density = width / designWidth;
			getResources().getDisplayMetrics().density = density;
			getResources().getDisplayMetrics().scaledDensity = density;
		}else{
			getResources().getDisplayMetrics().density = MyApplication.density;
			getResources().getDisplayMetrics().scaledDensity = MyApplication.scaledDensity;
		}
	}
	/**
	 * Loads the shop and user info for the logged-in AppConfig.userNo.
	 */
	public void loadCurrentUserInfo() {
		loadShopUserInfo(getActivity(), AppConfig.userNo);
	}
	/** 加载商户信息.
	 */
	public void loadShopUserInfo(Context context,String userNo){
		// A null map leaves AppConfig and the preferences unchanged. Any exception is printed and
		// swallowed, and the database is closed in finally whenever it was opened. Preferences use
		// getActivity() rather than the context argument.
		ReportDatabase reportdb = null;
		try {
			reportdb = new ReportDatabase(context);
			Map<String, String> map = reportdb.getUserInfo(userNo);
			if(map != null){
				UserPrefs userPrefs = new UserPrefs(getActivity());
				AppConfig.shopId = map.get("nShopID");

				AppConfig.userId = map.get("nUserID");
				userPrefs.setUserName(			map.get("nUserName"));
				userPrefs.setUserRole(			map.get("nUserRole"));
				userPrefs.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reportdb != null) {
				reportdb.close();
			}
		}

	}
}
