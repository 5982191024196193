/*
 * Loads a shop's daily member report over HTTP and publishes it through relays that a screen can
 * observe. Pushing REFRESHING into refreshStateRelay starts loadReport, which runs
 * fetchMemberReport on an io thread and applyReport on the main thread. applyReport builds a
 * seven-point chart with five y-axis labels, replaces the day list, publishes the totals and sets
 * the state back to FINISHED. After dispose is called, the presenter stops reacting to refresh
 * requests.
 */
package com.ixsalia.kyanite.view.main.mainreport.member

import android.content.Context
import android.text.TextUtils
import app.config2.ApiConfig
import http.HttpClient2
import app.report.ChartData
import app.report.ListRelay
import app.report.LoadState
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixsalia.basic.RootApplication
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.HashMap
import org.json.JSONObject
import io.reactivex.schedulers.Schedulers

class MemberReportPresenter(mContext: Context) {

    private val context = mContext

    val dayDataRelay = ListRelay.create<MemberReport.Item>()
    /**
     * Starts at FINISHED, so the subscription made in init does not trigger a load on its own; the
     * success, empty-response and error paths each push FINISHED again.
     */
    val refreshStateRelay = BehaviorRelay.createDefault(LoadState.FINISHED)
    val chartRelay = BehaviorRelay.createDefault(ChartData.DEFAULT)
    val summaryRelay = BehaviorRelay.createDefault(MemberReport.Totals.EMPTY)

    private val disposables = CompositeDisposable()

    init {
        // The filter keeps the FINISHED values pushed by the load itself from starting another
        // load.
        disposables.add(refreshStateRelay
            .filter { it == LoadState.REFRESHING }
            .subscribe { loadReport() })
    }

    // 获取会员数据
    private fun MemberReportPresenter.fetchMemberReport(emitter: ObservableEmitter<MemberReport>) {
        val params = HashMap<String, String>()
        val shopId = RootApplication.getIxsaliaPreferenceManager().shopId
        // getTimezoneOffset gives minutes west of UTC, so UTC+8 yields -480 and then -8, while
        // UTC+5:30 yields -330 and integer division truncates it to -5.
        val date = Calendar.getInstance().getTime()
        val localTimeZone = date.getTimezoneOffset() / 60
        params["shopid"] = shopId
        params["timeZone"] = localTimeZone.toString()
        val client = HttpClient2.apiClient
        client.setLogEnabled(false)
        val postString = client.requestString(
                params,
                "${ApiConfig.daysMemberDataUrl}?id=${shopId}",
                1
            )
        val result = MemberReport()
        // This runs on the io thread, so the state reset is posted to the main thread; nothing is
        // emitted, applyReport is skipped and the relays keep their previous data.
        if (TextUtils.isEmpty(postString)) {
            AndroidSchedulers.mainThread().scheduleDirect { refreshStateRelay.accept(LoadState.FINISHED) }
            return
        }
        val outJson = JSONObject(postString)
        // If "dayData" is absent, this is null and length() throws; loadReport's error handler
        // then sets the state to FINISHED.
        val dayDataJSONArray = outJson.optJSONArray("dayData")
        val dayData: MutableList<MemberReport.Item> = mutableListOf()
        for (index in 0 until dayDataJSONArray.length()) {
            val item = dayDataJSONArray.optJSONObject(index)
            dayData.add(
                MemberReport.Item(
                    item.optString("showTime"),
                    item.optInt("addCount"),
                    item.optInt("comeCount"),
                    item.optDouble("consumption"),
                    item.optDouble("charge")
                )
            )
        }
        result.records = dayData

        val timesData = outJson.optJSONObject("timesData")
        val active = timesData.optInt("active")
        val lows = timesData.optInt("lows")
        val lost = timesData.optInt("lost")

        result.totals = MemberReport.Totals(
            active,
            lows,
            lost
        )

        emitter.onNext(result)
    }

    /**
     * Reads only the first seven records, so the response must hold at least seven days; the
     * labels and counts keep record order.
     */
    private fun MemberReportPresenter.applyReport(items: MemberReport) {

        val sortDate = Array(7) { "" }
        val sortCustomerNum = Array(7) { "" }
        val sortValue = DoubleArray(7)
        val axisY = Array(5) { "" }

        for (index in 0..6) {
            sortDate[index] = items.records[index].displayDate
            sortCustomerNum[index] = "" + items.records[index].customers!!
            sortValue[index] = items.records[index].customers!!.toDouble()
        }

        // Only the numeric copy is sorted, so index 0 becomes the smallest count and index 6 the
        // largest, while dates and count labels stay unsorted.
        sortValue.sort()

        // Axis step is a third of the value range, with a fallback when all values are equal
        var step = (sortValue[6] - sortValue[0]) / 3.0

        // For example, counts 10 to 40 give step 10 and labels "0.0", "10.0", "20.0", "30.0",
        // "40.0". The labels start one step below the minimum count.
        if (step == 0.0) step = 10000.0
        // When all seven counts are 5, step becomes 10000, value becomes -9995, and the labels are
        // "-9995.0", "5.0", "10005.0", "20005.0" and "30005.0".
        var value = sortValue[0] - step

        axisY[0] = value.toString()
        for (index in 1..4) {
            axisY[index] = (value + index * step).toString()
        }

        // State goes to FINISHED before the chart, list and totals are published.
        refreshStateRelay.accept(LoadState.FINISHED)
        chartRelay.accept(
            ChartData(
                sortDate,
                axisY,
                sortCustomerNum
            )
        )

        dayDataRelay.clear()
        dayDataRelay.accept(items.records)
        summaryRelay.accept(items.totals)
    }

    /**
     * Each call adds its own subscription, so a second REFRESHING pushed while a fetch is running
     * starts another request alongside it.
     */
    private fun loadReport() {
        // The fetch runs on Schedulers.io(), and the results are applied on the main thread.
        disposables.add(Observable.create<MemberReport> {
            fetchMemberReport(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Errors, including JSON parse failures in fetchMemberReport, only reset the state
                // and leave the chart, list and totals unchanged.
                applyReport(it)
            }, { refreshStateRelay.accept(LoadState.FINISHED) }))
    }

    /**
     * Ends the refresh subscription and any running load; a disposed CompositeDisposable disposes
     * anything added later.
     */
    fun dispose() {
        disposables.dispose()
    }
}
