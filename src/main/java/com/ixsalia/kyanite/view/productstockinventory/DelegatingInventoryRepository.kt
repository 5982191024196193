/*
 * Implements InventoryRepository by forwarding each call, with its arguments and result unchanged,
 * to one concrete repository chosen on first use. The choice depends on the logged-in user:
 * ProductStockInventoryServiceImpl when loginUserInfo.isUserTypeThree is true,
 * OnlineInventoryRepository otherwise. The chosen instance is cached, so a later change of login
 * user does not switch the target for this object; only a new DelegatingInventoryRepository makes
 * the choice again.
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.content.Context
import com.ixsalia.entity.StockRecord
import com.ixsalia.kyanite.base.App
import app.config2.ApiException
import http.RequestException
import org.json.JSONException

/**
 * 代理盘点仓库
 */
class DelegatingInventoryRepository(
    private val context: Context
): InventoryRepository {

    /**
     * Cached target, null until the first forwarded call; once set it is never cleared or
     * replaced.
     */
    private var repository: InventoryRepository? = null

    /**
     * Returns the cached target if there is one; otherwise it picks one from the current login and
     * stores it before returning, so the user check runs only on first use.
     */
    private fun resolveRepository(): InventoryRepository {
        repository?.let { return it }
        // A null loginUserInfo makes this comparison false, so having no login info also selects
        // OnlineInventoryRepository.
        return if (App.application.loginUserInfo?.isUserTypeThree == true) {
            ProductStockInventoryServiceImpl(context).also { repository = it }
        } else {
            OnlineInventoryRepository(context).also { repository = it }
        }
    }

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    override fun submitOrder(inventoryOrderID: Long): Boolean {
        return resolveRepository().submitOrder(inventoryOrderID)
    }

    override fun getRelatedCount(verifiable: Boolean, orderID: Long): Int {
        return resolveRepository().getRelatedCount(verifiable, orderID)
    }

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    override fun saveInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        return resolveRepository().saveInventoryItem(productEntity, nRelatedID)
    }

    @Throws(JSONException::class)
    override fun getLastUnfinishedOrderId(): Long {
        return resolveRepository().getLastUnfinishedOrderId()
    }

    override fun searchProductsForInventory(
        filter: String,
        pageSize: Int,
        pageIndex: Int,
        orderID: Long,
        isScan: Boolean
    ): List<StockRecord> {
        return resolveRepository()
            .searchProductsForInventory(filter, pageSize, pageIndex, orderID, isScan)
    }

    override fun getInventoryProducts(pageSize: Int, pageIndex: Int, orderID: Long): List<StockRecord> {
        return resolveRepository().getInventoryProducts(pageSize, pageIndex, orderID)
    }

    override fun getProductStock(productID: Long): Pair<Boolean, Double> {
        return resolveRepository().getProductStock(productID)
    }

    override fun getUnscannedProducts(pageSize: Int, pageIndex: Int, orderID: Long): MutableList<StockRecord> {
        return resolveRepository().getUnscannedProducts(pageSize, pageIndex, orderID)
    }

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    override fun deleteInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        return resolveRepository().deleteInventoryItem(productEntity, nRelatedID)
    }

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    override fun updateInventoryItem(productEntity: StockRecord, nRelatedID: Long): Boolean {
        return resolveRepository().updateInventoryItem(productEntity, nRelatedID)
    }

    @Throws(RequestException::class, JSONException::class, ApiException::class)
    override fun createInventoryOrder(): Pair<Boolean, Long> {
        return resolveRepository().createInventoryOrder()
    }
}
