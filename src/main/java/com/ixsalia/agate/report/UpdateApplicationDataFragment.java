/*
 * Shows a view supplied by its caller, links that view's chart container and its no-data and
 * progress views to the shared ReportPageController, and starts a report data sync once the view
 * exists. prepareSyncRange sets the report day's start from AppConfig.dayStartTime, stepping back
 * one day if that start is still ahead. syncBetween then reads per-table sync progress from the
 * local report database, if there is one, and starts a ReportSyncThread over the last 30 days. The
 * session callback and the data and retry handlers are all built with this fragment, and logout
 * and onDestroy both end in finish, which releases the ReportStore.
 */
package com.ixsalia.agate.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.login.LoginActivity;

import com.ixsalia.agate.database.ReportDatabase;

import app.util.StringUtils;
import app.util.ToastUtils;
import lib.pos.app.report.UpdateDataHandler;
import lib.pos.app.report.UpdateRetryHandler;
import lib.pos.app.report.UpdateSyncCallback;
import shared.app.common.config.AppConfig;
import shared.app.common.manager.SessionManager;
import shared.app.common.report.ReportSyncThread;
import shared.app.common.report.page.ReportPageController;
import shared.app.common.store.ReportStore;
import shared.app.common.util.DatabaseUtil;
import shared.app.common.util.UserPrefs;
import shared.plugin.session.AppSession;
import shared.plugin.session.SessionCallback;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据更新页
 */
