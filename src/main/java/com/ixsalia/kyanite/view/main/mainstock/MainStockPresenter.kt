/*
 * Fetches the stock summary on an IO thread, parses the JSON reply into a MainProductStockEntity
 * and hands it to the view on the main thread; errors show a toast, and both error and completion
 * call hideLoading to end the refresh.
 */
package com.ixsalia.kyanite.view.main.mainstock

import com.ixsalia.agate.R
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.MainProductStockEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import app.config2.ApiConfig
import http.HttpClient2
import io.reactivex.Observable

class MainStockPresenter : BasePresenter<MainStockView>() {

    /**
     * 数据加载
     */
    fun loadData() {
        val disposable = Observable.create<MainProductStockEntity> {
            val client = HttpClient2.apiClient
            // The request carries no parameters of its own, only what buildParams puts into the empty
            // map.
            val result = client.request(client.buildParams(HashMap<String, Any>(0)), ApiConfig.productStockMainUrl, 1)
            if (result.isSuccess) {
                val data = JsonHelper.fromJson(result.message, MainProductStockEntity::class.java)
                it.onNext(data)
            } else {
                // A failed result becomes an error, so the subscriber's error branch shows the
                // message; the onComplete after it is then ignored by RxJava.
                it.onError(Throwable("failed to load data from server "))
            }
            it.onComplete()
        }.subscribeOnIoObserveOnMain().subscribe({
            view?.showProductStock(it)
        }, {
            it.printStackTrace()
            view?.showMessageRes(R.string.load_data_failed)
            view?.hideLoading()
        }, {
            view?.hideLoading()
        })
        addDisposable(disposable)
    }

}
