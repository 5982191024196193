/*
 * Sends create, update and delete requests for a size group. Each request is a parameter map
 * passed to the shared API client inside Observable.fromCallable, run on an IO thread with the
 * result delivered on the main thread. A response with isSuccess calls the matching success method
 * on the view, and otherwise its code goes to the matching error method. A thrown exception is
 * printed and reported as code -1. Every subscription is passed to addDisposable.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypecreate

import app.config2.ApiConfig
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.product.models.ClothesSizeGroup
import io.reactivex.Observable
import http.HttpClient2

class ClothTypeCreatePresenter : BasePresenter<ClothTypeCreateView>() {

    fun updateSizeGroup(sizeGroup: ClothesSizeGroup) {
        addDisposable(
            Observable.fromCallable {
                // Only the ID and the new name are sent, and the children held by sizeGroup are
                // not part of the request.
                val map = hashMapOf<String, Any>()
                map["groupID"] = sizeGroup.groupID                                 // 尺码组id
                map["groupName"] = sizeGroup.groupName                             // 尺码组名称
                val client = HttpClient2.apiClient
                client.request(
                    client.buildParams(map),
                    ApiConfig.clothesUpdateSizeTypeUrl,
                    1
                )
            }.subscribeOnIoObserveOnMain()
                .subscribe({
                    if (it.isSuccess) view?.onUpdateSuccess()
                    else view?.showUpdateError(it.code)
                }, { e ->
                    e.printStackTrace()
                    // The call goes through view?., so nothing is shown if view is null when the
                    // result arrives.
                    view?.showUpdateError(-1)
                })
        )
    }


    fun deleteSizeGroup(id: Long) {
        addDisposable(
            Observable.fromCallable {
                val map = hashMapOf<String, Any>()
                // The ID is the Long taken from the group that was passed in for editing.
                map["groupID"] = id
                val client = HttpClient2.apiClient
                client.request(
                    client.buildParams(map),
                    ApiConfig.clothesDeleteSizeTypeUrl,
                    1
                )
            }.subscribeOnIoObserveOnMain()
                .subscribe({
                    if (it.isSuccess) view?.onDeleteSuccess()
                    else view?.showDeleteError(it.code)
                }, { e ->
                    e.printStackTrace()
                    view?.showDeleteError(-1)
                })
        )
    }


    fun saveSizeGroup(sizeTypeName: String) {
        addDisposable(Observable.fromCallable {
            // The ID is taken when the callable runs on the IO thread, not when saveSizeGroup is
            // called.
            val nowTime = System.currentTimeMillis()
            val map = hashMapOf<String, Any>()
            map["groupID"] = nowTime                                      //使用当前时间戳为尺码id
            map["groupName"] = sizeTypeName                               //尺码组名称
            val client = HttpClient2.apiClient
            client.request(
                client.buildParams(map),
                ApiConfig.clothesAddSizeTypeUrl, 1
            )
        }.subscribeOnIoObserveOnMain()
            .subscribe({
                if (it.isSuccess) view?.onCreateSuccess()
                else view?.showSaveError(it.code)
            }, { e ->
                e.printStackTrace()
                view?.showSaveError(-1)
            }))
    }

}
