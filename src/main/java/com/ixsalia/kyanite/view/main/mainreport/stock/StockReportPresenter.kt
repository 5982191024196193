/*
 * Fetches the product stock summary in the background and passes it to a StockReportView.
 * loadStock wraps fetchStockData in an Observable passed through subscribeOnIoObserveOnMain. A
 * parsed entity goes to showStockStats; any error is printed and reported with the
 * load_data_failed toast.
 */
package com.ixsalia.kyanite.view.main.mainreport.stock

import app.config2.ApiConfig
import http.HttpClient2
import com.ixsalia.agate.R
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.MainProductStockEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

class StockReportPresenter(val view: StockReportView) {

    private val disposables = CompositeDisposable()

    fun loadStock() {
        disposables.add(
            Observable.create<MainProductStockEntity> {
                fetchStockData(it)
            }.subscribeOnIoObserveOnMain()
                .subscribe({
                    view.showStockStats(it)
                }, {
                    it.printStackTrace()
                    view.showToast(R.string.load_data_failed)
                }, {
                })
        )
    }

    private fun StockReportPresenter.fetchStockData(emitter: ObservableEmitter<MainProductStockEntity>) {
        val map = HashMap<String, String>()
        // Sends an empty parameter map through buildParams.
        val response = HttpClient2.apiClient.request(
            HttpClient2.apiClient.buildParams(map),
            ApiConfig.productStockMainUrl,
            1
        )
        if (response.isSuccess) {
            // The response message is parsed as JSON into the stock entity.
            emitter.onNext(JsonHelper.fromJson(response.message, MainProductStockEntity::class.java))
        } else {
            emitter.onError(Throwable("failed to load data from server "))
        }
        // After onError, this onComplete is ignored, because an emitter from Observable.create
        // delivers only one terminal event.
        emitter.onComplete()
    }

    fun dispose() {
        disposables.dispose()
    }
}
