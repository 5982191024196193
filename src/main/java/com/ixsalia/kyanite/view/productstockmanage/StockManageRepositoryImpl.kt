/*
 * Implements the repository over a local Realm store for orders and their product lines, and over
 * HttpClient2 calls for search, stock lookup and upload. Orders are scoped to the shop by their
 * sequence field, product lines by mMode, both set from the numeric shop id, and lines belong to
 * an order through sOrderNo. Lines saved by addSelectedProduct carry the mMode and batchId that
 * queryProductsPage and deleteProduct later match on. Two methods open and close the default Realm
 * themselves; the rest run through the injected RealmExecutor, whose block receives a Realm.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.content.Context
import android.text.TextUtils
import app.config2.ApiConfig
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.OrderEntity
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.utils.RealmListUtils
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.product.models.ProductColor
import app.config2.ApiException
import http.HttpClient2
import io.realm.Realm
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class StockManageRepositoryImpl(private val context: Context, private val realm: RealmExecutor) :
    StockManageRepository {
    /**
     * Read on every call; callers convert it with toInt, which throws NumberFormatException when
     * the stored id is not numeric.
     */
    private fun shopId(): String {
        return RootApplication.getIxsaliaPreferenceManager().shopId
    }

    /**
     * Returns the first order of type 0 (not submitted) for this mode and shop, or an empty string when none
     * exists. The field names are matched as strings, so they must stay in step with the entity.
     */
    override fun getPendingOrderNo(mode: Int): String {
        // Uses its own default Realm rather than the executor and closes it in finally, even when
        // the query throws.
        val realm = Realm.getDefaultInstance()
        try {
            val orderEntity = realm.where(OrderEntity::class.java)
                .equalTo("type", 0)
                .equalTo("count", mode)
                .equalTo("sequence", shopId().toInt())
                .findFirst()
            return orderEntity?.orderNo.orEmpty()
        } finally {
            realm.close()
        }
    }

    /**
     * Pages are zero-based: the range starts at pageIndex * pageSize and asks for pageSize rows,
     * so pageSize 20 and pageIndex 2 start at row 40. Null entries in the copied range are
     * dropped.
     */
    override fun queryProductsPage(pageSize: Int, pageIndex: Int, orderNo: String): List<StockManageProductEntity> =
        realm.execute {
            val r1 = where(StockManageProductEntity::class.java)
                .equalTo("sOrderNo", orderNo)
                .equalTo("mMode", shopId().toInt())
                .findAll()
            RealmListUtils.copyRange(r1, pageIndex * pageSize, pageSize, this).filterNotNull()
        }


    /**
     * Deletes only the first line with a matching batchId and returns true even when nothing
     * matched. If an exception leaves the transaction open, the finally cancels it before closing.
     */
    override fun deleteProduct(productEntity: StockManageProductEntity): Boolean {
        val realm = Realm.getDefaultInstance()
        try {
            realm.beginTransaction()
            val r = realm.where(StockManageProductEntity::class.java)
                .equalTo("batchId", productEntity.batchId)
                .findFirst()
            r?.deleteFromRealm()
            realm.commitTransaction()
        } finally {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
            realm.close()
        }
        return true
    }

    /**
     * A null list still sends an empty products array. Any exception, including a JSON conversion
     * error, is printed and reported as false.
     */
    override fun uploadProducts(list: List<StockManageProductEntity>?, mode: Int): Boolean {
        val requestMap = HashMap<String, Any>()
        val jsonArray = JSONArray()
        list?.forEach {
            val jsonString = JsonHelper.toJson(it)
            // Each entity is serialised and parsed back so that it nests in the array as a JSON
            // object rather than a quoted string.
            val jsonObject = JSONObject(jsonString)
            jsonArray.put(jsonObject)
        }
        requestMap["products"] = jsonArray
        requestMap["remark"] = ""
        requestMap["mode"] = mode
        return try {
            HttpClient2.apiClient.request(
                HttpClient2.apiClient.buildParams(requestMap),
                ApiConfig.stockManageUrl,
                1
            )
                .isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Saves an OrderEntity keyed by the current millisecond, with an RK-prefixed timestamped
     * number and the shop id in sequence, and returns that number.
     */
    override fun createOrderNo(mode: Int): String {
        return try {
            realm.execute {
                val orderNo = FormatUtils.createTimestampedName("RK", Date())
                beginTransaction()
                val productEntity = createObject(OrderEntity::class.java, System.currentTimeMillis())
                productEntity.orderNo = orderNo
                productEntity.sequence = shopId().toInt()
                commitTransaction()
                orderNo
            }
        } finally {
            // Runs whether or not the block threw and cancels any transaction still open, so a
            // failure between begin and commit does not leave a write pending.
            realm.execute {
                if (isInTransaction) {
                    cancelTransaction()
                }
            }
        }
    }

    /**
     * Inserts the entity or replaces the stored one with the same primary key, then refreshes so
     * later reads see it. It returns true or throws, never false.
     */
    override fun insertProduct(productEntity: StockManageProductEntity): Boolean {
        return try {
            realm.execute {
                beginTransaction()
                copyToRealmOrUpdate(productEntity)
                commitTransaction()
                refresh()
                true
            }
        } finally {
            realm.execute {
                if (isInTransaction) {
                    cancelTransaction()
                }
            }
        }
    }

    /**
     * Returns null when the server reports failure, after showing its message, or when the body
     * is unparsable or lacks nStockQty. Returns 0.0 when the body is empty.
     */
    override fun fetchStockQty(nProductID: Long): Double? {
        val requestParas = HashMap<String, Any>()
        requestParas["productID"] = nProductID
        val requestUrl = ApiConfig.searchOneProductInfoUrl
        // apply makes request and buildParams resolve on apiClient; each return inside it leaves
        // fetchStockQty itself.
        HttpClient2.apiClient.apply {
            val response = request(buildParams(requestParas), requestUrl, 1)
            if (response.isSuccess) {
                return try {
                    if (!TextUtils.isEmpty(response.message)) {
                        val jsonObject = JSONObject(response.message)
                        ToastUtils.parseDouble(jsonObject.getString("nStockQty"))
                    } else {
                        0.0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                ToastUtils.showToast(response.message)
                return null
            }
        }
    }

    /**
     * Maps each returned object into a new, unsaved entity. A failed response shows its message
     * and yields an empty list; a parse error stops the loop but keeps the entities already built.
     */
    override fun searchProducts(
        filter: String,
        pageSize: Int,
        pageIndex: Int,
        isScan: Boolean,
        mode: Int
    ): List<StockManageProductEntity> {
        val requestParas = HashMap<String, Any>()
        requestParas["limit"] = pageSize
        requestParas["page"] = pageIndex
        requestParas["isScan"] = isScan
        requestParas["keyWord"] = filter
        val requestUrl = ApiConfig.stockProductsListUrl
        HttpClient2.apiClient.apply {
            val response = request(buildParams(requestParas), requestUrl, 1)
            return if (response.isSuccess) {
                val products: ArrayList<StockManageProductEntity> = ArrayList()
                try {
                    if (!TextUtils.isEmpty(response.message)) {
                        val jsonArray = JSONArray(response.message)
                        val length = jsonArray.length()
                        for (index in 0 until length) {
                            // getDouble, getLong and getString throw on a missing key, which ends
                            // the loop through the catch below.
                            val jsonObject = jsonArray.getJSONObject(index)
                            val productEntity = StockManageProductEntity()
                            // Server keys go into differently named fields: nProductID into
                            // supplierId, sBarcode into colorName, sProductName into sizeValue,
                            // colorName into sProductName and sizeValue into sBarcode. Readers of
                            // these entities must follow this mapping.
                            productEntity.fStockPrice = jsonObject.getDouble("fStockPrice");
                            productEntity.supplierId = jsonObject.getLong("nProductID")
                            productEntity.colorName = jsonObject.getString("sBarcode");
                            productEntity.sizeValue = jsonObject.getString("sProductName");
                            productEntity.colorID =
                                jsonObject.optLong("colorID", 1535456833310L)
                            productEntity.colorValue =
                                jsonObject.optInt("colorValue", ProductColor.NONE.first)
                            var colorName = jsonObject.getString("colorName")
                            // An empty value, or the text null, becomes the localised none label;
                            // sizeValue below is treated the same way.
                            if (TextUtils.isEmpty(colorName) || "null" == colorName) {
                                colorName = context.getString(R.string.none)
                            }
                            productEntity.sProductName = colorName
                            var sizeValue = jsonObject.getString("sizeValue")
                            if (TextUtils.isEmpty(sizeValue) || "null" == sizeValue) {
                                sizeValue = context.getString(R.string.none)
                            }
                            productEntity.sBarcode = sizeValue
                            productEntity.sizeID = jsonObject.optLong("sizeID", 1535456833311L)
                            products.add(productEntity)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                products
            } else {
                ToastUtils.showToast(response.message)
                ArrayList()
            }
        }
    }

    /**
     * A second line with the same supplierId in the same order makes it throw ApiException before
     * any transaction starts; the exception reaches the caller after the finally runs.
     */
    override fun addSelectedProduct(productEntity: StockManageProductEntity): Boolean {
        try {
            return realm.execute {
                where(StockManageProductEntity::class.java)
                    .equalTo("supplierId", productEntity.supplierId)
                    .equalTo("sOrderNo", productEntity.sOrderNo)
                    .findAll()
                    .run {
                        if (size > 0) {
                            throw ApiException(
                                400003,
                                context.getString(R.string.pos_stock_manage_already_select),
                                Throwable(
                                    "This product has been selected to stock in!"
                                )
                            )
                        }
                    }
                beginTransaction()
                // deleteProduct matches on batchId and queryProductsPage filters on mMode, so both
                // must be set before the copy.
                productEntity.batchId = System.currentTimeMillis()
                productEntity.mMode = shopId().toInt()
                copyToRealmOrUpdate(productEntity)
                commitTransaction()
                true
            }
        } finally {
            realm.execute {
                if (isInTransaction) {
                    cancelTransaction()
                }
            }
        }
    }


    /**
     * Removes the order row and all its lines in one transaction: either both go or, on failure,
     * the finally cancels and neither does.
     */
    override fun deleteOrder(orderNo: String) {
        try {
            realm.execute {
                beginTransaction()
                val r = where(OrderEntity::class.java)
                    .equalTo("orderNo", orderNo)
                    .equalTo("sequence", shopId().toInt())
                    .findFirst()
                r?.deleteFromRealm()
                where(StockManageProductEntity::class.java)
                    .equalTo("sOrderNo", orderNo)
                    .equalTo("mMode", shopId().toInt())
                    .findAll()
                    .deleteAllFromRealm()
                commitTransaction()
            }
        } finally {
            realm.execute {
                if (isInTransaction) {
                    cancelTransaction()
                }
            }
        }
    }

}
