package core.common.app.report.model;

import android.content.Context;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.report.viewmodel.ReportViewModel;
import com.ixsalia.agate.room.entity.ChainShop;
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
import app.report.ChartData;
import app.report.LoadState;
import core.common.model.DailyReport;
import http.HttpClient2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The dashboard's data: the last seven days of the logged-in shop. Pushing REFRESHING into
 * loadState loads them (POST form {shopid, nIndustry, timeZone} to
 * ApiConfig.sevenDayDataUrl?id=&lt;shop id&gt;, answered with a JSON array, oldest day first, of
 * {showTime, saleAmount, orderCount, openAmount, waresCount}); then dailyReports holds the days,
 * chartData gets the chart and loadState goes back to FINISHED. errorMessages gets the message
 * of a load that failed; shopTitles the title of the shop switched to.
 */
public class ReportModel {

    public final BehaviorRelay<LoadState> loadState = BehaviorRelay.createDefault(LoadState.FINISHED);
    public final BehaviorRelay<List<DailyReport>> dailyReports =
            BehaviorRelay.createDefault(Collections.<DailyReport>emptyList());
    public final PublishRelay<ChartData> chartData = PublishRelay.create();
    public final PublishRelay<String> errorMessages = PublishRelay.create();
    public final PublishRelay<String> shopTitles = PublishRelay.create();

    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ReportModel(Context context) {
        this.context = context.getApplicationContext();
        disposables.add(loadState
                .filter(state -> state == LoadState.REFRESHING)
                .subscribe(state -> load()));
    }

    public void refresh() {
        loadState.accept(LoadState.REFRESHING);
    }

    private void load() {
        final String shopId = UserConfig.getShopId();
        disposables.add(Observable.fromCallable(() -> fetch(shopId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, this::onLoadError));
    }

    private static List<DailyReport> fetch(String shopId) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopid", shopId);
        params.put("nIndustry", "3");
        // 时区偏移，单位为小时
        params.put("timeZone", -Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 3600000 + "");
        String answer = HttpClient2.apiClient.requestString(params,
                ApiConfig.sevenDayDataUrl + "?id=" + shopId, HttpClient2.MODE_FORM);
        List<DailyReport> days = new ArrayList<>();
        JSONArray array = new JSONArray(answer.trim().isEmpty() ? "[]" : answer);
        for (int i = 0; i < array.length(); i++) {
            JSONObject day = array.getJSONObject(i);
            days.add(new DailyReport(day.optString("showTime"), day.optDouble("saleAmount", 0),
                    day.optInt("orderCount"), day.optDouble("openAmount", 0), day.optDouble("waresCount", 0)));
        }
        return days;
    }

    private void onLoaded(List<DailyReport> days) {
        String[] dates = new String[days.size()];
        String[] amounts = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            dates[i] = days.get(i).getDateLabel();
            amounts[i] = String.valueOf(days.get(i).getTotalAmount());
        }
        dailyReports.accept(days);
        chartData.accept(new ChartData(dates, new String[0], amounts));
        loadState.accept(LoadState.FINISHED);
    }

    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        errorMessages.accept(context.getString(R.string.load_data_failed));
        loadState.accept(LoadState.FINISHED);
    }

    /**
     * Makes the chosen shop of the chain the one the app works with (its phone and password log
     * in), then loads its days; when that login fails, the shop in use stays.
     */
    public void switchShop(ChainShop shop) {
        final String phone = UserConfig.getPhone();
        final String password = UserConfig.getPassword();
        UserConfig.setAccountInfo(shop.getPhone(), shop.getPassword(), UserConfig.getShopId(),
                UserConfig.getUserId(), UserConfig.getShopName(), UserConfig.getUserRole());
        ReportViewModel account = new ReportViewModel();
        account.setCallback(new ReportViewModel.Callback() {
            @Override
            public void onSuccess() {
                shopTitles.accept(String.format("%s(%s)", UserConfig.getShopName(), UserConfig.getShopId()));
                refresh();
            }

            @Override
            public void onFailure() {
                // The shop that was in use stays: its account is put back.
                UserConfig.setAccountInfo(phone, password, UserConfig.getShopId(), UserConfig.getUserId(),
                        UserConfig.getShopName(), UserConfig.getUserRole());
                errorMessages.accept(context.getString(R.string.load_data_failed));
            }
        });
        account.load();
    }

    public void release() {
        disposables.dispose();
    }
}
