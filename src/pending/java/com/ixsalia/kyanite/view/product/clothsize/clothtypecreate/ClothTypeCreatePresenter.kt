package com.ixsalia.kyanite.view.product.clothsize.clothtypecreate

import app.config2.ApiConfig
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.utils.subscribeOnMain
import com.ixsalia.product.models.ClothesSizeGroup
import g9.k_2
import http.HttpClient2

/**
 * Each request is registered with addDisposable so that it can be disposed together with the
 * presenter.
 */
class ClothTypeCreatePresenter : BasePresenter<ClothTypeCreateView>() {

    fun updateSizeGroup(sizeGroup: ClothesSizeGroup) {
        addDisposable(
            k_2.q {
                // Only the id and the new name are sent. The children are not part of the update
                // request.
                val map = hashMapOf<String, Any>()
                map["groupID"] = sizeGroup.groupID                                 // 尺码组id
                map["groupName"] = sizeGroup.groupName                             // 尺码组名称
                val client = HttpClient2.client
                client.send(
                    client.encrypt(map, false),
                    ApiConfig.updateSizeTypeUrl,
                    1
                )
            }.subscribeOnMain()
                .z({
                    // On a response without success, the server's code is passed to the view. A
                    // thrown error reports -1 instead.
                    if (it.success) getView()?.onUpdateSuccess()
                    else getView()?.showUpdateError(it.code)
                }, { e ->
                    e.printStackTrace()
                    getView()?.showSaveError(-1)
                })
        )
    }


    fun deleteSizeGroup(id: Long) {
        addDisposable(
            k_2.q {
                val map = hashMapOf<String, Any>()
                // The id is the groupID of the group passed in the intent.
                map["groupID"] = id
                val client = HttpClient2.client
                client.send(
                    client.encrypt(map, false),
                    ApiConfig.deleteSizeTypeUrl,
                    1
                )
            }.subscribeOnMain()
                .z({
                    if (it.success) getView()?.onDeleteSuccess()
                    else getView()?.showDeleteError(it.code)
                }, { e ->
                    e.printStackTrace()
                    getView()?.showDeleteError(-1)
                })
        )
    }


    fun saveSizeGroup(sizeTypeName: String) {
        addDisposable(k_2.q {
            // The new group's id is the current time in epoch milliseconds, sent as a Long.
            val nowTime = System.currentTimeMillis()
            val map = hashMapOf<String, Any>()
            map["groupID"] = nowTime                                      //使用当前时间戳为尺码id
            map["groupName"] = sizeTypeName                               //尺码组名称
            val client = HttpClient2.client
            client.send(
                client.encrypt(map, false),
                ApiConfig.addSizeTypeUrl, 1
            )
        }.subscribeOnMain()
            .z({
                if (it.success) getView()?.onCreateSuccess()
                else getView()?.showSaveError(it.code)
            }, { e ->
                e.printStackTrace()
                getView()?.showSaveError(-1)
            }))
    }

}
