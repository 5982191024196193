package com.ixsalia.vip.view.point.present

import android.annotation.SuppressLint

import api.ApiClient
import api.ApiResponse

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipEntity

import config.ApiUrls

import presenter.PresenterBase

class PresentPointPresenter : PresenterBase<PresentPointView>() {

    /**
     * 0 is the default and means points are added.
     */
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
     * Throws if setVipEntity has not been called first.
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
        // Loading is shown before the request starts. The callback hides it before branching, so
        // the view leaves loading on success and on failure alike.
        getView()?.showLoading()

        g9.k_2.f<ApiResponse> {
            it.onNext(_getReserveFormBodyWithSign())
        }.D(z9.a_2.b())
                .t(j9.a_2.a()).y {
                    getView()?.hideLoading()
                    if (it.success) {

                        getView()?.showResult()

                    } else {
                        getView()?.showError(it.message)
                    }
                }

    }

    /**
     * Builds the signed form body and runs the request. Each call sends the stored user
     * credentials, shop and scope with the member id. Throws if no member is set.
     */
    private fun _getReserveFormBodyWithSign(): ApiResponse {
        val map = HashMap<String, String>()
        map["_id"] = vipEntity!!.ID.toString()
        map["nUserID"] = RootApplication.getPreferenceManager().userId
        map["shop_id"] = RootApplication.getPreferenceManager().shopId
        map["user_name"] = RootApplication.getPreferenceManager().userPhone
        map["password"] = RootApplication.getPreferenceManager().userPassword
        map["auth_type"] = "0"
        map["version"] = "1"
        map["scope"] = "" + RootApplication.getPreferenceManager().scope

        // The member's current balance is sent along with the change.
        map["fPoints"] = vipEntity!!.point

        // point type 0 adds the points, any other type deducts them
        map["changePoints"] = (if (pointType == 0) changePoints else -changePoints).toString()

        map["remark"] = remark

        val apiClient = ApiClient()
        return apiClient.request(apiClient.createRequestBody(map), ApiUrls.VIP_CHANGE_POINT_URL, 1)
    }

}
