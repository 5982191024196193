/*
 * Runs each page request through Observable.fromCallable with subscribeOnIoObserveOnMain and
 * parses the response message as a JSON list of entities. Page 0 results go to the view's show
 * method, load-more results to its append method, and unsuccessful responses or thrown errors go
 * to onError. Every subscription is kept in one CompositeDisposable, so close cancels all requests
 * still in flight.
 */
package com.ixsalia.kyanite.supplier

import android.annotation.SuppressLint
import app.config2.ApiConfig
import com.ixsalia.kyanite.entity.SupplierEntity
import com.ixsalia.kyanite.entity.SupplierTypeEntity
import com.ixsalia.kyanite.utils.JsonUtils
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import io.reactivex.Observable
import http.ApiResponse
import http.HttpClient2
import io.reactivex.disposables.CompositeDisposable

class SupplierRemoteModel(private val supplierView: SupplierView?) : SupplierModel {
    private val disposables = CompositeDisposable()

    private fun requestSupplierPage(page: Int, typeId: Long) : ApiResponse {
        return HttpClient2.apiClient.let {
            // Sends page, a fixed page_size of 50 and the type id; the trailing 1 is passed to
            // request unchanged.
            it.request(it.buildParams(hashMapOf(
                "page" to page,
                "page_size" to 50,
                "type_id" to typeId,
            )), ApiConfig.supplierListUrl, 1)
        }
    }

    private fun requestSupplierTypePage(page: Int) : ApiResponse {
        return HttpClient2.apiClient.let {
            it.request(it.buildParams(hashMapOf(
                "page" to page,
                "page_size" to 50
            )), ApiConfig.supplierTypeListUrl, 1)
        }
    }

    @SuppressLint("CheckResult")
    override fun loadSuppliers(typeID: Long, page: Int, loadMore: Boolean) {
        // fromCallable defers the blocking HTTP call until subscription, so it runs on the
        // scheduler chosen next.
        Observable.fromCallable { requestSupplierPage(page, typeID) }
            .subscribeOnIoObserveOnMain()
            .subscribe({
                if (it.isSuccess) {
                    // tag each supplier with the type it was loaded for
                    val list = JsonUtils.fromJsonList(it.message, SupplierEntity::class.java).mapTo(ArrayList(), { it.copy(typeId = typeID) })
                    if (loadMore) {
                        supplierView?.appendSuppliers(list)
                    } else {
                        supplierView?.showSuppliers(list)
                    }
                } else {
                    // On a non-success response the message field carries the text shown to the
                    // user.
                    supplierView?.onError(it.message)
                }
            }, {
                it.printStackTrace()
                // Exceptions from the HTTP call or from parsing in the success handler end up here
                // and are reported with a generic text.
                supplierView?.onError("request fail")
            })
            .run { disposables.add(this) }
    }

    @SuppressLint("CheckResult")
    override fun loadSupplierTypes(page: Int, loadMore: Boolean) {
        Observable.fromCallable { requestSupplierTypePage(page) }
            .subscribeOnIoObserveOnMain()
            .subscribe({
                if (it.isSuccess) {
                    val list = JsonUtils.fromJsonList(it.message, SupplierTypeEntity::class.java)
                    if (loadMore) {
                        supplierView?.appendSupplierTypes(list)
                    } else {
                        supplierView?.showSupplierTypes(list)
                    }
                } else {
                    supplierView?.onError(it.message)
                }
            }, {
                it.printStackTrace()
                supplierView?.onError("request fail")
            })
            .run { disposables.add(this) }
    }

    override fun close() {
        disposables.dispose()
    }
}
