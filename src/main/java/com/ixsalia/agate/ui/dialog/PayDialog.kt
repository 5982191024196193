package com.ixsalia.agate.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.agate.entity.WeChetPayInfo
import com.ixsalia.json.JsonHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.config2.ApiConfig
import app.util.ToastUtils
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Pays an order with WeChat: shows what is bought and its price; the pay button gets the payment
 * request (POST {orderNo} to ApiConfig.backendUrl + "/course/wechat-pay", data: a WeChetPayInfo)
 * and hands it to the WeChat app. Its answer comes back as a BusPayEvent.
 */
class PayDialog(private val activity: Activity) : Dialog(activity, R.style.pos_dialog) {

    private var order: PayOrderInfo? = null

    init {
        setContentView(R.layout.dialog_pay)
        findViewById<TextView>(R.id.tv_pay_wechat).setOnClickListener { order?.let { payWithWeChat(it) } }
    }

    fun showPay(order: PayOrderInfo) {
        this.order = order
        findViewById<TextView>(R.id.tv_pay_title).text = order.title
        findViewById<TextView>(R.id.tv_pay_price).text = "￥${order.price}"
        show()
    }

    private fun payWithWeChat(order: PayOrderInfo) {
        Observable.fromCallable {
            val params = HashMap<String, Any>()
            params["orderNo"] = order.orderData.orderNo
            val client = HttpClient2.apiClient
            val response = client.request(client.buildParams(params), ApiConfig.backendUrl + "/course/wechat-pay", HttpClient2.MODE_JSON)
            if (!response.isSuccess) {
                throw IllegalStateException(response.message)
            }
            JsonHelper.fromJson(response.message, WeChetPayInfo::class.java)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sendToWeChat(it) }, { ToastUtils.showToast(it.message ?: "") })
    }

    private fun sendToWeChat(info: WeChetPayInfo) {
        val request = PayReq()
        request.appId = info.appid
        request.partnerId = info.partnerid
        request.prepayId = info.prepayid
        request.packageValue = info.packagevalue
        request.nonceStr = info.noncestr
        request.timeStamp = info.timestamp
        request.sign = info.sign
        val api = WXAPIFactory.createWXAPI(activity, info.appid)
        api.registerApp(info.appid)
        if (!api.sendReq(request)) {
            ToastUtils.showToast(R.string.cancel_payment)
        }
        dismiss()
    }
}
