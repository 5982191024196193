package com.ixsalia.agate.more.ordercode

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BasePresenter2
import com.ixsalia.agate.config.UserConfig
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.ordercode.OrderCodeEntity
import com.ixsalia.kyanite.ordercode.ParsedUrl
import com.ixsalia.kyanite.ordercode.TableResultEntity
import app.config2.ApiConfig
import app.util.StringUtils
import executor.BackgroundExecutor
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Binding a table's order QR code in the catering assistant: the shop's numbering method and
 * tables (ApiConfig.tableSettingUrl), the table a scanned code already names (getTableUrl), and
 * the binding (bindTableUrl); each request carries the logged-in shop.
 */
interface OrderCodeBindingContract {

    /** The server's table types. */
    object NumberingMethod {
        const val areaAndTable = 1
        const val auto = 2
        const val fixedTable = 3
    }

    interface View {
        fun save()
        fun showWaiting(isShow: Boolean)
        fun showDuplicateNumberPlate()
        fun isActive(): Boolean
        fun setAreaText(str: String)
        fun setTableText(str: String)
        fun setQrText(str: String)
        fun getQrText(): String?
        fun setEnterTableNumberText(str: String)
        fun getEnterTableNumberText(): String?
        fun setNumberingMethodText(type: Int)
        fun setEnterTableNumberVisibility(isShow: Boolean)
        fun showMessage(msg: String)
    }

    class Presenter(private val application: Application, private val view: View) : BasePresenter2<View>() {

        private val disposables = CompositeDisposable()
        private var orderCode: OrderCodeEntity? = null
        private var areaPosition = -1
        private var tablePosition = -1
        private var areaChanged = false

        fun getOrderCodeEntity(): OrderCodeEntity? = orderCode

        fun getAreaPosition(): Int = areaPosition

        fun setAreaPosition(position: Int) {
            areaPosition = position
        }

        fun setTablePosition(position: Int) {
            tablePosition = position
        }

        fun isAreaChanged(): Boolean = areaChanged

        fun setAreaChanged(changed: Boolean) {
            areaChanged = changed
            if (changed) {
                tablePosition = -1
            }
        }

        fun loadData() {
            request(ApiConfig.tableSettingUrl, HashMap()) { data ->
                val entity = JsonHelper.fromJson<OrderCodeEntity>(data, object : TypeToken<OrderCodeEntity?>() {}.type)
                if (entity != null) {
                    orderCode = entity
                    view.setNumberingMethodText(entity.tableType)
                }
            }
        }

        /**
         * A scanned code: when it is bound already, the table it names is filled in.
         */
        fun onQrCodeScanned(text: String) {
            val code = ParsedUrl.parse(text).queryParams?.get("code")
            if (code == null) {
                view.showMessage(application.getString(R.string.incorrect_qr_code_format))
                return
            }
            request(ApiConfig.getTableUrl, hashMapOf("code" to code)) { data ->
                val table = JsonHelper.fromJson<TableResultEntity>(data, object : TypeToken<TableResultEntity?>() {}.type)?.table
                if (!StringUtils.isNull(table)) {
                    when (orderCode?.tableType) {
                        NumberingMethod.fixedTable -> view.setEnterTableNumberText(table!!)
                        NumberingMethod.areaAndTable -> orderCode?.tables?.forEachIndexed { a, area ->
                            area.tables?.forEachIndexed { t, item ->
                                if (item.id == StringUtils.parseLong(table)) {
                                    view.setAreaText(area.name)
                                    view.setTableText(item.name)
                                    areaPosition = a
                                    tablePosition = t
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Binds the code to the table chosen (by area and table, or typed; "0" for automatic
         * numbering).
         */
        fun submit() {
            val code = ParsedUrl.parse(view.getQrText()).queryParams?.get("code")
            if (code == null) {
                view.showMessage(application.getString(R.string.please_scan_the_qr_code))
                return
            }
            val type = orderCode?.tableType ?: 0
            var table = "0"
            if (type == NumberingMethod.areaAndTable) {
                if (areaPosition < 0) {
                    view.showMessage(application.getString(R.string.pos_open_table_area_please_select))
                    return
                }
                if (tablePosition < 0) {
                    view.showMessage(application.getString(R.string.please_select_table_number))
                    return
                }
                table = orderCode!!.tables!![areaPosition].tables!![tablePosition].id.toString()
            } else if (type == NumberingMethod.fixedTable) {
                table = view.getEnterTableNumberText() ?: ""
                if (StringUtils.isNull(table)) {
                    view.showMessage(application.getString(R.string.please_fill_in_the_table_number))
                    return
                }
            }
            request(ApiConfig.bindTableUrl, hashMapOf("tableType" to type, "code" to code, "table" to table)) {
                view.showMessage(application.getString(R.string.binding_success))
                view.save()
            }
        }

        private fun request(url: String, params: HashMap<String, Any>, onData: (String) -> Unit) {
            params["shop_id"] = UserConfig.getShopId()
            view.showWaiting(true)
            disposables.add(Observable.fromCallable {
                HttpClient2.apiClient.requestString(HttpClient2.apiClient.buildParams(params), url, HttpClient2.MODE_JSON)
            }
                    .subscribeOn(BackgroundExecutor.scheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (!view.isActive()) return@subscribe
                        view.showWaiting(false)
                        val answer = JSONObject(response)
                        when {
                            answer.optBoolean("result") -> onData(answer.optString("data"))
                            answer.optInt("msg_no") == -2 -> view.showDuplicateNumberPlate()
                            else -> view.showMessage(answer.optString("message"))
                        }
                    }, {
                        if (view.isActive()) {
                            view.showWaiting(false)
                            view.showMessage(application.getString(R.string.text_network_request_fail))
                        }
                    }))
        }

        override fun onDestroy() {
            disposables.dispose()
        }
    }
}
