/*
 * Loads the clothing size groups for the selection screen. A blocking HTTP request is wrapped in
 * an Observable, run through subscribeOnIoObserveOnMain and delivered to the attached view. A
 * server-reported failure becomes a toast plus an empty list, and a thrown error becomes a generic
 * toast.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeselect

import app.config2.ApiConfig
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.product.models.ClothesSizeGroup
import com.squareup.moshi.Types
import io.reactivex.Observable
import http.HttpClient2

class ClothSizeSelectPresenter : BasePresenter<ClothSizeSelectView>() {

    /**
     * Posts empty parameters to ApiConfig.clothesSizeGroupUrl. On success the response message is
     * parsed as a JSON array of ClothesSizeGroup; otherwise the message is toasted and an empty
     * list is returned, which still reaches the view.
     */
    private fun fetchClothesSizeGroups(): List<ClothesSizeGroup> = HttpClient2.apiClient
        .request(HttpClient2.apiClient.buildParams(HashMap<String, Any>()), ApiConfig.clothesSizeGroupUrl, 1)
        .run {
            if (isSuccess) {
                val groups = JsonHelper.fromJson<List<ClothesSizeGroup>>(
                    message,
                    Types.newParameterizedType(ArrayList::class.java, ClothesSizeGroup::class.java)
                )
                groups
            } else {
                ToastUtils.showToast(message)
                listOf()
            }
        }

    /**
     * fromCallable defers the request until subscription. The result is dropped when no view is
     * attached, and the subscription is registered through addDisposable.
     */
    fun loadClothesSizeGroups() {
        Observable.fromCallable { fetchClothesSizeGroups() }
            .subscribeOnIoObserveOnMain()
            .subscribe(
                { groups -> view?.showClothesSizeGroups(groups) },
                { error ->
                    error.printStackTrace()
                    ToastUtils.showToast(R.string.load_data_failed)
                }
            )
            .run { addDisposable(this) }
    }
}
