/*
 * Fetches one page of a product's batches over HTTP. It sends page, productId, pageSize and
 * onlyValid=1 as parameters and parses the reply message as a JSON list of BatchEntity.
 */
package com.ixsalia.kyanite.productselectbatch

import android.content.Context
import app.config2.ApiConfig
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.utils.JsonUtils
import http.HttpClient2

class RemoteBatchSource(private var context: Context) : BatchDataSource {
    override fun fetchBatches(pageSize: Int, pageIndex: Int, productId: Long): List<BatchEntity> {
        val params = HashMap<String, Any>()
        params["page"] = pageIndex
        params["productId"] = productId
        params["onlyValid"] = 1
        params["pageSize"] = pageSize

        val hpm = HttpClient2.apiClient
        try {
            val param: String = hpm.buildParams(params)
            val httpResult =
                hpm.request(param, ApiConfig.qualityPeriodProductBatchUrl, 1)
            // When the request is not successful, the server message is shown as a toast and
            // control falls through to the empty list at the end.
            if (httpResult.isSuccess) {
                val result =
                    JsonUtils.fromJsonList(httpResult.message, BatchEntity::class.java)
                return result
            } else {
                FormatUtils.showToast(httpResult.message)
            }
        } catch (e: Exception) {
            // Any exception from building, sending or parsing the request is printed and
            // swallowed. The caller then gets an empty list, which the presenter treats as the
            // last page because 0 is less than 20.
            e.printStackTrace()
        }
        return arrayListOf()
    }
}
