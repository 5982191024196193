/*
 * Runs the save and delete requests for a clothing size off the main thread and reports each
 * outcome to the attached view. Each public method wraps a blocking HttpClient2 call in
 * Observable.fromCallable and registers the subscription with addDisposable. Failures reported by
 * the API pass their code on, while thrown errors become code -1.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate

import app.config2.ApiConfig
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.product.models.SizeInfo
import io.reactivex.Observable
import http.ApiResponse
import http.HttpClient2

class ClothSizeInfoCreatePresenter : BasePresenter<ClothSizeInfoCreateView>() {

    /**
     * Sends only the size code to the delete endpoint.
     */
    private fun buildDeleteRequest(code: Long): ApiResponse {
        val params: HashMap<String, Any> = HashMap()
        params["code"] = code
        val httpClient: HttpClient2 = HttpClient2.apiClient
        return httpClient.request(
            httpClient.buildParams(params),
            ApiConfig.clothesDeleteSizeUrl,
            1
        )
    }

    private fun buildSaveRequest(isCreate: Boolean, sizeInfo: SizeInfo): ApiResponse {
        val params: HashMap<String, Any> = HashMap()
        // Create also sends groupID; a null groupID throws here, inside fromCallable, so it
        // reaches the error callback and becomes onSaveFailed(-1).
        if (isCreate) {
            params["groupID"] = sizeInfo.groupID!!
        }
        // Both modes send code and name; only the endpoint differs by isCreate.
        params["code"] = sizeInfo.code
        params["name"] = sizeInfo.name
        val httpClient: HttpClient2 = HttpClient2.apiClient
        return httpClient.request(
            httpClient.buildParams(params), if (isCreate) ApiConfig.clothesAddSizeUrl else ApiConfig.clothesUpdateSizeUrl, 1
        )
    }

    fun deleteSize(
        code: Long
    ) {
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view may already be gone, so the calls use null-safe access.
        val response = Observable.fromCallable { buildDeleteRequest(code) }
            .subscribeOnIoObserveOnMain()
            .subscribe(
                { apiResponse: ApiResponse ->
                    if (apiResponse.isSuccess) {
                        view?.onDeleteSuccess()
                    } else {
                        view?.onDeleteFailed(apiResponse.code)
                    }
                },
                { error: Throwable ->
                    error.printStackTrace()
                    view?.onDeleteFailed(-1)
                }
            )

        addDisposable(response)
    }

    fun saveSize(isCreate: Boolean, sizeInfo: SizeInfo) {
        val response = Observable.fromCallable { buildSaveRequest(isCreate, sizeInfo) }
            .subscribeOnIoObserveOnMain()
            .subscribe(
                { apiResponse: ApiResponse ->
                    if (apiResponse.isSuccess) {
                        view?.onSaveSuccess()
                    } else {
                        view?.onSaveFailed(apiResponse.code)
                    }
                },
                { error: Throwable ->
                    error.printStackTrace()
                    view?.onSaveFailed(-1)
                }
            )
        addDisposable(response)
    }
}
