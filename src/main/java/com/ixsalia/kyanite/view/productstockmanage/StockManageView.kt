package com.ixsalia.kyanite.view.productstockmanage

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.StockManageProductEntity

/**
 * Display contract for the stock-in screen. These methods only declare what the screen must offer;
 * no behaviour is defined here.
 */
interface StockManageView : BaseView {
    fun showOrderNo(orderNo: String)

    fun showProductEntry(productEntity: StockManageProductEntity)

    fun showEmpty()

    fun updateProductItem(it: StockManageProductEntity, isSamePrice: Boolean)

    fun setMode(mode: Int)

    fun showProducts(products: List<StockManageProductEntity>)

    fun appendProducts(products: List<StockManageProductEntity>)

    fun clearProducts()

    fun setLoading(loading: Boolean)

    fun showTotalQuantity(quantity: Double)

    fun finishPage()

    fun remove(position: Int)

    fun refreshList()

    fun notifyDataChanged()
}
