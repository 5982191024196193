/*
 * Holds the state of one point change (member, type, amount and remark) as set by the activity,
 * and sends it to the change-point endpoint in submitChange. The request runs on an IO thread and
 * its ApiResponse arrives on the main thread. There the view's loading state is cleared before the
 * success panel or the response message is shown.
 */
package com.ixsalia.vip.view.point.present

import android.annotation.SuppressLint

import http.ApiResponse
import http.HttpClient2

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipEntity

import api.ApiUrls

import presenter.PresenterBase

class PresentPointPresenter : PresenterBase<PresentPointView>() {

    private var pointType: Int = 0
    private var vipEntity: VipEntity? = null
    private var changePoints: Long= 0L
    private var remark: String=""

    fun setPointType(pointType: Int) {
        this.pointType = pointType
    }

    fun getPointType(): Int {
        return this.pointType
    }

    fun setVipEntity(vipEntity: VipEntity) {
        this.vipEntity = vipEntity
    }

    /**
     * setVipEntity must have been called first; the activity does this while building its views.
     */
    fun getVipEntity(): VipEntity {
        return this.vipEntity!!
    }

    fun setChangePoints(changePoints: Long) {
        this.changePoints = changePoints
    }

    fun setRemark(remark: String) {
        this.remark = remark
    }


    @SuppressLint("CheckResult")
    fun submitChange() {
        // Runs on the caller's thread before the request is scheduled, so the button is disabled
        // at once.
        getView()?.showLoading()

        io.reactivex.Observable.create<ApiResponse> {
            it.onNext(requestPointChange())
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                    getView()?.hideLoading()
                    if (it.isSuccess) {

                        getView()?.showResult()

                    } else {
                        getView()?.showError(it.message)
                    }
                }

    }

    private fun requestPointChange(): ApiResponse {
        val map = HashMap<String, String>()
        map["_id"] = vipEntity!!.ID.toString()
        map["nUserID"] = RootApplication.getIxsaliaPreferenceManager().userId
        map["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        map["user_name"] = RootApplication.getIxsaliaPreferenceManager().userPhone
        map["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
        map["auth_type"] = "0"
        map["version"] = "1"
        map["scope"] = "" + RootApplication.getIxsaliaPreferenceManager().scope

        // fPoints sends the balance as it was in the entity passed in. changePoints below is
        // signed: an amount of 50 goes as 50 for type 0 and as -50 for type 1.
        map["fPoints"] = vipEntity!!.point.toString()

        // point type 0 adds the points, any other type deducts them
        map["changePoints"] = (if (pointType == 0) changePoints else -changePoints).toString()

        map["remark"] = remark

        val apiClient = HttpClient2.apiClient
        // request returns the ApiResponse directly, which is why submitChange calls this on the IO
        // scheduler.
        return apiClient.request(apiClient.buildParams(map), ApiUrls.VIP_CHANGE_POINT_URL, HttpClient2.MODE_JSON)
    }

}
