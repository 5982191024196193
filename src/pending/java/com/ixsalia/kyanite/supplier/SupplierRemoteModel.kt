package com.ixsalia.kyanite.supplier

import android.annotation.SuppressLint
import app.config2.ApiConfig
import app.util.JsonUtils
import com.ixsalia.kyanite.entity.SupplierEntity
import com.ixsalia.kyanite.entity.SupplierTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnMain
import g9.k_2
import http.ApiResponse
import http.HttpClient2
import io.reactivex.disposables.a_2

class SupplierRemoteModel(private val supplierView: SupplierView?) : SupplierModel {
    private val disposables = a_2()

    /**
     * page_size 50 must match the 50 the activity compares page lengths against. Changing one
     * without the other breaks end-of-list detection.
     */
    private fun requestSupplierPage(page: Int, typeId: Long) : ApiResponse {
        return HttpClient2.instance.let {
            it.request(it.buildParams(hashMapOf(
                "page" to page,
                "page_size" to 50,
                "type_id" to typeId,
            )), ApiConfig.supplierListUrl, 1)
        }
    }

    private fun requestSupplierTypePage(page: Int) : ApiResponse {
        return HttpClient2.instance.let {
            it.request(it.buildParams(hashMapOf(
                "page" to page,
                "page_size" to 50
            )), ApiConfig.supplierTypeListUrl, 1)
        }
    }

    /**
     * The subscription result is not dropped: run hands it to disposables.
     */
    @SuppressLint("CheckResult")
    override fun loadSuppliers(typeID: Long, page: Int, loadMore: Boolean) {
        k_2.q { requestSupplierPage(page, typeID) }
            .subscribeOnMain()
            .z({
                // On success message holds the JSON array of entities. Otherwise it is shown to
                // the user as the error text.
                if (it.success) {
                    // tag each supplier with the type it was loaded for
                    val list = JsonUtils.jsonToArrayList(it.message, SupplierEntity::class.java).mapTo(ArrayList(), { it.copy(typeId = typeID) })
                    // loadMore decides whether this page is appended or replaces the shown list.
                    if (loadMore) {
                        supplierView?.appendSuppliers(list)
                    } else {
                        supplierView?.showSuppliers(list)
                    }
                } else {
                    supplierView?.onError(it.message)
                }
            }, {
                it.printStackTrace()
                supplierView?.onError("request fail")
            })
            .run { disposables.b(this) }
    }

    @SuppressLint("CheckResult")
    override fun loadSupplierTypes(page: Int, loadMore: Boolean) {
        k_2.q { requestSupplierTypePage(page) }
            .subscribeOnMain()
            .z({
                if (it.success) {
                    val list = JsonUtils.jsonToArrayList(it.message, SupplierTypeEntity::class.java)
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
            .run { disposables.b(this) }
    }

    override fun close() {
        disposables.d()
    }
}
