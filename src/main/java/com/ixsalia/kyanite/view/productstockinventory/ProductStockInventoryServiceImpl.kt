/*
 * Wraps the inventory-count HTTP endpoints behind InventoryRepository, turning each call into a
 * parameter map sent through HttpClient2.apiClient and, for queries, parsing the response message
 * into StockRecord lists, counts or ids. The list and count queries catch every exception and fall
 * back to an empty list, 0 or a failed pair, while the write calls (submit, save, update, delete,
 * create) let request exceptions reach the caller. On a failed response most methods show the
 * server message as a toast. The write calls instead throw ApiException for one specific code,
 * carrying a localized message from the injected Context. The three list queries build color and
 * size info the same way, replacing missing or "null" text with the R.string.none label.
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.content.Context
import android.text.TextUtils
import app.config2.ApiConfig
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.entity.StockRecord
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import app.config2.ApiException
import http.HttpClient2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Stateless apart from the Context, which is used only to read string resources for labels and
 * exception messages, so each call builds and sends its own request independently.
 */
class ProductStockInventoryServiceImpl(private val context: Context) : InventoryRepository {
    /**
     * 提交盘点
     *
     * @param inventoryOrderID 订单号
     */
    override fun submitOrder(inventoryOrderID: Long): Boolean {
        var result = true
        val params: MutableMap<String, Any?> = HashMap()
        params["inventoryOrderID"] = inventoryOrderID
        // This request is outside any try block, so an exception thrown while sending it
        // propagates to the caller rather than turning into a false result.
        val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.assistantSubmitUrl, 1)
        // A failed response with code 400001 throws instead of returning, so a false return means
        // some other failure, which the user has already seen as a toast.
        if (!response.isSuccess) {
            result = false
            if (response.code == 400001) {
                throw ApiException(400001,
                        context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                        Throwable(response.message))
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        return result
    }

    /**
     * 获取相关的盘点商品总数
     *
     * @param verifiable 是否已扫描(验证)
     * @param orderID    订单号
     */
    override fun getRelatedCount(verifiable: Boolean, orderID: Long): Int {
        // Stays 0 when the response fails, when the body is not a JSON object or when "count" is
        // missing, because the catch below swallows the parse error; callers cannot tell a real
        // zero from an error.
        var productsCount = 0
        val params: MutableMap<String, Any?> = HashMap()
        params["relatedID"] = orderID
        try {
            // The flag only chooses which count endpoint is asked; the request parameters are the
            // same in both cases.
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), if (verifiable) ApiConfig.verifiableProductCountUrl else ApiConfig.notVerifiableProductCountUrl, 1)
            if (response.isSuccess) {
                val jsonObject = JSONObject(response.message)
                productsCount = ToastUtils.parseInt(jsonObject.getString("count"))
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return productsCount
    }

    /**
     * 保存盘点数据
     *
     * @param productEntity 商品实体
     * @param nRelatedID    关联ID
     */
    override fun saveInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var result = true
        val params: MutableMap<String, Any?> = HashMap()
        // Sends the existing record id so the update endpoint can target that row;
        // updateInventoryItem sends the same fields minus this id to the insert endpoint.
        params["id"] = productEntity.recordId
        params["nProductID"] = productEntity.productId
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.inventoryReasonId
        params["fStockQuantity"] = productEntity.oldStockQuantity
        // The counted amount goes out under "quantity" and is taken from the entity's weight
        // property, while fStockQuantity carries its oldStockQuantity.
        params["quantity"] = productEntity.weight
        params["nRelatedID"] = nRelatedID
        val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.inventoryUpdateUrl, 1)
        if (!response.isSuccess) {
            result = false
            // Same failure handling as submitOrder: code 400001 becomes an ApiException with the
            // server message as its cause, and other codes only toast and return false.
            if (response.code == 400001) {
                throw ApiException(400001,
                        context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                        Throwable(response.message))
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        return result
    }

    /**
     * 查询上一次的订单ID
     */
    override fun getLastUnfinishedOrderId(): Long {
            var orderId = 0L
            val params: MutableMap<String, Any?> = HashMap()
            params["orderType"] = 0
            params["orderStatus"] = 0
            // Only the JSON parsing is inside the try, so an exception from the request itself
            // propagates unchanged, and a non-success response just toasts and returns 0.
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.chainOrderUrl, 1)
            if (response.isSuccess) {
                try {
                    // The order id stays 0 when the body is empty, the array is empty or the
                    // request fails. Callers must treat 0 as "no unfinished order". A parse failure
                    // is printed and rethrown as JSONException.
                    if (!StringUtils.isEmpty(response.message)) {
                        val unFinishArray = JSONArray(response.message)
                        // Only the first element of the array is read; any further ids in the
                        // response are ignored.
                        val value = unFinishArray.optString(0)
                        orderId = if (!TextUtils.isEmpty(value)) {
                            ToastUtils.parseLong(value)
                        } else {
                            0
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw JSONException(e.message)
                }
            } else {
                ToastUtils.showToast(response.message)
            }
            return orderId
        }

    /**
     * 搜索盘点商品
     *
     * @param filter    查询条件
     * @param pageSize  每页个数
     * @param pageIndex 页码
     * @param orderID   关联ID
     */
    override fun searchProductsForInventory(filter: String, pageSize: Int, pageIndex: Int, orderID: Long, isScan: Boolean): List<StockRecord> {
        // The filter text is sent as given, with no trimming; pageIndex and pageSize are passed
        // straight through as page and limit.
        val params: MutableMap<String, Any?> = HashMap()
        val productEntityList: MutableList<StockRecord> = ArrayList()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        params["filter"] = filter
        try {
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.searchProductUrl, 1)
            if (response.isSuccess) {
                // Each row is a map from column name to its text value; the loop turns every row
                // into one StockRecord in response order.
                val queryAllRecords = JsonHelper.fromJsonToMapList(response.message)
                var colorInfo: ColorInfo
                var sizeInfo: SizeInfo
                var i = 0
                val length = queryAllRecords.size
                while (i < length) {
                    // A value that is the literal text "null" is treated like an empty one, so for
                    // example "null" becomes "" and then the R.string.none label; a real name such
                    // as "Red" passes through unchanged.
                    val colorName = if ("null" == queryAllRecords[i]["colorName"]) "" else queryAllRecords[i]["colorName"]
                    // The !! on colorName is reached only after TextUtils.isEmpty has ruled out
                    // null, so it does not throw here.
                    colorInfo = ColorInfo(ToastUtils.parseInt(queryAllRecords[i]["colorValue"]), if (TextUtils.isEmpty(colorName)) context.getString(R.string.none) else colorName!!,
                            false, true, ToastUtils.parseLong(queryAllRecords[i]["colorID"]))
                    val sizeValue = if ("null" == queryAllRecords[i]["sizeValue"]) "" else queryAllRecords[i]["sizeValue"]
                    sizeInfo = SizeInfo((if (TextUtils.isEmpty(sizeValue)) context.getString(R.string.none) else sizeValue)!!, ToastUtils.parseLong(queryAllRecords[i]["sizeID"]), false, true)
                    //判断是否已经扫描
                    val verifiable = ToastUtils.parseLong(queryAllRecords[i]["nRelatedID"]) == orderID
                    productEntityList.add(StockRecord.Builder()
                            .setVerifiable(verifiable)
                            .setProductId(ToastUtils.parseLong(queryAllRecords[i]["productID"]))
                            .setProductName(queryAllRecords[i]["productName"]!!)
                            .setBarcode(queryAllRecords[i]["productBarcode"]!!)
                            .setOldStockQuantity(ToastUtils.parseDouble(queryAllRecords[i]["oldStockQuantity"]))
                            .setQuantity(ToastUtils.parseDouble(queryAllRecords[i]["fQuantity"]))
                            .setInventoryReasonId(ToastUtils.parseInt(queryAllRecords[i]["nInventoryReason"]))
                            .setRecordId(ToastUtils.parseLong(queryAllRecords[i]["orderDetailID"]))
                            .setColorInfo(colorInfo)
                            .setSizeInfo(sizeInfo)
                            .build())
                    i++
                }
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return productEntityList
    }

    /**
     * 获取已扫描商品
     *
     * @param pageSize  每页个数
     * @param pageIndex 页码
     * @param orderID   关联ID
     */
    override fun getInventoryProducts(pageSize: Int, pageIndex: Int, orderID: Long): List<StockRecord> {
        val productEntityList: MutableList<StockRecord> = ArrayList()
        val params: MutableMap<String, Any?> = HashMap()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        try {
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.verifiableProductUrl, 1)
            if (response.isSuccess) {
                // Rows come from the scanned-products endpoint, so every record is marked
                // verifiable without comparing related ids.
                val queryAllRecords = JsonHelper.fromJsonToMapList(response.message)
                var col: ColorInfo
                var size: SizeInfo
                var i = 0
                val psize = queryAllRecords.size
                while (i < psize) {
                    // Same "null"-to-empty rule as the search, written with the test inverted:
                    // "null" gives "", and anything else, null included, is kept.
                    val colorName = if ("null" != queryAllRecords[i]["colorName"]) queryAllRecords[i]["colorName"] else ""
                    col = ColorInfo(ToastUtils.parseInt(queryAllRecords[i]["colorValue"]),
                            if (TextUtils.isEmpty(colorName)) context.getString(R.string.none) else colorName!!,
                            false, true, ToastUtils.parseLong(queryAllRecords[i]["colorID"]))
                    val sizeValue = if ("null" != queryAllRecords[i]["sizeValue"]) queryAllRecords[i]["sizeValue"] else ""
                    size = SizeInfo((if (TextUtils.isEmpty(sizeValue)) context.getString(R.string.none) else sizeValue)!!,
                            ToastUtils.parseLong(queryAllRecords[i]["sizeID"]), false, true)
                    productEntityList.add(StockRecord.Builder().setVerifiable(true)
                            .setProductId(ToastUtils.parseLong(queryAllRecords[i]["productID"]))
                            .setProductName(queryAllRecords[i]["productName"]!!.toString())
                            .setBarcode(queryAllRecords[i]["productBarcode"]!!.toString())
                            .setOldStockQuantity(ToastUtils.parseDouble(queryAllRecords[i]["oldStockQuantity"]))
                            .setRecordId(ToastUtils.parseLong(queryAllRecords[i]["_id"]!!))
                            .setQuantity(ToastUtils.parseDouble(queryAllRecords[i]["fQuantity"]!!))
                            .setInventoryReasonId(ToastUtils.parseInt(queryAllRecords[i]["nInventoryReason"]))
                            .setColorInfo(col)
                            .setSizeInfo(size).build())
                    i++
                }
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return productEntityList
    }

    /**
     * 查询指定商品的库存
     *
     * @param productID 商品ID
     */
    override fun getProductStock(productID: Long): Pair<Boolean, Double> {
        // The default (false, 0.0) is returned whenever the request fails, throws or yields no
        // usable row, so callers should check the flag before trusting the quantity.
        var ret = Pair<Boolean, Double>(false, 0.0)
        val params: MutableMap<String, Any?> = HashMap()
        params["productID"] = productID
        try {
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.productOldQuantityUrl, 1)
            if (response.isSuccess) {
                val queryProductResult = JsonHelper.fromJsonToMapList(response.message)
                // Only the first row is read. An empty list makes queryProductResult[0] throw, and
                // the catch turns that into the default (false, 0.0).
                if (queryProductResult != null) {
                    ret = Pair(true, ToastUtils.parseDouble(queryProductResult[0]["nStockQty"]))
                }
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    /**
     * 获取未扫描商品
     *
     * @param pageSize  每页个数
     * @param pageIndex 页码
     * @param orderID   关联ID
     */
    override fun getUnscannedProducts(pageSize: Int, pageIndex: Int, orderID: Long): MutableList<StockRecord> {
        // Unscanned products are listed one page at a time; each record is marked not verifiable.
        val productEntityList: MutableList<StockRecord> = ArrayList()
        val params: MutableMap<String, Any?> = HashMap()
        params["page"] = pageIndex
        params["limit"] = pageSize
        params["relatedID"] = orderID
        try {
            val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.notVerifiableProductUrl, 1)
            if (response.isSuccess) {
                val queryNotInventory = JsonHelper.fromJsonToMapList(response.message)
                var colorInfo: ColorInfo
                var sizeInfo: SizeInfo
                val size = queryNotInventory.size
                for (i in 0 until size) {
                    // Same color and size fallback as in the other list queries: "null" or empty
                    // text becomes the R.string.none label.
                    val colorName = if ("null" != queryNotInventory[i]["colorName"]) queryNotInventory[i]["colorName"] else ""
                    colorInfo = ColorInfo(ToastUtils.parseInt(queryNotInventory[i]["colorValue"]), if (TextUtils.isEmpty(colorName)) context.getString(R.string.none) else colorName!!, false, true, ToastUtils.parseLong(queryNotInventory[i]["colorID"]))
                    val sizeValue = if ("null" != queryNotInventory[i]["sizeValue"]) queryNotInventory[i]["sizeValue"] else ""
                    sizeInfo = SizeInfo((if (TextUtils.isEmpty(sizeValue)) context.getString(R.string.none) else sizeValue)!!, ToastUtils.parseLong(queryNotInventory[i]["sizeID"]), false, true)
                    // Only product id, name, barcode, color, size and old stock are set; quantity,
                    // inventory reason and record id are left to the builder.
                    productEntityList.add(StockRecord.Builder()
                            .setVerifiable(false)
                            .setProductId(ToastUtils.parseLong(queryNotInventory[i]["productID"]))
                            .setProductName(queryNotInventory[i]["productName"].toString())
                            .setBarcode(queryNotInventory[i]["productBarcode"].toString())
                            .setColorInfo(colorInfo)
                            .setSizeInfo(sizeInfo)
                            .setOldStockQuantity(ToastUtils.parseDouble(queryNotInventory[i]["oldStockQuantity"]))
                            .build())
                }
            } else {
                ToastUtils.showToast(response.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return productEntityList
    }

    /**
     * 删除盘点商品
     *
     * @param productEntity 商品实体
     * @param nRelatedID    关联ID
     */
    override fun deleteInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var result = true
        val params: MutableMap<String, Any?> = HashMap()
        // Deletion identifies the row only by its record id plus the related order id; no product
        // fields are sent.
        params["id"] = productEntity.recordId
        params["nRelatedID"] = nRelatedID
        val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.inventoryDeleteUrl, 1)
        if (!response.isSuccess) {
            result = false
            if (response.code == 400001) {
                throw ApiException(400001,
                        context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                        Throwable(response.message))
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        return result
    }

    /**
     * 保存盘点修改数据
     *
     * @param productEntity 商品实体
     * @param nRelatedID    关联ID
     */
    override fun updateInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        var result = true
        val params: MutableMap<String, Any?> = HashMap()
        // No record id is sent, so the insert endpoint cannot target an existing row; the
        // remaining fields match saveInventoryItem, including quantity taken from weight.
        params["nProductID"] = productEntity.productId
        params["sProductName"] = productEntity.productName
        params["nInventoryReason"] = productEntity.inventoryReasonId
        params["fStockQuantity"] = productEntity.oldStockQuantity
        params["quantity"] = productEntity.weight
        params["nRelatedID"] = nRelatedID
        val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.inventoryInsertUrl, 1)
        if (!response.isSuccess) {
            result = false
            // Same ApiException-or-toast handling for a failed response as the other write calls.
            if (response.code == 400001) {
                throw ApiException(400001,
                        context.getString(R.string.stock_inventory_dealing_with_failures_order_already_submitted),
                        Throwable(response.message))
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        return result
    }

    /**
     * 创建盘点订单
     */
    override fun createInventoryOrder(): Pair<Boolean, Long> {
        // One timestamp serves as the order id, as the source of the timestamped order number and
        // as the returned value, so all three agree.
        val nowTime = System.currentTimeMillis()
        val orderNo = FormatUtils.createTimestampedName("PD", Date(nowTime))
        val params: MutableMap<String, Any?> = HashMap()
        params["orderNo"] = orderNo
        // The millisecond time is sent as the new order's id, which is why the caller gets the
        // same value back in the pair.
        params["orderID"] = nowTime
        val response = HttpClient2.apiClient.request(HttpClient2.apiClient.buildParams(params), ApiConfig.createStockInventoryOrderUrl, 1)
        val    result = response.isSuccess
        if (!result) {
            // Only code 400002 throws here, with the already-created message; other failures toast
            // and return (false, nowTime).
            if (response.code == 400002) {
                throw ApiException(400002, context.getString(R.string.stock_inventory_dealing_with_failures_order_already_created), Throwable(response.message))
            } else {
                ToastUtils.showToast(response.message)
            }
        }
        // The id is returned even when creation failed, so callers must check the first element
        // before using the second.
        return Pair(result, nowTime)
    }

}
