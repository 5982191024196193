/*
 * Posts product operation changes to the quality-period change endpoint on a background executor,
 * without waiting for or reading the response.
 */
package com.ixsalia.kyanite.view.productstockmanage

import app.config2.ApiConfig
import app.util.ToastUtils
import executor.BackgroundExecutor
import http.HttpClient2
import io.reactivex.disposables.CompositeDisposable

object StockManageSync {
    private val TAG = StockManageSync::class.java.simpleName
    private val disposables = CompositeDisposable()


    // 上传保质期商品的库存变动
    private fun sendRequest(requestParas: HashMap<String, Any>) {
        HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(requestParas), ApiConfig.qualityPeriodProductChangeUrl, 1)
    }

    /**
     * 在后台线程上传商品操作
     */
    fun uploadOperations(operationType: Int, mList: List<HashMap<String, Any>>) {
        val requestParas = HashMap<String, Any>()
        requestParas["operationType"] = operationType


        // Each map in mList becomes one element of the products array.
        val jsonArray = ToastUtils.listObjectMapToJsonArray(mList)
        requestParas["products"] = jsonArray

        try {
            // The catch covers only handing the task to the executor; errors inside sendRequest
            // happen on the background thread and are not caught here.
            BackgroundExecutor.getInstance().execute { sendRequest(requestParas) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
