/*
 * Drives a tablet screen that links a scanned order QR code to a restaurant table, through a
 * presenter that talks to a passive view interface. loadOrderCode fetches the shop's table
 * settings and keeps the table mode and the area and table lists. onScanResult sends the scanned
 * code to the server and, depending on that mode, fills in a table number or locates the matching
 * area and table. bindTableToOrder then sends the code, the mode and the table to be bound. Each
 * request runs through RxJava on a background scheduler, and its handler runs on the Android main
 * thread and toggles the view's loading state; the fields set by the settings load steer both
 * later steps.
 */
package com.ixsalia.kyanite.ordercode

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ixsalia.agate.R
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.base.App
import app.config2.ApiConfig
import executor.BackgroundExecutor
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import app.util.StringUtils

/**
 * Holds the three table mode values as private constants, readable from outside only through the
 * companion getters, together with the presenter and view contract that use them.
 */
class OrderCodeTableTypes {
    companion object {
        fun getBookingTableType(): Int {
            return bookingTableType
        }

        fun getManualTableType(): Int {
            return manualTableType
        }

        fun getAreaTableType(): Int {
            return areaTableType
        }

        /**
         * Mode values are compared against the tableType returned by the settings request: 1
         * selects a table from area lists, 2 is the booking mode and 3 takes a typed table number.
         */
        private const val areaTableType = 1;//区域点餐
        private const val bookingTableType = 2
        private const val manualTableType = 3//手动输入桌号

    }

    class OrderCodeTabletPresenter(val mContext: Context, val mView: OrderCodeTableTypes.OrderCodeTabletView) {
        /**
         * Collects the subscription of every request started by the three public entry points.
         */
        private val disposables = CompositeDisposable()
        var loading = false
        /**
         * Set by a successful loadOrderCode; its nested area and table lists are searched after a
         * scan and indexed when binding in area mode.
         */
        var orderCode: OrderCodeEntity? = null
        /**
         * Indices into orderCode.tables and into that area's tables; -1 means nothing is selected,
         * which bindTableToOrder rejects in area mode.
         */
        var selectedArea = -1
        var selectedTable = -1
        /**
         * Stays 0 until loadOrderCode succeeds; while it is 0 no mode branch matches, so a scan
         * fills in nothing and binding sends table "0".
         */
        var tableType = 0

        /**
         * 生命周期管理
         */
        private fun isValid(): Boolean {
            // Result handlers check this first so that a view that is no longer active is not
            // updated.
            return mView.isActive()
        }

        /**
         * 扫码结果处理
         */
        fun onScanResult(str: String) {
            // Empty scans are rejected before parsing, and the URL query must contain a code
            // parameter, otherwise the format message is shown.
            if (StringUtils.isNull(str)) {
                mView.showMessage(mContext.getString(R.string.qr_code_scan_failed))
                return
            }

            val parsedUrl = ParsedUrl.parse(str)
            val queryParams = parsedUrl.queryParams

            if (queryParams == null || !queryParams.containsKey("code")) {
                mView.showMessage(mContext.getString(R.string.incorrect_qr_code_format))
                return
            }

            // Loading is switched on only after validation passes; the success and error handlers
            // switch it off again.
            mView.setLoading(true)

            // 使用 RxJava 处理网络请求
            val disposable = Observable.fromCallable {
                requestScannedCode(parsedUrl)
            }
                    .subscribeOn(BackgroundExecutor.scheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleScanSuccess(response) },
                            { error -> handleScanError(error) }
                    )

            disposables.add(disposable)
        }

        /**
         * Sends the code query value with the shop id, using an empty shop id when there is no
         * login info, and returns the raw response text.
         */
        private fun requestScannedCode(parsedUrl: ParsedUrl): String? {
            val map: HashMap<String, Any> = HashMap()
            val code = parsedUrl.queryParams["code"]
            map["code"] = "" + code
            map["shop_id"] = App.application.loginUserInfo?.shopID ?: ""

            return HttpClient2.apiClient.let { api ->
                val encryptData = api.buildParams(map)
                api.requestString(encryptData, ApiConfig.getTableUrl, 1)
            }
        }

