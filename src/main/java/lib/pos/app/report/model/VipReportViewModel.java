package lib.pos.app.report.model;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.config2.ApiConfig;
import app.report.LoadState;
import http.HttpClient2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The member dashboard's data for the logged-in shop. Pushing REFRESHING into refreshState loads
 * it (POST {shopid, timeZone} to ApiConfig.daysMemberDataUrl?id=&lt;shop id&gt;, answered with
 * {"dayData": [{showTime, addCount, comeCount, consumption, charge}] oldest day first,
 * "timesData": {active, lows, lost}}); chartCells then holds the days, memberStats the counts of
 * active, rarely coming and lost members, and refreshState is FINISHED again. errorMessage gets
 * the message of a load that failed.
 */
public class VipReportViewModel {

    public final BehaviorRelay<LoadState> refreshState = BehaviorRelay.createDefault(LoadState.FINISHED);
    public final BehaviorRelay<MemberReport.Totals> memberStats = BehaviorRelay.createDefault(MemberReport.Totals.EMPTY);
    public final BehaviorRelay<List<MemberReport.Item>> chartCells =
            BehaviorRelay.createDefault(Collections.<MemberReport.Item>emptyList());
    public final PublishRelay<String> errorMessage = PublishRelay.create();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public VipReportViewModel(Context context) {
        disposables.add(refreshState
                .filter(state -> state == LoadState.REFRESHING)
                .subscribe(state -> load()));
    }

    public void refresh() {
        refreshState.accept(LoadState.REFRESHING);
    }

    private void load() {
        final String shopId = UserConfig.getShopId();
        disposables.add(Observable.fromCallable(() -> fetch(shopId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onLoadError));
    }

    private static MemberReport fetch(String shopId) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        params.put("timeZone", String.valueOf(-Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 3600000));
        JSONObject answer = new JSONObject(HttpClient2.apiClient.requestString(params,
                ApiConfig.daysMemberDataUrl + "?id=" + shopId, HttpClient2.MODE_JSON));
        List<MemberReport.Item> days = new ArrayList<>();
        JSONArray dayData = answer.optJSONArray("dayData");
        for (int i = 0; dayData != null && i < dayData.length(); i++) {
            JSONObject day = dayData.getJSONObject(i);
            days.add(new MemberReport.Item(day.optString("showTime"), day.optInt("addCount"),
                    day.optInt("comeCount"), day.optDouble("consumption", 0), day.optDouble("charge", 0)));
        }
        JSONObject times = answer.optJSONObject("timesData");
        MemberReport report = new MemberReport();
        report.setRecords(days);
        report.setTotals(times == null ? MemberReport.Totals.EMPTY
                : new MemberReport.Totals(times.optInt("active"), times.optInt("lows"), times.optInt("lost")));
        return report;
    }

    private void onLoaded(MemberReport report) {
        chartCells.accept(report.getRecords());
        memberStats.accept(report.getTotals());
        refreshState.accept(LoadState.FINISHED);
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        errorMessage.accept(RootApplication.getAppContext().getString(R.string.load_data_failed));
        refreshState.accept(LoadState.FINISHED);
    }

    public void release() {
        disposables.dispose();
    }
}
