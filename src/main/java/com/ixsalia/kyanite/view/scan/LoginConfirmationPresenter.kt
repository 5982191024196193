/*
 * Sends the login status for a scanned uuid to the server and turns the reply into calls on the
 * view. Each status change runs a blocking HTTP post on the IO scheduler and handles the reply on
 * the main thread. Every subscription goes into one CompositeDisposable that dispose() clears.
 * onUuidScanned has to come first because it stores the uuid that confirm and cancel reuse.
 */
package com.ixsalia.kyanite.view.scan

import android.annotation.SuppressLint
import app.util.StringUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import device.DeviceIdHelper
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import app.config2.ApiConfig

class LoginConfirmationPresenter(val view: LoginConfirmationView) {

    private val disposables = CompositeDisposable()
    /**
     * These strings are sent as the "status" parameter, and a successful reply uses them to choose
     * the view reaction.
     */
    private val _NOT_SCAN = "NOT_SCAN"
    private val _ALREADY_SCAN = "ALREADY_SCAN"
    private val _AGREE_LOGIN = "AGREE_LOGIN"
    private val _DISAGREE_LOGIN = "DISAGREE_LOGIN"
    private val _QRCODE_EXPIRE = "QRCODE_EXPIRE"
    /**
     * Stays empty until onUuidScanned runs, so a confirm or cancel before that posts an empty
     * uuid.
     */
    private var uuid: String = ""

    fun confirmLogin() {
        updateStatus(_AGREE_LOGIN)
    }

    fun cancelLogin() {
        updateStatus(_DISAGREE_LOGIN)
    }

    fun dispose() {
        disposables.dispose()
    }

    fun onUuidScanned(uuid: String) {
        this.uuid = uuid
        updateStatus(_ALREADY_SCAN)
    }

    /**
     * Builds the form from the uuid, the logged-in user's fields and the device id, posts it
     * synchronously and returns the raw body, so it must run off the main thread. A missing user
     * or field becomes an empty string. The repeated keys overwrite their own entries with the
     * same values.
     */
    private fun postLoginStatus(type: String): String {
        val params = HashMap<String, Any>()
        val userPhone = App.application.loginUserInfo?.userPhone?:""
        params["uuid"] = this.uuid
        params["user_name"] = userPhone
        params["version"] = 3.0
        params["shop_id"] = App.application.loginUserInfo?.shopID?:""
        params["device_id"] = DeviceIdHelper.getDeviceID()
        params["auth_type"] = 0
        params["employee_name"] = userPhone
        params["password"] = App.application.loginUserInfo?.initPassword?:""

        params["status"] = type
        params["shop_name"] = App.application.loginUserInfo?.deviceId?:""
        params["version"] = 3.0
        params["shop_id"] = App.application.loginUserInfo?.shopID?:""
        params["device_id"] = DeviceIdHelper.getDeviceID()
        params["auth_type"] = 0
        return HttpClient2.apiClient
                .requestString(params, ApiConfig.setLoginStatusUrl, 1)
    }

    @SuppressLint("CheckResult")
    fun updateStatus(type: String) {
        view.showLoading()
        // fromCallable sends any exception thrown by the request to the error handler below.
        disposables.add(Observable.fromCallable { postLoginStatus(type) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(!StringUtils.isEmpty(it)){
                        // A reply that is not JSON throws here, and RxJava sends that exception to
                        // the error handler.
                        val jsonObject = JSONObject(it)
                        // A true "result" picks the reaction by type; for example, AGREE_LOGIN
                        // with {"result":true} calls finishWithSuccess.
                        if (jsonObject.optBoolean("result", false)) {
                            if (_ALREADY_SCAN == type) {
                                // After the scanned status only the spinner is hidden, leaving the
                                // user to confirm or cancel.
                                view.hideLoading()
                            } else if (_AGREE_LOGIN == type) {
                                view.finishWithSuccess()
                            } else if (_DISAGREE_LOGIN == type) {
                                view.finishWithCancel()
                            } else if (_QRCODE_EXPIRE == type) {
                                view.showQrExpired()
                            }
                        } else {
                            // A false or missing "result" shows the server's "message" text, and
                            // an empty message shows nothing.
                            view.showMessage(jsonObject.optString("message"))
                            view.hideLoading()
                        }
                    }else{
                        view.showMessageRes(R.string.pay_status_other_error_title)
                        view.hideLoading()
                    }
                },{
                    // Network failures and parse errors end here with a generic error message.
                    view.showMessageRes(R.string.pay_status_other_error_title)
                    view.hideLoading()
                }))
    }
}