        private fun handleScanSuccess(response: String?) {
            if (!isValid()) return

            try {
                if (!StringUtils.isNull(response)) {
                    // message and msg_no are both read before result is checked, so a response
                    // missing either one throws, lands in the catch, and only the finally clears
                    // loading.
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")
                    val msgNo = jsonObject.getInt("msg_no")

                    if (!jsonObject.has("result") || !jsonObject.getBoolean("result")) {
                        // A failed result with msg_no -2 shows the table-occupied state; any other
                        // code shows the server message, or a default text when that message is
                        // empty.
                        when (msgNo) {
                            -2 -> mView.showTableOccupied()
                            else -> {
                                val resultInfo = if (StringUtils.isNull(message)) mContext.getString(R.string.failed_to_get_table_number) else message
                                mView.showMessage(resultInfo)
                            }
                        }
                    } else {
                        val data = jsonObject.getString("data")
                        val entity = JsonHelper.fromJson<TableResultEntity>(data, object : TypeToken<TableResultEntity?>() {}.type)

                        // Only a non-empty table value is applied; in booking mode neither branch
                        // below runs.
                        entity?.let { tableEntity ->
                            if (!StringUtils.isNull(tableEntity.table)) {
                                // In manual mode the returned table string goes straight into the
                                // view's table number.
                                if (tableType == OrderCodeTableTypes.manualTableType) {
                                    // 手动输入桌号
                                    mView.setTableNumber(tableEntity.table!!)
                                }

                                // In area mode every table of every area is compared by id with
                                // the returned table parsed as a long; the loops do not stop
                                // early, so a later match overwrites an earlier one, and a match
                                // in the second area's third table sets selectedArea 1 and
                                // selectedTable 2.
                                if (tableType == OrderCodeTableTypes.areaTableType) {
                                    // 区域点餐模式 - 精确定位桌号
                                    orderCode?.tables?.forEachIndexed { areaIndex, area ->
                                        area.tables?.forEachIndexed { tableIndex, table ->
                                            if (table.id == StringUtils.parseLong(tableEntity.table)) {
                                                mView.setAreaName(area.name)
                                                mView.setTableName(table.name)
                                                selectedArea = areaIndex
                                                selectedTable = tableIndex
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    mView.showMessage(mContext.getString(R.string.text_network_request_fail))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mView.setLoading(false)
            }
        }

        /**
         * Request failures show the generic network message and clear loading; the view's active
         * state is not checked here.
         */
        private fun handleScanError(error: Throwable) {
            mView.showMessage(mContext.getString(R.string.text_network_request_fail))
            mView.setLoading(false)
        }

        /**
         * 获取餐桌信息
         */
        fun loadOrderCode() {
            // Fetches the shop's table settings; this is the only place orderCode and tableType
            // are assigned.
            mView.setLoading(true)

            val disposable = Observable.fromCallable {
                requestCurrentOrderCode()
            }
                    .subscribeOn(BackgroundExecutor.scheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleOrderCodeSuccess(response) },
                            { error -> handleOrderCodeError(error) }
                    )

            disposables.add(disposable)
        }

        private fun requestCurrentOrderCode(): String? {
            val map: HashMap<String, Any> = HashMap()
            map["shop_id"] = App.application.loginUserInfo?.shopID ?: ""

            return HttpClient2.apiClient.let { api ->
                val encryptData = api.buildParams(map)
                api.requestString(encryptData, ApiConfig.tableSettingUrl, 1)
            }
        }

        private fun handleOrderCodeSuccess(response: String?) {
            if (!isValid()) return

            try {
                if (!StringUtils.isNull(response)) {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")

                    if (!jsonObject.has("result") || !jsonObject.getBoolean("result")) {
                        val resultInfo = if (StringUtils.isNull(message)) mContext.getString(R.string.text_network_request_fail) else message
                        mView.showMessage(resultInfo)
                    } else {
                        val data = jsonObject.getString("data")
                        val entity = JsonHelper.fromJson<OrderCodeEntity>(data, object : TypeToken<OrderCodeEntity?>() {}.type)

                        // Stores the entity and its mode, then passes the mode to the view.
                        entity?.let {
                            orderCode = it
                            tableType = it.tableType
                            mView.updateTableType(it.tableType)
                        }
                    }
                } else {
                    mView.showMessage(mContext.getString(R.string.text_network_request_fail))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mView.setLoading(false)
            }
        }

        /**
         * Errors on the settings request only clear loading; no message is shown.
         */
        private fun handleOrderCodeError(error: Throwable) {
            mView.setLoading(false)
        }

        /**
         * 绑定桌号
         */
        fun bindTableToOrder() {
            // The view returns the scanned text, which requestTableBinding parses again for its
            // code parameter.
            val url = mView.getScannedCode()
            if (StringUtils.isNull(url)) {
                mView.showMessage(mContext.getString(R.string.please_scan_the_qr_code))
                return
            }

            // Value sent for modes other than area and manual, such as booking or the unset 0.
            var tableValue = "0"

            // 根据桌台类型获取桌号
            when (tableType) {
                OrderCodeTableTypes.areaTableType -> {
                    if (selectedArea < 0) {
                        mView.showMessage(mContext.getString(R.string.pos_open_table_area_please_select))
                        return
                    }
                    if (selectedTable < 0) {
                        mView.showMessage(mContext.getString(R.string.please_select_table_number))
                        return
                    }
                    // Turns the selected indices into the table id as text; with area tables [[5,
                    // 7], [9]], selectedArea 0 and selectedTable 1 send "7".
                    tableValue = orderCode?.tables?.get(selectedArea)?.tables?.get(selectedTable)?.id.toString()
                }

                OrderCodeTableTypes.manualTableType -> {
                    val manualTable = mView.getManualTableNumber()
                    if (StringUtils.isNull(manualTable)) {
                        mView.showMessage(mContext.getString(R.string.please_fill_in_the_table_number))
                        return
                    }
                    tableValue = manualTable ?: ""
                }
            }

            mView.setLoading(true)

            val disposable = Observable.fromCallable {
                requestTableBinding(url, tableValue)
            }
                    .subscribeOn(BackgroundExecutor.scheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> handleBindingSuccess(response) },
                            { error -> handleBindingError(error) }
                    )

            disposables.add(disposable)
        }

        /**
         * Builds the binding request from the current mode, the code parsed from the scanned text,
         * the chosen table value and the shop id.
         */
        private fun requestTableBinding(url: String?, table: String): String? {
            val parsedUrl = ParsedUrl.parse(url)
            val map: HashMap<String, Any> = HashMap()
            map["tableType"] = tableType

            val code = parsedUrl.queryParams["code"]
            map["code"] = "" + code
            map["table"] = table

            map["shop_id"] = App.application.loginUserInfo?.shopID ?: ""

            return HttpClient2.apiClient.let { api ->
                val encryptData = api.buildParams(map)
                api.requestString(encryptData, ApiConfig.bindTableUrl, 1)
            }
        }

        /**
         * Both outcomes end in a message: the server message or a binding-failed default on
         * failure, and a success text otherwise; only an empty response uses the network failure
         * text.
         */
        private fun handleBindingSuccess(response: String?) {
            if (!isValid()) return

            try {
                if (!StringUtils.isNull(response)) {
                    val jsonObject = JSONObject(response)
                    val message = jsonObject.getString("message")

                    if (!jsonObject.has("result") || !jsonObject.getBoolean("result")) {
                        val resultInfo = if (StringUtils.isNull(message)) mContext.getString(R.string.binding_failed) else message
                        mView.showMessage(resultInfo)
                    } else {
                        mView.showMessage(mContext.getString(R.string.binding_success))
                    }
                } else {
                    mView.showMessage(mContext.getString(R.string.text_network_request_fail))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mView.setLoading(false)
            }
        }

        /**
         * Same handling as scan errors: the generic network message, then loading is cleared.
         */
        private fun handleBindingError(error: Throwable) {
            mView.showMessage(mContext.getString(R.string.text_network_request_fail))
            mView.setLoading(false)
        }

    }

    /**
     * Contract the presenter drives: isActive guards the result handlers, and the two getters
     * supply the scanned text and the typed table number at bind time.
     */
    interface OrderCodeTabletView {
        fun isActive():Boolean
        fun showMessage(message: String)
        fun setLoading(loading: Boolean)
        fun getScannedCode(): String
        fun getManualTableNumber(): String?
        fun setAreaName(areaName: String?)
        fun setTableName(tableName: String?)
        fun setTableNumber(tableNumber: String)
        fun updateTableType(tableType: Int)
        fun showTableOccupied()
    }
}
