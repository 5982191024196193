/*
 * Looks up a member by mobile number. It builds a VipItemRequest from the stored shop and user
 * details and posts it as JSON on an RxJava IO thread. The reply is parsed on the main thread into
 * a VipEntity for the view. A usable reply is a JSON object whose "result" is "TRUE" and whose
 * "message" is an array of member maps. An empty body, any other result or an empty array goes to
 * showMobileError.
 */
package com.ixsalia.vip.view.query

import android.content.Context
import android.text.TextUtils
import android.util.Log
import api.ApiUrls
import app.util.HttpUtils
import com.ixsalia.kyanite.utils.JsonUtils
import app.util.ToastUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipEntity
import com.ixsalia.entity.VipPasswordEntity
import com.ixsalia.json.JsonHelper
import app.digest.Md5Hasher
import presenter.PresenterBase
import vipdata.VipItemRequest

class MemberQueryPresenter : PresenterBase<MemberQueryView>() {

    private var context: Context? = null
    /**
     * The activity calls this from initViews.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    fun queryVip(mobilePhone: String) {
        // The handler runs on the main thread because of observeOn below. It reads view with ?.,
        // so a detached view just drops the result.
        val handler: (String) -> Unit = handler@{ result ->
            if (!TextUtils.isEmpty(result)) {
                val map = JsonUtils.parseJsonObjectToMap(result)
                // containsKey guards against a missing key. The match is case-sensitive, so a
                // result of "true" counts as a failure.
                if (map.containsKey("result") && "TRUE" == map["result"].toString()) {
                    val vipList: List<*> = JsonUtils.parseJsonArrayToMaps(map["message"])
                    Log.e("vipList", "" + vipList.size)
                    if (vipList.isEmpty()) {
                        view?.showMobileError()
                        // This leaves only the lambda, so an empty match list ends with the error
                        // dialog and no entity.
                        return@handler
                    }
                    // Only the first match is used when several members share the number.
                    val vipItemResponse = vipList[0] as Map<String, Any>
                    val vipEntity = VipEntity()
                    // These casts need each field to be a String, CharSequence or null. Any other
                    // JSON type throws ClassCastException.
                    vipEntity.ID = ToastUtils.parseLong(vipItemResponse["_id"] as String?)
                    vipEntity.name = vipItemResponse["sName"] as String?
                    vipEntity.phone = vipItemResponse["sContactMobilePhone"] as String?
                    vipEntity.discount = ToastUtils.parseDouble(vipItemResponse["fDiscount"] as CharSequence?)
                    vipEntity.balance = ToastUtils.parseDouble(vipItemResponse["fAmount"] as CharSequence?)
                    vipEntity.card = vipItemResponse["sNumber"] as String?
                    vipEntity.point = ToastUtils.parseLong(vipItemResponse["fPoints"] as String?)
                    vipEntity.levelNumber = ToastUtils.parseLong(vipItemResponse["nBPartnerType"] as String?)
                    // The stored password field is wrapped as-is in a VipPasswordEntity.
                    vipEntity.vipPasswordEntity = VipPasswordEntity(vipItemResponse["sSpareField3"] as String?)
                    vipEntity.belongShopID = ToastUtils.parseInt(vipItemResponse["nBelongShopID"] as String?)
                    vipEntity.remark = vipItemResponse["sField1"] as String?
                    vipEntity.totalConsume = ToastUtils.parseDouble(vipItemResponse["fSpareField1"] as CharSequence?)
                    view?.showVipEntity(vipEntity)
                } else {
                    view?.showMobileError()
                }
            } else {
                view?.showMobileError()
            }
        }
        // Observable.create runs the HTTP call when subscribe is called. subscribeOn moves that
        // work to Schedulers.io(), and the single emitted body comes back on the Android main
        // thread.
        io.reactivex.Observable.create<String> { t ->
            emitVipQuery(mobilePhone, t)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(handler)
    }

    /**
     * Builds the request from the shop, user phone, user id and a HashUtil hash of the stored
     * password, so the plain password is never put in the request. The response body is passed to
     * emitter as one value.
     */
    private fun emitVipQuery(mobilePhone: String, emitter: io.reactivex.ObservableEmitter<String>) {
        val vipRequest = VipItemRequest(
                RootApplication.getIxsaliaPreferenceManager().getShopId(),
                RootApplication.getIxsaliaPreferenceManager().getUserPhone(),
                Md5Hasher.md5Hex(RootApplication.getIxsaliaPreferenceManager().getUserPassword()),
                "0",
                "1",
                "" + RootApplication.getIxsaliaPreferenceManager().getUserId(),
                "0",
                " nDateTime ",
                mobilePhone, "0", null, "")
        // Set after construction because it is not one of the constructor arguments.
        vipRequest.bpartner_type = "6"
        val jsonParams = JsonHelper.toJson(vipRequest)
        // postJson blocks the IO thread until the body returns. Only onNext is called, so the
        // stream emits one value and never completes.
        emitter.onNext(HttpUtils.postJson(ApiUrls.VIP_ITEM_URL, jsonParams))
    }
}
