/*
 * Sends product type requests to the server through HttpClient2, with each request returning its
 * ApiResponse directly. saveProductType first asks the server whether the name is taken. It then
 * calls the create, update or delete endpoint chosen by the operation code 0, 1 or 2. Failures are
 * shown as toasts and returned as false or as a blank entity, not thrown.
 */
package com.ixsalia.kyanite.view.producttype.edit

import android.content.Context
import android.text.TextUtils

import app.config2.ApiConfig
import http.ApiResponse
import http.HttpClient2
import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.ProductTypeEntity

import org.json.JSONObject

import java.util.HashMap

class ProductTypeEditRepositoryImpl(private val context: Context) : ProductTypeEditRepository {
    /**
     * 检查商品分类是否已存在
     * @param typeEntity ProductTypeEntity 商品类型
     */
    private fun checkNameExists(typeEntity: ProductTypeEntity, apiClient: HttpClient2, type: Int): ApiResponse {
        // isCreate is true only for code 0; the entity's current typeID is sent for every code.
        try {
            // 请求参数
            val params = HashMap<String, Any>()
            params["isCreate"] = type == 0
            params["typeName"] = typeEntity.typeName
            params["typeID"] = typeEntity.ID

            // 请求网络接口
            val encryptParams = apiClient.buildParams(params)
            val response = apiClient.request(encryptParams, ApiConfig.createOrEditCheckUrl, 1)
            // A failed check response goes back unchanged, so the caller can show its message.
            if (response.isSuccess) {
                try {
                    // An empty or unparsable body counts as a free name and falls through to the
                    // success response.
                    if (!TextUtils.isEmpty(response.message)) {
                        val jsonObject = JSONObject(response.message)
                        // A positive count means the name is already in use. For example, count 1
                        // returns a failed response with the name-exists message.
                        if (jsonObject.has("count") && jsonObject.getInt("count") > 0) {
                            return ApiResponse(false, 4,
                                    App.application.getString(R.string.pos_product_type_exit))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return ApiResponse(true, 4, "")
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResponse(false, 4,
                    App.application.getString(R.string.pos_msg_unknown_exception))
        }
    }

    /**
     * 获取请求URL
     * @param type Int 操作类型
     */
    private fun getRequestUrl(type: Int): String {
        // Any code other than 0, 1 or 2 gives an empty URL.
        return when (type) {
            0 ->
                ApiConfig.typeNewUrl

            1 ->
                ApiConfig.typeUpdateUrl

            2 ->
                ApiConfig.typeDeleteUrl
            else -> ""
        }
    }

    /**
     * 获取商品类型
     * @param typeID Long 类型ID
     */
    override fun getProductType(typeID: Long): ProductTypeEntity {
        // 请求参数
        val params = HashMap<String, Any>()
        params["typeID"] = typeID

        var productType: ProductTypeEntity
        val apiClient = HttpClient2.apiClient
        try {
            // 请求网络接口
            val encryptParams = apiClient.buildParams(params)
            val response = apiClient.request(encryptParams, ApiConfig.assistantTypeUrl, 1)
            // On a failed response or any exception, a blank entity with the same ID the activity
            // uses for new types is returned. The caller therefore never gets an error.
            if (response.isSuccess) {
                // 解析 response.message 中的商品类型
                val jsonObject = JSONObject(response.message)
                // The server's keys are typeId and typeName, which differ from the snake_case keys
                // used when saving.
                val id = jsonObject.getLong("typeId")
                val name = jsonObject.getString("typeName")
                productType = ProductTypeEntity(id, name)
            } else {
                ToastUtils.showToast(response.message)
                productType = ProductTypeEntity(500000L, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            productType = ProductTypeEntity(500000L, "")
        }
        return productType
    }

    /**
     * 保存商品类型
     * @param typeEntity ProductTypeEntity 商品类型
     */
    override fun saveProductType(typeEntity: ProductTypeEntity, type: Int): Boolean {
        val apiClient = HttpClient2.apiClient
        // The name check runs before every operation, including delete.
        val response = checkNameExists(typeEntity, apiClient, type)
        try {
            if (response.isSuccess) {
                // 请求参数
                val params = HashMap<String, Any>()
                // Creation sends 0 as type_id in place of the entity's ID.
                params["type_id"] = if (type == 0) 0L else typeEntity.ID
                params["type_name"] = typeEntity.typeName
                // The flag is inverted: showOnCash true sends "0", and false sends "1".
                params["is_show_on_cash"] = if (typeEntity.showOnCash) "0" else "1"

                // 请求网络接口
                val encryptParams2 = apiClient.buildParams(params)
                val response2 = apiClient.request(encryptParams2, getRequestUrl(type), 1)
                if (response2.isSuccess) {
                    return true
                } else if (type == 2 && response2.code == -4) {
                    ToastUtils.showToast(R.string.pos_product_dialog_delete_has_child)
                } else {
                    ToastUtils.showToast(response2.message)
                }
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(R.string.pos_msg_unknown_exception)
        }
        // Every path except a successful second request ends here with false.
        return false
    }
}
