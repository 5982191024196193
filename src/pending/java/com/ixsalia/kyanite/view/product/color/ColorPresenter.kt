package com.ixsalia.kyanite.view.product.color

import android.content.Context
import com.jakewharton.rxrelay2.c_2
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.HandlerMessage
import http.ApiResponse
import http.HttpClient2
import org.json.JSONObject
import app.server.ServerConfig

/**
 * Results and statuses reach callers only through message. No method's return value reflects how a
 * request turned out.
 */
class ColorPresenter(private val context: Context, val message: c_2<HandlerMessage>) : ColorDataSource {
    // The colors arrive asynchronously through [message]; the returned list is always empty.
    override fun getColors(): List<ColorInfo> {
        g9.f_2.b { emitter: g9.g_2<List<ColorInfo>> ->
            val params = HashMap<String, Any?>()
            val colors = ArrayList<ColorInfo>()
            val apiClient = HttpClient2.instance
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorListUrl, 1)
            // A failed response sends no list. The completion handler below then reports an empty
            // list, so a failure looks the same as having no colors.
            if (apiResponse.success) {
                val data = JSONObject(apiResponse.body)
                val array = data.optJSONArray("data")
                val length = array.length()
                // With zero items the range is empty, and an empty list is emitted.
                for (i in 0..(length - 1)) {
                    val arrayColorItem = array.optJSONObject(i)
                    // Missing fields fall back to the org.json defaults, 0 for colorValue and id.
                    val colorItem = ColorInfo(
                        arrayColorItem.optInt("colorValue"),
                        arrayColorItem.optString("colorName"),
                        id = arrayColorItem.optLong("id")
                    )
                    colors.add(colorItem)
                }
                emitter.onSuccess(colors)
            } else {
                emitter.onComplete()
            }
        }.k(z9.a_2.b())
            .e {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.loading(), ""))
            }
            .c {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.cancelled(), ""))
            }
            .d {
                // Completed without a list: report an empty one
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.listLoaded(), ArrayList<ColorInfo>()))
            }
            .f(j9.a_2.a())
            .g {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.listLoaded(), it))
            }
        return ArrayList<ColorInfo>()
    }

    /**
     * Posts colorId to the color delete endpoint. The outcome comes back as deleteSucceeded or
     * deleteFailed, carrying the response type.
     */
    override fun isDefaultColor(colorId: String): Boolean {
        g9.f_2.b { emitter: g9.g_2<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["id"] = colorId
            val apiClient = HttpClient2.instance
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorDeleteUrl, 1)
            emitter.onSuccess(apiResponse)
        }.k(z9.a_2.b())
            .e {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.loading(), ""))
            }
            .c {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.cancelled(), ""))
            }
            .f(j9.a_2.a())
            .g {
                if (it.success) {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.deleteSucceeded(), "", it.type))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.deleteFailed(), "", it.type))
                }
            }
        // Always true, returned before the request finishes.
        return true
    }

    /**
     * Sends name and color. The response type travels with addSucceeded or addFailed.
     */
    override fun addColor(colorName: String, colorValue: String): Boolean {
        g9.f_2.b { emitter: g9.g_2<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["name"] = colorName
            params["color"] = colorValue
            val apiClient = HttpClient2.instance
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorAddUrl, 1)
            emitter.onSuccess(apiResponse)
        }.k(z9.a_2.b())
            .e {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.loading(), ""))
            }
            .c {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.cancelled(), ""))
            }
            .f(j9.a_2.a())
            .g {
                if (it.success) {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.addSucceeded(), "", it.type))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.addFailed(), "", it.type))
                }
            }
        // Always true, whatever the server answers.
        return true
    }

    /**
     * All three values are sent, and id selects the color to edit.
     */
    override fun updateColor(colorName: String, colorValue: String, colorId: String): Boolean {
        g9.f_2.b { emitter: g9.g_2<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["name"] = colorName
            params["color"] = colorValue
            params["id"] = colorId
            val apiClient = HttpClient2.instance
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorEditUrl, 1)
            emitter.onSuccess(apiResponse)
        }.k(z9.a_2.b())
            .e {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.loading(), ""))
            }
            .c {
                message.accept(HandlerMessage(ColorDataSource.ColorStatus.cancelled(), ""))
            }
            .f(j9.a_2.a())
            .g {
                if (it.success) {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.updateSucceeded(), "", it.type))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.ColorStatus.updateFailed(), "", it.type))
                }
            }
        // Always true, whatever the server answers.
        return true
    }

}
