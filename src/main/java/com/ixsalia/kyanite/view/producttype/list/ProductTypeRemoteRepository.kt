/*
 * Fetches one page of product types over HTTP, sending limit and page parameters and parsing the
 * message of a successful response as a JSON list.
 */
package com.ixsalia.kyanite.view.producttype.list

import android.content.Context
import app.config2.ApiConfig
import app.util.ToastUtils
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.squareup.moshi.Types
import http.HttpClient2
import java.util.ArrayList
import java.util.HashMap

class ProductTypeRemoteRepository(private val context: Context) : ProductTypeRepository {

    override fun loadProductTypes(pageSize: Int, pageIndex: Int): MutableList<ProductTypeEntity> {
        val params = HashMap<String, Any>()
        params["limit"] = pageSize
        params["page"] = pageIndex
        val client = HttpClient2.apiClient
        try {
            val response = client.request(client.buildParams(params), ApiConfig.assistantTypesUrl, 1)
            if (response.isSuccess) {
                // Moshi needs the parameterized type ArrayList<ProductTypeEntity> to deserialize
                // the list elements.
                val type = Types.newParameterizedType(ArrayList::class.java, ProductTypeEntity::class.java)
                return JsonHelper.fromJson(response.message, type)
            }
            // An unsuccessful response has its message shown as a toast; that case and any
            // exception both fall through to an empty list.
            ToastUtils.showToast(response.message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mutableListOf()
    }

}
