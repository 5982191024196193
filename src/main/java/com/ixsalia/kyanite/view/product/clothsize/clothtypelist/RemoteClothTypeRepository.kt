/*
 * Fetches size groups from the server with an empty parameter map and parses the response message
 * as a JSON array of ClothesSizeGroup. A non-success response or any exception shows a toast and
 * returns an empty list, so callers cannot tell a failure from a server that has no groups.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import android.content.Context
import app.config2.ApiConfig
import http.HttpClient2
import app.util.ToastUtils
import com.ixsalia.json.JsonHelper
import com.ixsalia.product.models.ClothesSizeGroup
import com.squareup.moshi.Types
import java.util.ArrayList
import java.util.HashMap

/**
 * @description: 远程仓库
 */
class RemoteClothTypeRepository(private val context: Context) : ClothTypeRepository {
    override fun getClothSizeGroups(): MutableList<ClothesSizeGroup> {
        var httpClient2 = HttpClient2.apiClient
        try {
            var qkResponse = httpClient2.request(httpClient2.buildParams(HashMap<String, String>()), ApiConfig.clothesSizeGroupUrl, 1)
            if (qkResponse.isSuccess) {
                // Moshi needs the full generic type to build ClothesSizeGroup elements rather than
                // untyped maps.
                var type = Types.newParameterizedType(java.util.ArrayList::class.java, ClothesSizeGroup::class.java)
                return JsonHelper.fromJson<ArrayList<ClothesSizeGroup>>(
                    qkResponse.message,
                    type
                )
            } else {
                // On failure the response message is shown as a toast, and control falls through
                // to the empty list below.
                ToastUtils.showToast(qkResponse.message)
            }
        } catch (e: Exception) {
            // Exceptions are reported and not rethrown, so callers always get a list and never an exception.
            e.printStackTrace()
            ToastUtils.showToast(e.message ?: e.toString())
        }
        return ArrayList()
    }
}
