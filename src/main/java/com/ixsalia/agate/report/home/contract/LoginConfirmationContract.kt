package com.ixsalia.agate.report.home.contract

import com.ixsalia.agate.base.BasePresenter2
import com.ixsalia.agate.config.UserConfig
import app.config2.ApiConfig
import device.DeviceIdHelper
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Confirming a web login from a scanned code. Each step POSTs {uuid, status, user_name, password,
 * shop_id, shop_name, device_id} to ApiConfig.setLoginStatusUrl, status ALREADY_SCAN when the
 * screen opens, then AGREE_LOGIN or DISAGREE_LOGIN; the answer {"result", "message"} tells whether
 * the code still holds.
 */
interface LoginConfirmationContract {

    interface View {
        fun qRCodeExpired()

        fun isActive(): Boolean

        fun resultCanceledCloseActivity()

        fun resultOkCloseActivity()

        fun hideLoading()

        fun showLoading()
    }

    class Presenter(private var view: View?) : BasePresenter2<View>() {

        private val disposables = CompositeDisposable()
        private var uuid = ""

        fun loadData(uuid: String) {
            this.uuid = uuid
            post(ALREADY_SCAN)
        }

        fun confirmLogin() {
            post(AGREE_LOGIN)
        }

        fun cancelLogin() {
            post(DISAGREE_LOGIN)
        }

        private fun post(status: String) {
            view?.showLoading()
            disposables.add(Observable.fromCallable { send(status) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ accepted -> onAnswer(status, accepted) }, { onAnswer(status, false) }))
        }

        private fun send(status: String): Boolean {
            val params = HashMap<String, Any>()
            params["uuid"] = uuid
            params["status"] = status
            params["user_name"] = UserConfig.getPhone()
            params["password"] = UserConfig.getPassword()
            params["shop_id"] = UserConfig.getShopId()
            params["shop_name"] = UserConfig.getShopName()
            params["device_id"] = DeviceIdHelper.getDeviceID()
            val answer = HttpClient2.apiClient.requestString(params, ApiConfig.setLoginStatusUrl, HttpClient2.MODE_JSON)
            return JSONObject(answer).optBoolean("result", false)
        }

        private fun onAnswer(status: String, accepted: Boolean) {
            val view = view ?: return
            if (!view.isActive()) {
                return
            }
            view.hideLoading()
            when {
                !accepted -> {
                    view.qRCodeExpired()
                    view.resultCanceledCloseActivity()
                }
                status == AGREE_LOGIN -> view.resultOkCloseActivity()
                status == DISAGREE_LOGIN -> view.resultCanceledCloseActivity()
            }
        }

        override fun onDestroy() {
            view = null
            disposables.dispose()
        }

        companion object {
            private const val ALREADY_SCAN = "ALREADY_SCAN"
            private const val AGREE_LOGIN = "AGREE_LOGIN"
            private const val DISAGREE_LOGIN = "DISAGREE_LOGIN"
        }
    }
}
