/*
 * Loads, deletes, adds and updates clothing colors over HTTP and reports each outcome as a
 * HandlerMessage on the shared relay instead of through return values. Each operation builds a
 * Maybe that runs a blocking request on the IO scheduler, publishes requestStarted on subscribe
 * and requestFinished on termination, then maps the response to a result code on the main thread.
 * Listeners must subscribe to the relay before calling an operation, since PublishRelay does not
 * replay earlier events.
 */
package com.ixsalia.kyanite.view.product.color

import android.content.Context
import com.jakewharton.rxrelay2.PublishRelay
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.HandlerMessage
import http.ApiResponse
import http.HttpClient2
import org.json.JSONObject
import app.server.ServerConfig
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ColorPresenter(private val context: Context, val message: PublishRelay<HandlerMessage>) : ColorDataSource {
    // The colors arrive asynchronously through [message]; the returned list is always empty.
    override val colors: List<ColorInfo> get() {
        // The chain is subscribed right here in the getter, so every read of colors starts a new
        // request.
        Maybe.create { emitter: MaybeEmitter<List<ColorInfo>> ->
            val params = HashMap<String, Any?>()
            val colors = ArrayList<ColorInfo>()
            val apiClient = HttpClient2.apiClient
            // The request runs synchronously on the IO thread, and any exception thrown in this
            // block, such as a JSON parse failure, goes to the error callback below.
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorListUrl, 1)
            if (apiResponse.isSuccess) {
                val data = JSONObject(apiResponse.message)
                // If the response has no data array, optJSONArray returns null and the length call
                // throws, which ends in an empty colorsLoaded event.
                val array = data.optJSONArray("data")
                val length = array.length()
                // For a length of 0 the range is 0..-1, so the loop is skipped and an empty list
                // is emitted.
                for (i in 0..(length - 1)) {
                    val arrayColorItem = array.optJSONObject(i)
                    // Missing fields fall back to the org.json defaults: 0 for colorValue and id,
                    // and an empty string for colorName.
                    val colorItem = ColorInfo(
                        arrayColorItem.optInt("colorValue"),
                        arrayColorItem.optString("colorName"),
                        id = arrayColorItem.optLong("id")
                    )
                    colors.add(colorItem)
                }
                emitter.onSuccess(colors)
            } else {
                // Completing without a value triggers doOnComplete, so an unsuccessful response
                // still produces a colorsLoaded event.
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Because this sits after subscribeOn, it runs on the thread that reads colors,
                // before the request starts.
                message.accept(HandlerMessage(ColorDataSource.requestStarted, ""))
            }
            .doFinally {
                // This runs upstream of observeOn, so requestFinished can be published on the IO
                // thread before colorsLoaded reaches the main thread.
                message.accept(HandlerMessage(ColorDataSource.requestFinished, ""))
            }
            .doOnComplete {
                // Completed without a list: report an empty one
                message.accept(HandlerMessage(ColorDataSource.colorsLoaded, ArrayList<ColorInfo>()))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                message.accept(HandlerMessage(ColorDataSource.colorsLoaded, it))
            }, {
                // Errors also report an empty list, so this event alone does not tell a failed
                // load apart from an empty one.
                message.accept(HandlerMessage(ColorDataSource.colorsLoaded, ArrayList<ColorInfo>()))
            })
        return ArrayList<ColorInfo>()
    }

    /**
     * The result arrives later as deleteSucceeded or deleteFailed, and the returned true does not
     * depend on it.
     */
    override fun deleteColor(colorId: String): Boolean {
        Maybe.create { emitter: MaybeEmitter<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["id"] = colorId
            val apiClient = HttpClient2.apiClient
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorDeleteUrl, 1)
            // The response is always emitted, even an unsuccessful one, so the success callback
            // chooses between the success and failure codes.
            emitter.onSuccess(apiResponse)
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                message.accept(HandlerMessage(ColorDataSource.requestStarted, ""))
            }
            .doFinally {
                message.accept(HandlerMessage(ColorDataSource.requestFinished, ""))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    message.accept(HandlerMessage(ColorDataSource.deleteSucceeded, "", it.code))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.deleteFailed, "", it.code))
                }
            }, {
                // A thrown exception has no response, so this failure message is sent without a
                // code.
                message.accept(HandlerMessage(ColorDataSource.deleteFailed, ""))
            })
        return true
    }

    /**
     * Same flow as deleteColor, with name and color as parameters and addSucceeded or addFailed as
     * results.
     */
    override fun addColor(colorName: String, colorValue: String): Boolean {
        Maybe.create { emitter: MaybeEmitter<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["name"] = colorName
            params["color"] = colorValue
            val apiClient = HttpClient2.apiClient
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorAddUrl, 1)
            emitter.onSuccess(apiResponse)
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                message.accept(HandlerMessage(ColorDataSource.requestStarted, ""))
            }
            .doFinally {
                message.accept(HandlerMessage(ColorDataSource.requestFinished, ""))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    message.accept(HandlerMessage(ColorDataSource.addSucceeded, "", it.code))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.addFailed, "", it.code))
                }
            }, {
                message.accept(HandlerMessage(ColorDataSource.addFailed, ""))
            })
        return true
    }

    /**
     * Same flow as addColor plus the id, reporting updateSucceeded or updateFailed.
     */
    override fun updateColor(colorName: String, colorValue: String, colorId: String): Boolean {
        Maybe.create { emitter: MaybeEmitter<ApiResponse> ->
            val params: HashMap<String, Any?> = HashMap()
            params["name"] = colorName
            params["color"] = colorValue
            params["id"] = colorId
            val apiClient = HttpClient2.apiClient
            val apiResponse = apiClient.request(apiClient.buildParams(params), ServerConfig.clothesColorEditUrl, 1)
            emitter.onSuccess(apiResponse)
        }.subscribeOn(Schedulers.io())
            .doOnSubscribe {
                message.accept(HandlerMessage(ColorDataSource.requestStarted, ""))
            }
            .doFinally {
                message.accept(HandlerMessage(ColorDataSource.requestFinished, ""))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess) {
                    message.accept(HandlerMessage(ColorDataSource.updateSucceeded, "", it.code))
                } else {
                    message.accept(HandlerMessage(ColorDataSource.updateFailed, "", it.code))
                }
            }, {
                message.accept(HandlerMessage(ColorDataSource.updateFailed, ""))
            })
        return true
    }

}
