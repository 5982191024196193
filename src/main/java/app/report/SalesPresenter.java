/*
 * Loads seven-day sales statistics for the current shop whenever loadState is set to REFRESHING,
 * and publishes the results through three relays. fetchSales runs on an io thread and parses a
 * JSON array into PeriodStat items. onSalesLoaded then runs on the main thread, turns up to seven
 * of them into chart labels and axis ticks, sets loadState back to FINISHED and replaces the sales
 * list. Errors show a toast and also return to FINISHED. dispose stops listening for refresh
 * requests and cancels a fetch in flight.
 */
package app.report;

import android.text.TextUtils;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.entity.PeriodStat;

import app.util.ToastUtils;

import http.HttpClient2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.config2.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesPresenter {

    public ListRelay<PeriodStat> sales = ListRelay.create();
    public BehaviorRelay<LoadState> loadState = BehaviorRelay.createDefault(LoadState.FINISHED);
    public BehaviorRelay<ChartData> chartState = BehaviorRelay.createDefault(ChartData.DEFAULT);
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * loadState starts as FINISHED, so the filter drops the replayed initial value and only a
     * later REFRESHING starts loadData.
     */
    public SalesPresenter() {
        disposables.add(
                loadState.filter(SalesPresenter::isRefreshing)
                        .subscribe(this::onRefreshRequested));
    }

    private void loadData() {
        disposables.add(
                Observable.create(this::fetchSales)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSalesLoaded, this::onLoadError));
    }

	private void fetchSales(ObservableEmitter<List<PeriodStat>> emitter) throws Exception {
		HashMap<String, String> params = new HashMap<>();
		String shopId = App.application.getDataManager().getShopId();
		params.put("shopid", shopId);
		params.put("nIndustry", "3");
		// 时区偏移，单位为小时
		String timeZone = -Calendar.getInstance().get(Calendar.ZONE_OFFSET)/3600000+"";
		params.put("timeZone", timeZone);
		String response = HttpClient2.apiClient
				.requestString(params, ApiConfig.sevenDayDataUrl+"?id="+shopId, 0);
		List<PeriodStat> periodStats = new ArrayList<>();
		// An empty reply ends the load without emitting, so onSalesLoaded does not run and the
		// chart and list keep their previous values.
		if (TextUtils.isEmpty(response)) {
			loadState.accept(LoadState.FINISHED);
			return;
		}
		JSONArray jsonArray = new JSONArray(response);
		for (int i=0;i<jsonArray.length();i++) {
			// Missing fields fall back to the optX defaults: an empty string, NaN for doubles and
			// 0 for ints.
			JSONObject statObject = jsonArray.optJSONObject(i);
			String showTime = statObject.optString("showTime");
			double saleAmount = statObject.optDouble("saleAmount");
			int orderCount = statObject.optInt("orderCount");
			double openAmount = statObject.optDouble("openAmount");
			int waresCount = statObject.optInt("waresCount");
			PeriodStat periodStat = new PeriodStat(
					showTime,
					saleAmount,
					orderCount,
					openAmount,
					waresCount);
			periodStats.add(periodStat);
		}
		// Emits once; an exception thrown above, for example while parsing, reaches onLoadError
		// instead.
		emitter.onNext(periodStats);
	}

    /**
     * Only the first seven entries feed the chart, while sales receives the whole list.
     */
    private void onSalesLoaded(List<PeriodStat> data) throws Exception {
		String[] dates = new String[7];
		String[] counts = new String[7];
		double [] saleAmountArray = new double[7];
		String [] axisValues = new String[5];

		// A shorter list leaves its missing days empty.
		Arrays.fill(dates, "");
		Arrays.fill(counts, "");
		for (int i = 0;i < Math.min(7, data.size()) ; i++) {
			dates[i] = data.get(i).getDisplayDate();
			counts[i] = "" + data.get(i).getAmount();
			saleAmountArray[i] = data.get(i).getAmount();
		}

		// After sorting, index 0 is the smallest and index 6 the largest; days missing from a
		// short list count as 0. For example, amounts 100 to 700 give a gap of (700 - 100) / 2 =
		// 300.
		Arrays.sort(saleAmountArray);
		// 坐标轴刻度间隔为最大值与最小值之差的一半
		double dataGap = (saleAmountArray[6] - saleAmountArray[0])/2;
		// Equal amounts, including an empty list, would give a zero step, so a fixed step of 10000
		// is used instead.
		if (dataGap == 0) {
			dataGap = 10000;
		}
		// Ticks are -gap, gap, 2gap, 3gap and 4gap, so a gap of 300 gives "-300.0", "300.0",
		// "600.0", "900.0" and "1200.0".
		axisValues[0] = ""+(0 - dataGap);
		for (int i = 1 ; i < 5 ; i++) {
			axisValues[i] = "" + (i * dataGap);
		}


		loadState.accept(LoadState.FINISHED);
		chartState.accept(new ChartData(dates, axisValues, counts));
        // clear fires removed events for the old items, then accept publishes data with added
        // events; because the list is already empty, accept reports no removals.
        sales.clear();
        sales.accept(data);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        ToastUtils.showToast(R.string.load_data_failed);
        loadState.accept(LoadState.FINISHED);
    }

    public void dispose() {
        disposables.dispose();
    }

    private static boolean isRefreshing(LoadState loadState) throws Exception {
        return loadState == LoadState.REFRESHING;
    }

    /**
     * The state value is ignored; each REFRESHING that passes the filter starts another fetch,
     * even if one is still running.
     */
    private void onRefreshRequested(LoadState loadState) throws Exception {
        loadData();
    }
}