@SuppressLint("NewApi")
public class UpdateApplicationDataFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = "UpdateApplicationDataFragment";
	public View rootView;
	/**
	 * Used to step the day start back by one day and to build the 30-day sync window.
	 */
	public final long ONE_DAY_MILLIS = 86400000L;  //24 * 60 * 60 * 1000;
	public RelativeLayout middleLayout;
	public View progressLayout;

	public static UpdateApplicationDataFragment newInstance(View rootView) {
		return new UpdateApplicationDataFragment(rootView);
	}

	/**
	 * onCreateView returns this view as it is, with no inflation; the no-argument constructor
	 * leaves it null, so onCreateView then returns null.
	 */
	public UpdateApplicationDataFragment(View rootView) {
		this.rootView = rootView;
	}

	public UpdateApplicationDataFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void setListens() {

	}

	@Override
	public void setViews() {
	}

	/**
	 * Needs getView() to be non-null, so it may only run after the view is created; onViewCreated
	 * calls it.
	 */
	private void init() {
		middleLayout = (RelativeLayout) getView().findViewById(R.id.middle);
		ReportPageController.getInstance().setChartContainer(middleLayout);
		View viewNodata = getView().findViewById(R.id.viewNodata);
		progressLayout = getView().findViewById(R.id.progressLayout);
		ReportPageController.getInstance().setStateViews(viewNodata, progressLayout);
	}

	@Override
	public void initData() {

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
		finish();
    }

    public void finish(){
        ReportStore.getInstance(getActivity()).release();
    }
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the callback is registered again each time the fragment becomes
		// visible.
		AppSession.setCallback(callback);
	}

	public SessionCallback callback = new UpdateSyncCallback(this);

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The session is started before init and the sync, so it exists when the sync thread runs.
		MyApplication.isHasUpdateAPK = false;
        AppSession.start(getActivity());
        init();
		//数据同步
        prepareSyncRange();
	}

	public boolean initialSync = true;

    private void prepareSyncRange() {
        // Keeps startSyncThread from replacing the day range computed below with the 30-day
        // window.
        initialSync = true;
        Time time = new Time();
        time.setToNow();
        int hour = StringUtils.parseInt(AppConfig.dayStartTime[0]);
        int min = StringUtils.parseInt(AppConfig.dayStartTime[1]);
        // Keeps today's date, takes the configured hour and minute, and sets seconds to zero.
        time.set(0, min, hour, time.monthDay, time.month, time.year);
        AppConfig.reportStartTime = time.normalize(false);
        // Example: with a day start of 06:00 and a current time of 03:00, today's 06:00 lies in
        // the future, so the start becomes yesterday at 06:00.
        if (AppConfig.reportStartTime > System.currentTimeMillis()) {
            AppConfig.reportStartTime = AppConfig.reportStartTime - ONE_DAY_MILLIS;
        }
        AppConfig.reportEndTime = System.currentTimeMillis();
        // 30 * ONE_DAY_MILLIS is computed as a long because the constant is long, so the
        // 2,592,000,000 ms offset does not overflow int.
        syncBetween(AppConfig.reportEndTime - 30 * ONE_DAY_MILLIS, AppConfig.reportEndTime);
    }

	public void restoreSession() {
		// Uses the current AppConfig.userNo and the fragment's activity as context.
		restoreShopUser(getActivity(), AppConfig.userNo);
	}

    private void syncBetween(long startTime, long endTime) {
		// next is only logged here; the value the thread gets is startTime.
		long next = AppConfig.reportStartTime;
		ToastUtils.log(new Date(next));

		ToastUtils.log(new Date(startTime));

		// Passed to the sync thread as one comma-separated string.
		String tableNames = "t_shop,t_user,t_product,t_food_table,t_productdoc,t_string,t_bpartner,"
				+ "t_role,t_bpartner_chargedoc,t_account,t_accountdoc,t_tax,"
				+ "t_tax_customer,t_tax_product";

		ReportDatabase reportDatabase;
		// Stays an empty object when no report database exists, so the thread gets no recorded
		// progress.
		JSONObject syncMaxTimes = new JSONObject();
		if (DatabaseUtil.isReportDbExists(getActivity())) {
			reportDatabase = new ReportDatabase(getActivity());
			// 从本地获取服务器上最新的表进度
			syncMaxTimes = reportDatabase.getSyncMaxTime();
			// Closed right after the read, so no database handle stays open while the thread runs.
			reportDatabase.close();
			ToastUtils.log("ReportDB Exists,  getPhone nSyncMaxTime");
		}

		startSyncThread(startTime, endTime, tableNames,syncMaxTimes);
	}

	private void startSyncThread(final long startTime, final long endTime,
			final String tableNames, final JSONObject syncMaxTimes) {
		// On a later sync the AppConfig range follows the requested window; on the first sync it
		// keeps the report-day range.
		if (!initialSync) {
			AppConfig.reportStartTime = startTime;
			AppConfig.reportEndTime = endTime;
		}
		new ReportSyncThread(this, startTime, endTime, tableNames, syncMaxTimes).start();

	}

	public Handler dataHandler = new UpdateDataHandler(this);

	public Handler retryHandler = new UpdateRetryHandler(this);

	/**
	 * The session is logged out and closed before the login screen starts; finish then releases
	 * only the ReportStore.
	 */
	public void logout() {
		SessionManager dbHelper = new SessionManager(getActivity());
		dbHelper.logout(AppConfig.userNo);
		dbHelper.close();
		// 跳转到登录页面
		LoginActivity.start(getActivity());
		finish();
	}

    private void applyDensityScale(float designWidth) {
        if (designWidth > 0) {
            float density = getResources().getDisplayMetrics().widthPixels / designWidth;
            getResources().getDisplayMetrics().density = density;
            getResources().getDisplayMetrics().scaledDensity = density;
        } else {
            getResources().getDisplayMetrics().density = MyApplication.density;
            getResources().getDisplayMetrics().scaledDensity = MyApplication.scaledDensity;
        }
    }

    /**
     * 恢复用户名和商户号
     * @param context
     * @param userNo
     */
    public void restoreShopUser(Context context, String userNo) {
        // Any exception is printed and swallowed, so on failure AppConfig and the stored user
        // settings keep their old values.
        try {
            // 恢复本地用户名和商户号
            ReportDatabase dbHelper = new ReportDatabase(context);
            Map<String, String> settingValues = dbHelper.getUserInfo(userNo);
            dbHelper.close();
            // A null result leaves the shop, user and settings untouched.
            if (settingValues != null) {
                UserPrefs settings = new UserPrefs(
                        getActivity());
                AppConfig.shopId = settingValues.get("nShopID");
                AppConfig.userId = settingValues.get("nUserID");
                settings.setUserName(settingValues.get("nUserName"));
                settings.setUserRole(settingValues.get("nUserRole"));
                settings.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpdateFinished() {
    }
}
