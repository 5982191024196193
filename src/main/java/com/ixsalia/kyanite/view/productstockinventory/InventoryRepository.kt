/*
 * Declares the operations of a stock-count order: creating, submitting and resuming an order;
 * saving, updating and deleting counted items; counting and paging counted, uncounted and searched
 * products; and reading one product's stock. Calls that change server state declare
 * RequestException, JSONException and ApiException as checked exceptions for Java callers.
 */
package com.ixsalia.kyanite.view.productstockinventory

import com.ixsalia.entity.StockRecord
import app.config2.ApiException
import http.RequestException
import org.json.JSONException

interface InventoryRepository {
    /**
     * 提交盘点单
     */
    @Throws(RequestException::class, JSONException::class, ApiException::class)
    fun submitOrder(inventoryOrderID: Long): Boolean

    /**
     * 获取已清点或未清点的商品数
     * @param verifiable true 已清点 | false 未清点
     */
    fun getRelatedCount(verifiable: Boolean, orderID: Long): Int

    /**
     * 保存盘点商品
     */
    @Throws(RequestException::class, JSONException::class, ApiException::class)
    fun saveInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean

    /**
     * 加载最后一次未完成的盘点单ID
     */
    @Throws(JSONException::class)
    fun getLastUnfinishedOrderId(): Long

    /**
     * 搜索商品
     * @param isScan true 扫描 | false 搜索
     */
    fun searchProductsForInventory(filter: String, pageSize: Int, pageIndex: Int, orderID: Long, isScan: Boolean): List<StockRecord>

    /**
     * Pages through the products already counted on orderID.
     */
    fun getInventoryProducts(pageSize: Int, pageIndex: Int, orderID: Long): List<StockRecord>

    /**
     * The Boolean tells whether the stock lookup got an answer, and the Double is the stock that
     * was found.
     */
    fun getProductStock(productID: Long): Pair<Boolean, Double>

    /**
     * 加载未盘点的商品
     */
    fun getUnscannedProducts(pageSize: Int, pageIndex: Int, orderID: Long): MutableList<StockRecord>

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    fun deleteInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    fun updateInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean

    /**
     * Returns whether creation succeeded, together with the new order's ID.
     */
    @Throws(RequestException::class, JSONException::class, ApiException::class)
    fun createInventoryOrder(): Pair<Boolean, Long>
}
