/*
 * Stores stock-manage data in a local Realm database and talks to an HTTP API. Orders
 * (OrderEntity) and their product lines (StockManageProductEntity) are kept per shop: the shop id
 * is written to OrderEntity.sequence and to the product's mMode, and lines belong to an order
 * through sOrderNo. Product search, single-product stock lookup and the final upload go through
 * HttpClient2.apiClient, and a successful upload passes rows with colorValue 1 on to
 * StockManageSync. Methods that open a transaction through the executor cancel any transaction
 * still open in a finally block, so a failure partway through does not leave a write pending.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.content.Context
import android.text.TextUtils
import app.config2.ApiConfig
import app.config2.ApiException
import com.ixsalia.agate.R
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.OrderEntity
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.utils.RealmListUtils
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import http.ApiResponse
import http.HttpClient2
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * context is read only to build the duplicate-selection error message. realm runs query and
 * transaction blocks with a Realm as receiver; getPendingOrderNo and deleteProduct open the
 * default Realm themselves instead.
 */
class RealmStockManageDataSource(
    private var context: Context,
    private var realm: RealmExecutor,
    
) : StockManageRepository {
    /**
     * The mode is matched against OrderEntity.count and the shop against sequence, the same fields
     * createOrderNo writes. The use block closes the Realm instance, so only the plain string
     * leaves it.
     */
    override fun getPendingOrderNo(mode: Int): String {
        // Finds the first order of type 0 (not submitted) for this mode and shop. Returns "" when there is
        // none.
        val orderNo = Realm.getDefaultInstance().use { it.where(OrderEntity::class.java).equalTo("type", 0)
            .equalTo("count", mode).equalTo("sequence", App.application.dataManager.shopId.toInt())
            .findFirst()?.orderNo }
        return orderNo ?: ""
    }

    /**
     * Finds every line of the order for the current shop, then passes RealmListUtils.copyRange a
     * start offset of pageIndex * pageSize and a count of pageSize. pageIndex is therefore
     * zero-based: pageSize 20 with pageIndex 2 starts at row 40.
     */
    override fun queryProductsPage(
        pageSize: Int, pageIndex: Int, orderNo: String
    ): List<StockManageProductEntity> {
        return realm.execute {
            val realm = this
            val found =
                realm.where(StockManageProductEntity::class.java).equalTo("sOrderNo", orderNo)
                    .equalTo("mMode", App.application.dataManager.shopId.toInt()).findAll()
            RealmListUtils.copyRange(found, pageIndex * pageSize, pageSize, realm).filterNotNull()
        }
    }

    /**
     * Removes the row whose batchId matches. A missing row still commits an empty transaction and
     * returns true. An exception propagates after the finally block cancels the open transaction
     * and closes the Realm.
     */
    override fun deleteProduct(productEntity: StockManageProductEntity): Boolean {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            realm.where(StockManageProductEntity::class.java).equalTo("batchId", productEntity.batchId)
                .findFirst()?.deleteFromRealm()
            realm.commitTransaction()
            return true
        } finally {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            realm.close()
        }
    }

    /**
     * Returns false when the response is unsuccessful or the request throws. A JSONException
     * raised while building the products array happens before the try, so it reaches the caller.
     */
    @Throws(JSONException::class)
    override fun uploadProducts(list: List<StockManageProductEntity>?, mode: Int): Boolean {
        val parameters: MutableMap<String, Any> = HashMap()
        val array = JSONArray()
        if (null != list) {
            for (stockProduct in list) {
                val json = JSONObject(JsonHelper.toJson(stockProduct))
                // For mode 6 only the JSON copy is negated (3.0 is sent as -3.0). The entity keeps
                // its positive value, and the sync map below reads that positive value.
                if (mode == 6) {
                    json.put("nProductQty", json.getDouble("nProductQty") * -1.0)
                }
                array.put(json)
            }
        }
        parameters["products"] = array
        parameters["remark"] = ""
        parameters["mode"] = mode

        val client: HttpClient2 = HttpClient2.apiClient
        var operationType = -1
        try {
            val params = client.buildParams(parameters)
            val response: ApiResponse = client.request(params, ApiConfig.stockManageUrl, 1)
            when (mode) {
                6 -> operationType = 1
                5 -> operationType = 2
                2 -> operationType = 3
                else -> {}
            }
            val mapList: MutableList<HashMap<String, Any>> =
                ArrayList()
            if (null != list) {
                for (stockEntity in list) {
                    val map = HashMap<String, Any>()
                    // Only rows with colorValue 1 are queued. The keys cross over entity fields:
                    // supplierId goes out as productId (searchProducts stores the server's
                    // nProductID there), nProductID as supplierId, updatedTime as producedDate and
                    // createdTime as batchId. The last three are left out when they are zero.
                    if (stockEntity.colorValue == 1) {
                        val supplierId: Long = stockEntity.supplierId
                        val nProductQty: Double = stockEntity.nProductQty
                        val nProductID = stockEntity.nProductID
                        val producedDate = stockEntity.updatedTime
                        val batchID = stockEntity.createdTime
                        map["productId"] = supplierId
                        map["quantity"] = nProductQty
                        if (nProductID != 0L) {
                            map["supplierId"] = nProductID
                        }
                        if (producedDate != 0L) {
                            map["producedDate"] = producedDate
                        }
                        if (batchID != 0L) {
                            map["batchId"] = batchID
                        }
                        mapList.add(map)
                    }
                }
            }
            // Sync is queued only after the server accepts the upload, and it is skipped when no
            // row qualified. Either way a successful response returns true.
            if (response.isSuccess) {
                if (!mapList.isEmpty()) {
                    StockManageSync.uploadOperations(operationType, mapList)

                }
                return true
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Saves a new OrderEntity whose primary key is the current millisecond time, with the mode in
     * count and the shop id in sequence, then returns the "RK"-prefixed order number. These are
     * the fields getPendingOrderNo later matches on.
     */
    override fun createOrderNo(mode: Int): String {
        try {
            return realm.execute {
                val realm = this
                val orderNo = FormatUtils.createTimestampedName("RK", Date())
                realm.beginTransaction()
                val orderEntity =
                    realm.createObject(OrderEntity::class.java, System.currentTimeMillis())
                orderEntity.orderNo = (orderNo)
                orderEntity.count = mode
                orderEntity.sequence = App.application.dataManager.shopId.toInt()
                realm.commitTransaction()
                orderNo
            }
        } finally {
            realm.execute {
                val realm = this
                if (realm.isInTransaction) {
                    realm.cancelTransaction()
                }
            }
        }
    }

    /**
     * The caller's object is changed: the shop id is written into it before the save.
     * copyToRealmOrUpdate then inserts the row or overwrites the stored row with the same primary
     * key. The method returns true or throws.
     */
    override fun insertProduct(productEntity: StockManageProductEntity): Boolean {
        productEntity.mMode = App.application.dataManager.shopId.toInt()

        try {
            return realm.execute {
                val realm = this
                realm.beginTransaction()

                realm.copyToRealmOrUpdate(productEntity)
                realm.commitTransaction()
                // Brings this Realm to the newest version so that later queries through it see the
                // write.
                realm.refresh()
                true
            }
        } finally {
            realm.execute {
                val realm = this
                if (realm.isInTransaction) {
                    realm.cancelTransaction()
                }
            }
        }
    }

    /**
     * Returns one of four things: the parsed nStockQty when the request succeeds with a body; 0.0
     * when it succeeds with an empty body; null when the body cannot be parsed; or null after
     * showing the server message as a toast when it fails. An exception from buildParams or
     * request is not caught here.
     */
    @Throws(JSONException::class)
    override fun fetchStockQty(nProductID: Long): Double? {

        val parameters: MutableMap<String, Any> = HashMap()
        parameters["productID"] = nProductID

        val client: HttpClient2 = HttpClient2.apiClient
        val params = client.buildParams(parameters)
        val response = client.request(params, ApiConfig.searchOneProductInfoUrl, 1)
        if (response.isSuccess) {
            try {
                if (!TextUtils.isEmpty(response.message)) {
                    return FormatUtils.parseDoubleSafe(JSONObject(response.message).getString("nStockQty"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            return 0.0
        } else {
            FormatUtils.showToast(response.message)
        }

        return null
    }

    /**
     * pageSize is sent as limit and pageIndex as page. Each result becomes an unsaved entity, with
     * the server's sBarcode in colorName, sProductName in sizeValue (the name the adapter shows)
     * and periodWarningStatus in colorValue. A parse error stops the loop but keeps the items
     * already added.
     */
    @Throws(JSONException::class)
    override fun searchProducts(
        filter: String,
        pageSize: Int,
        pageIndex: Int,
        isScan: Boolean,
        mode: Int
    ): List<StockManageProductEntity> {
        val parameters: MutableMap<String, Any> = HashMap()

        parameters["limit"] = pageSize
        parameters["page"] = pageIndex
        parameters["isScan"] = isScan!!
        parameters["keyWord"] = filter
        val client: HttpClient2 = HttpClient2.apiClient
        val params = client.buildParams(parameters)
        val response = client.request(params, ApiConfig.retailListUrl, 1)
        val productList = ArrayList<StockManageProductEntity>()
        if (response.isSuccess) {
            try {
                if (!TextUtils.isEmpty(response.message)) {
                    val jsonArray = JSONArray(response.message)
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val product = StockManageProductEntity()
                        product.fStockPrice = jsonObject.getDouble("fStockPrice")
                        product.supplierId = jsonObject.getLong("nProductID")
                        product.colorName = jsonObject.getString("sBarcode")
                        product.sizeValue = jsonObject.getString("sProductName")
                        product.colorValue = FormatUtils.parseIntOrZero(jsonObject.getString("periodWarningStatus"))
                        productList.add(product)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            FormatUtils.showToast(response.message)
        }
        return productList
    }

    /**
     * A product can be added to an order only once. If a row with the same supplierId already sits
     * under the same sOrderNo, this throws ApiException 400003 with the localized message rather
     * than returning false. Otherwise a managed copy is created field by field, with mMode set to
     * the shop id.
     */
    override fun addSelectedProduct(productEntity: StockManageProductEntity): Boolean {
        try {
            return realm.execute {
                val realm = this
                val foundProductEntity = realm.where(
                    StockManageProductEntity::class.java
                ).equalTo("supplierId", productEntity.supplierId)
                    .equalTo("sOrderNo", productEntity.sOrderNo).findAll()
                if (foundProductEntity.isEmpty()) {
                    realm.beginTransaction()

                    // The new time-based batchId is also written into the caller's object, which
                    // is what deleteProduct later uses to find the stored row.
                    productEntity.batchId = System.currentTimeMillis()

                    val stockProduct =
                        realm.createObject<StockManageProductEntity>(StockManageProductEntity::class.java,
                            productEntity.batchId)
                    stockProduct.supplierId = productEntity.supplierId
                    stockProduct.colorName = productEntity.colorName
                    stockProduct.sizeValue = productEntity.sizeValue
                    stockProduct.nProductQty = productEntity.nProductQty
                    stockProduct.fStockPrice = productEntity.fStockPrice
                    stockProduct.amount = productEntity.amount
                    stockProduct.periodWarningStatus = productEntity.periodWarningStatus
                    stockProduct.sOrderNo = productEntity.sOrderNo
                    stockProduct.nProductID = productEntity.nProductID
                    stockProduct.producedDate = productEntity.producedDate
                    stockProduct.colorValue = productEntity.colorValue
                    stockProduct.createdTime = productEntity!!.createdTime
                    stockProduct.updatedTime = productEntity!!.updatedTime
                    stockProduct.mMode = App.application.dataManager.shopId.toInt()

                    realm.commitTransaction()
                    return@execute true
                } else {
                    throw ApiException(
                        400003,
                        context!!.getString(R.string.pos_stock_manage_already_select),
                        Throwable("This product has been selected to stock in!")
                    )
                }
            }
        } finally {
            realm.execute {
                val realm = this
                if (realm.isInTransaction) {
                    realm.cancelTransaction()
                }
            }
        }
    }

    /**
     * Removes the order and all of its lines for the current shop in one transaction. If something
     * throws, the finally block cancels the transaction and neither is removed. A missing order,
     * or no lines, just commits with nothing deleted.
     */
    override fun deleteOrder(orderNo: String) {
        try {
            realm.execute {
                val realm = this
                realm.beginTransaction()

                val order = realm.where(OrderEntity::class.java).equalTo("orderNo", orderNo)
                    .equalTo("sequence", App.application.dataManager.shopId.toInt()).findFirst()

                order?.deleteFromRealm()

                val stockProducts =
                    realm.where(StockManageProductEntity::class.java).equalTo("sOrderNo", orderNo)
                        .equalTo("mMode", App.application.dataManager.shopId.toInt()).findAll()

                stockProducts.deleteAllFromRealm()

                realm.commitTransaction()
            }
        } finally {
            realm.execute {
                val realm = this
                if (realm.isInTransaction) {
                    realm.cancelTransaction()
                }
            }
        }
    }
}
