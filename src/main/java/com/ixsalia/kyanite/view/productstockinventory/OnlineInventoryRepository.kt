/*
 * Runs each inventory operation as one server request: a method fills a HashMap of parameters,
 * sends it through HttpClient2.apiClient with buildParams and an ApiConfig URL, then reads the
 * response. Write methods return false and show a toast on an ordinary failure. Server code 400001
 * is instead thrown as an ApiException carrying the already-submitted message, and
 * createInventoryOrder does the same with 400002 and the already-created message. Most read
 * methods catch every exception, print it and return an empty list, 0 or a (false, 0.0) pair, and
 * they show a toast only when the server answers with a failure. List rows arrive as maps whose
 * values are parsed into StockRecord fields through FormatUtils helpers.
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.content.Context
import android.text.TextUtils
import app.config2.ApiConfig
import app.config2.ApiException
import com.ixsalia.agate.R
import com.ixsalia.entity.StockRecord
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.utils.JsonUtils
import http.HttpClient2
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * 在线盘点
 */
class OnlineInventoryRepository(
    private val context: Context
) : InventoryRepository {
    @Throws(JSONException::class, ApiException::class)
    override fun submitOrder(inventoryOrderID: Long): Boolean {
        // Starts true and becomes false only on a failure other than 400001, so any successful
        // response returns true whatever its body holds.
        var success = true
        //提交盘点单
        val params: MutableMap<String, Any> = HashMap()
        params["inventoryOrderID"] = inventoryOrderID
        val client = HttpClient2.apiClient
        val response = client.request(
            client.buildParams(params),
            ApiConfig.assistantSubmitUrl,
            1
        )
        if (!response.isSuccess) {
            // Throwing here instead of returning false lets callers tell an already-submitted
            // order apart from a plain failure, but only if they catch ApiException.
            if (response.code == 400001) {
                throw ApiException(
                    400001,
                    context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(response.message)
                )
            } else {
                success = false
                // Other failures are reported to the user here, so the caller sees only false.
                FormatUtils.showToast(response.message)
            }
        }

        return success
    }

    override fun getRelatedCount(verifiable: Boolean, orderID: Long): Int {
        // Both the counted and the uncounted endpoints take the order as relatedID; verifiable
        // only chooses which URL is called.
        val params: MutableMap<String, Any> = HashMap()
        params["relatedID"] = orderID
        val client = HttpClient2.apiClient
        try {
            val response = client.request(
                client.buildParams(params),
                if (verifiable) ApiConfig.verifiableProductCountUrl else ApiConfig.notVerifiableProductCountUrl,
                1
            )
            if (response.isSuccess) {
                // The body must be a JSON object holding "count", e.g. {"count":"12"} gives 12. A
                // missing key throws JSONException, which the catch below turns into 0.
                return FormatUtils.parseIntOrZero(JSONObject(response.message).getString("count"))
            } else {
                FormatUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached on a failed response or on any exception, so 0 can also mean the count could not
        // be read.
        return 0
    }

    //保存盘点商品
    @Throws(JSONException::class, ApiException::class)
    override fun saveInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var success = true
        val params: MutableMap<String, Any> = HashMap()
        // Sends recordId as id and posts to inventoryUpdateUrl, whereas updateInventoryItem sends
        // the same fields without id to inventoryInsertUrl.
        params["id"] = productEntity.recordId
        params["nProductID"] = productEntity.productId
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.inventoryReasonId
        params["fStockQuantity"] = productEntity.oldStockQuantity
        // The counted amount is sent as quantity but is read from the record's weight field.
        params["quantity"] = productEntity.weight
        params["nRelatedID"] = nRelatedID

        val client = HttpClient2.apiClient
        val response = client.request(
            client.buildParams(params),
            ApiConfig.inventoryUpdateUrl,
            1
        )
        if (!response.isSuccess) {
            if (response.code == 400001) {
                throw ApiException(
                    400001,
                    context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(response.message)
                )
            } else {
                success = false
                FormatUtils.showToast(response.message)
            }
        }

        return success
    }

    /**
     * Asks for records with orderType 0 and orderStatus 0 and takes the first row's _id. 0 means
     * none was found, or the request failed; a parse failure throws JSONException.
     */
    @Throws(JSONException::class)
    override fun getLastUnfinishedOrderId(): Long {
        val params: MutableMap<String, Any> = HashMap()
        // Both filters are 0 and only the first returned row is used, so the row order from the
        // server decides which ID comes back.
        params["orderType"] = 0
        params["orderStatus"] = 0
        //请求结果
        val client = HttpClient2.apiClient
        val response = client.request(client.buildParams(params), ApiConfig.chainOrderUrl, 1)
        if (response.isSuccess) {
            try {
                // Parse exceptions below are printed and rethrown as JSONException.
                if (!TextUtils.isEmpty(response.message)) {
                    val mapList = JsonUtils.parseJsonArrayToMaps(response.message)
                            ?: throw JSONException("unfinished order answer is not a JSON array")
                    if (mapList.size > 0) {
                        return FormatUtils.parseLongOrZero(mapList[0]["_id"])
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                throw JSONException(e.message)
            }
        } else {
            FormatUtils.showToast(response.message)
        }
        // An empty body, an empty array and a failed request all end here with 0.
        return 0
    }

    override fun searchProductsForInventory(
        filter: String,
        pageSize: Int,
        pageIndex: Int,
        orderID: Long,
        isScan: Boolean
    ): MutableList<StockRecord> {
        // Starts empty and is returned even when the request fails.
        val mStockRecordList: MutableList<StockRecord> = ArrayList()

        val params: MutableMap<String, Any> = HashMap()
        // Sends filter with page, limit and relatedID; each returned row becomes one StockRecord.
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        params["filter"] = filter
        val client = HttpClient2.apiClient
        try {
            val response = client.request(
                client.buildParams(params),
                ApiConfig.searchProductUrl,
                1
            )
            if (response.isSuccess) {
                val mapList = JsonHelper.fromJsonToMapList(response.message)
                val size = mapList.size
                for (i in 0 until size) {
                    // A row is marked verifiable only when its nRelatedID equals this orderID,
                    // e.g. nRelatedID "57" with orderID 57 gives true, and a row linked to another
                    // order gives false. recordId comes from orderDetailID here, while
                    // getInventoryProducts takes it from _id. A value that is not a String fails
                    // its cast, and the catch then returns the rows built so far.
                    mStockRecordList.add(
                        StockRecord.Builder().setVerifiable(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["nRelatedID"] as String?) == orderID)
                            .setProductId(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["productID"] as String?))
                            .setProductName("" + (mapList[i] as Map<*, *>)["productName"])
                            .setBarcode("" + (mapList[i] as Map<*, *>)["productBarcode"])
                            .setOldStockQuantity(FormatUtils.parseDoubleSafe((mapList[i] as Map<*, *>)["oldStockQuantity"] as String?))
                            .setQuantity(FormatUtils.parseDoubleSafe((mapList[i] as Map<*, *>)["fQuantity"] as String?))
                            .setInventoryReasonId(FormatUtils.parseIntOrZero((mapList[i] as Map<*, *>)["nInventoryReason"] as String?))
                            .setRecordId(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["orderDetailID"] as String?))
                            .build()
                    )
                }
            } else {
                FormatUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mStockRecordList
    }

    /**
     * Reads the counted products of the order. Every row is marked verifiable and takes its
     * recordId from _id, which deleteInventoryItem later sends back as id.
     */
    override fun getInventoryProducts(pageSize: Int, pageIndex: Int, orderID: Long): MutableList<StockRecord> {
        val productEntityList: MutableList<StockRecord> = ArrayList()

        val params: MutableMap<String, Any> = HashMap()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        val client = HttpClient2.apiClient
        try {
            val response = client.request(
                client.buildParams(params),
                ApiConfig.verifiableProductUrl,
                1
            )
            if (response.isSuccess) {
                val mapList = JsonHelper.fromJsonToMapList(response.message)
                val size = mapList.size
                for (i in 0 until size) {
                    productEntityList.add(
                        StockRecord.Builder().setVerifiable(true)
                            .setProductId(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["productID"] as String?))
                            .setProductName("" + (mapList[i] as Map<*, *>)["productName"])
                            .setBarcode("" + (mapList[i] as Map<*, *>)["productBarcode"])
                            .setOldStockQuantity(FormatUtils.parseDoubleSafe((mapList[i] as Map<*, *>)["oldStockQuantity"] as String?))
                            .setRecordId(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["_id"] as String?))
                            .setQuantity(FormatUtils.parseDoubleSafe((mapList[i] as Map<*, *>)["fQuantity"] as String?))
                            .setInventoryReasonId(FormatUtils.parseIntOrZero((mapList[i] as Map<*, *>)["nInventoryReason"] as String?))
                            .build()
                    )
                }
            } else {
                FormatUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Empty on failure, and only partly filled if a row fails to parse partway through.
        return productEntityList
    }

    /**
     * connected is true once the response list is parsed. An empty list leaves the stock at 0.0,
     * so the result is (true, 0.0).
     */
    override fun getProductStock(productID: Long): Pair<Boolean, Double> {
        var connected = false
        var stock = 0.0
        val params: MutableMap<String, Any> = HashMap()
        params["productID"] = productID
        val client = HttpClient2.apiClient
        try {
            val response = client.request(
                client.buildParams(params),
                ApiConfig.productOldQuantityUrl,
                1
            )
            if (response.isSuccess) {
                val mapList = JsonHelper.fromJsonToMapList(response.message)
                // A null mapList leaves connected false, so an unparsable body also gives (false,
                // 0.0).
                if (mapList != null) {
                    if (mapList.size > 0) {
                        // Only the first row's nStockQty is read, and any further rows are
                        // ignored.
                        stock = FormatUtils.parseDoubleSafe((mapList[0] as Map<*, *>)["nStockQty"] as String?)
                    }
                    connected = true
                }
            } else {
                FormatUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(connected, stock)
    }

    /**
     * Uncounted rows get only product ID, name, barcode and old stock and are marked not
     * verifiable, so no recordId, quantity or reason is set from the server.
     */
    override fun getUnscannedProducts(pageSize: Int, pageIndex: Int, orderID: Long): MutableList<StockRecord> {
        val productEntityList: MutableList<StockRecord> = ArrayList()
        val params: MutableMap<String, Any> = HashMap()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        val client = HttpClient2.apiClient
        try {
            val response = client.request(
                client.buildParams(params),
                ApiConfig.notVerifiableProductUrl,
                1
            )
            if (response.isSuccess) {
                val mapList = JsonHelper.fromJsonToMapList(response.message)
                val length = mapList.size
                for (i in 0 until length) {
                    productEntityList.add(
                        StockRecord.Builder().setVerifiable(false)
                            .setProductId(FormatUtils.parseLongOrZero((mapList[i] as Map<*, *>)["productID"] as String?))
                            .setProductName("" + (mapList[i] as Map<*, *>)["productName"])
                            .setBarcode("" + (mapList[i] as Map<*, *>)["productBarcode"])
                            .setOldStockQuantity(FormatUtils.parseDoubleSafe((mapList[i] as Map<*, *>)["oldStockQuantity"] as String?))
                            .build()
                    )
                }
            } else {
                FormatUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return productEntityList
    }

    @Throws(JSONException::class, ApiException::class)
    override fun deleteInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var success = true
        val params: MutableMap<String, Any> = HashMap()
        // Only recordId and the order ID are sent, so the record must carry a detail ID such as
        // the ones filled by getInventoryProducts or searchProductsForInventory.
        params["id"] = productEntity.recordId
        params["nRelatedID"] = nRelatedID

        val client = HttpClient2.apiClient
        val response = client.request(
            client.buildParams(params),
            ApiConfig.inventoryDeleteUrl,
            1
        )
        if (!response.isSuccess) {
            // The already-submitted code is thrown here just as in submitOrder, so a delete on a
            // closed order surfaces as an ApiException.
            if (response.code == 400001) {
                throw ApiException(
                    400001,
                    context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(response.message)
                )
            } else {
                success = false
                FormatUtils.showToast(response.message)
            }
        }

        return success
    }

    @Throws(JSONException::class, ApiException::class)
    override fun updateInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var success = true
        val params: MutableMap<String, Any> = HashMap()
        // The same fields as saveInventoryItem are sent here, except id.
        params["nProductID"] = productEntity.productId
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.inventoryReasonId
        params["fStockQuantity"] = productEntity.oldStockQuantity
        params["quantity"] = productEntity.weight
        params["nRelatedID"] = nRelatedID

        val client = HttpClient2.apiClient
        val response = client.request(
            client.buildParams(params),
            ApiConfig.inventoryInsertUrl,
            1
        )
        if (!response.isSuccess) {
            // The already-submitted check works here the same way it does in saveInventoryItem.
            if (response.code == 400001) {
                throw ApiException(
                    400001,
                    context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                    Throwable(response.message)
                )
            } else {
                success = false
                FormatUtils.showToast(response.message)
            }
        }

        return success
    }

    @Throws(JSONException::class, ApiException::class)
    override fun createInventoryOrder(): Pair<Boolean, Long> {
        // The current time in milliseconds serves both as the new order's ID and as the date in
        // its number, e.g. a call at millis T sends orderID T and an orderNo built from "PD" and
        // Date(T).
        val nPDID = System.currentTimeMillis()
        //生成单号
        val strPDNumber = FormatUtils.createTimestampedName("PD", Date(nPDID))

        val params: MutableMap<String, Any> = HashMap()
        params["orderNo"] = strPDNumber
        params["orderID"] = nPDID
        val client = HttpClient2.apiClient
        val response = client.request(
            client.buildParams(params),
            ApiConfig.createStockInventoryOrderUrl,
            1
        )
        val success = response.isSuccess
        if (!success) {
            // On 400002 the throw replaces the return; any other failure shows a toast and falls
            // through with success false.
            if (response.code == 400002) {
                throw ApiException(
                    400002,
                    context.getString(R.string.stock_inventory_dealing_with_failures_order_already_created),
                    Throwable(response.message)
                )
            } else {
                FormatUtils.showToast(response.message)
            }
        }

        // nPDID is returned even when success is false, so callers should check the first value
        // before using the ID.
        return Pair(success, nPDID)
    }
}
