/*
 * Callbacks the inventory screen exposes to its caller: showing or appending pages of StockRecord
 * rows, updating or removing one row by list position, a full refresh, the total quantity and page
 * count, submit progress, the stock dialog, a product's detail, and closing the page once
 * everything is done.
 */
package com.ixsalia.kyanite.view.productstockinventory

import com.ixsalia.entity.StockRecord
import com.ixsalia.kyanite.base.BaseView

interface InventoryView : BaseView {
    fun setNoMoreData(noMore: Boolean)
    fun setCreateOrderVisibility(visibility: Int)
    fun showTotalQuantity(fTotalQuantity: Double)
    fun update(position: Int)
    fun refresh()
    fun remove(position: Int)
    fun showProducts(productDetail: MutableList<StockRecord>)
    fun appendProducts(productDetail: MutableList<StockRecord>)
    fun showSubmitProgress()
    fun dismissStockDialog()
    fun resetStockDialog()
    fun enableQuery()
    fun showPageCount(pageCount: Int)
    fun hideSubmitProgress()
    fun showProductDetail(productDetail: StockRecord)
    fun finishPage() //全部完成页面
}
