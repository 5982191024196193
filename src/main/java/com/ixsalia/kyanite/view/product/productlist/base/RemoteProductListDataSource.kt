package com.ixsalia.kyanite.view.product.productlist.base

import app.config2.ApiConfig
import app.util.ToastUtils
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.squareup.moshi.Types
import http.HttpClient2
import org.json.JSONArray
import product.list.ProductListParam
import java.util.ArrayList
import java.util.HashMap

/**
 * Reads a page of products from listUrl with the list's filter (type, sort, keyword, scan), and
 * the product types for the type dialog. A failed answer is toasted and gives an empty page.
 */
class RemoteProductListDataSource(private val listUrl: String) : ProductListDataSource {

    private fun requestPage(pageSize: Int, productListParam: ProductListParam): String? {
        val params = HashMap<String, Any>()
        params["limit"] = pageSize
        params["page"] = productListParam.page
        params["typeID"] = productListParam.typeID
        params["sort"] = productListParam.sort
        params["keyWord"] = productListParam.keyWord
        params["isScan"] = productListParam.isScan
        val client = HttpClient2.apiClient
        val response = client.request(client.buildParams(params), listUrl, 1)
        if (response.isSuccess) {
            return response.message
        }
        ToastUtils.showToast(response.message)
        return null
    }

    override fun fetchProducts(pageSize: Int, productListParam: ProductListParam): List<ProductEntity> {
        val page = requestPage(pageSize, productListParam) ?: return ArrayList()
        val type = Types.newParameterizedType(ArrayList::class.java, ProductEntity::class.java)
        return JsonHelper.fromJson(page, type)
    }

    override fun fetchProductTypes(pageSize: Int, pageIndex: Int): ArrayList<ProductTypeEntity>? {
        val params = HashMap<String, Any>()
        params["limit"] = pageSize
        params["page"] = pageIndex
        val client = HttpClient2.apiClient
        val response = client.request(client.buildParams(params), ApiConfig.assistantTypesUrl, 1)
        if (response.isSuccess) {
            val type = Types.newParameterizedType(ArrayList::class.java, ProductTypeEntity::class.java)
            return JsonHelper.fromJson(response.message, type)
        }
        ToastUtils.showToast(response.message)
        return ArrayList()
    }

    override fun fetchProductMaps(pageSize: Int, productListParam: ProductListParam): List<HashMap<String, String>> {
        val page = requestPage(pageSize, productListParam) ?: return ArrayList()
        val array = JSONArray(page)
        val list = ArrayList<HashMap<String, String>>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            val map = HashMap<String, String>()
            for (key in item.keys()) {
                map[key] = item.optString(key)
            }
            list.add(map)
        }
        return list
    }
}
