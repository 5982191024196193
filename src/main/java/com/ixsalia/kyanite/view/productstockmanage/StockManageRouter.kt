/*
 * Sends every stock-manage repository call to a single backing implementation, chosen the first
 * time any method is called. Users whose login info has isUserTypeThree set get
 * StockManageRepositoryImpl. Everyone else gets RealmStockManageDataSource, including the case
 * where there is no login info at all. Both receive this router's context and executor, and each
 * override forwards its arguments unchanged.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.content.Context
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import org.json.JSONException

/**
 * Delegates to one of two implementations, picked once from the logged-in user's type.
 */
class StockManageRouter(
    private var context: Context,
    private var get: RealmExecutor
) : StockManageRepository {

    /**
     * Stays null until the first call. After that the choice is fixed for this router's lifetime,
     * even if the logged-in user changes later.
     */
    private var delegate: StockManageRepository? = null

    private fun chooseDelegate(): StockManageRepository {
        if (delegate == null) {
            val backOfficeType = App.application.loginUserInfo?.isUserTypeThree ?: false
            delegate = if (backOfficeType) {
                StockManageRepositoryImpl(context, get)
            } else {
                RealmStockManageDataSource(context, get)
            }
        }
        // Safe to assert non-null here, because the branch above has just assigned the delegate if
        // it was missing.
        return delegate!!
    }

    override fun getPendingOrderNo(mode: Int): String = chooseDelegate().getPendingOrderNo(mode)

    override fun queryProductsPage(pageSize: Int, pageIndex: Int, orderNo: String): List<StockManageProductEntity> =
        chooseDelegate().queryProductsPage(pageSize, pageIndex, orderNo)

    override fun deleteProduct(productEntity: StockManageProductEntity): Boolean =
        chooseDelegate().deleteProduct(productEntity)

    @Throws(JSONException::class)
    override fun uploadProducts(list: List<StockManageProductEntity>?, mode: Int): Boolean =
        chooseDelegate().uploadProducts(list, mode)

    override fun createOrderNo(mode: Int): String = chooseDelegate().createOrderNo(mode)

    override fun insertProduct(productEntity: StockManageProductEntity): Boolean =
        chooseDelegate().insertProduct(productEntity)

    @Throws(JSONException::class)
    override fun fetchStockQty(productID: Long): Double? = chooseDelegate().fetchStockQty(productID)

    @Throws(JSONException::class)
    override fun searchProducts(filter: String, pageSize: Int, pageIndex: Int, isScan: Boolean, mode: Int): List<StockManageProductEntity> =
        chooseDelegate().searchProducts(filter, pageSize, pageIndex, isScan, mode)

    override fun addSelectedProduct(productEntity: StockManageProductEntity): Boolean =
        chooseDelegate().addSelectedProduct(productEntity)

    override fun deleteOrder(orderNo: String) = chooseDelegate().deleteOrder(orderNo)
}
