package com.ixsalia.kyanite.view.productstockinventory

import com.ixsalia.entity.StockRecord
import com.ixsalia.kyanite.base.BaseView

/**
 * Callbacks the inventory screen receives from the repository-driven logic. The list-showing
 * methods take a mutable list of rows.
 */
interface InventoryView : BaseView {
    fun setScanMode(isScan: Boolean)
    fun showTotalCount(nTotalNum: Int)
    fun showTotalQuantity(fTotalQuantity: Double)
    fun update(position: Int)
    fun refresh()
    fun remove(position: Int)
    fun showScannedProducts(productDetail: MutableList<StockRecord>)
    fun showUnscannedProducts(productDetail: MutableList<StockRecord>)
    fun showError()
    fun showEmpty()
    fun showLoading4()
    fun dismissLoading()
    fun showPageCount(pageCount: Int)
    fun showSubmitSuccess()
    fun showProductDetail(productDetail: StockRecord)
    fun finishPage() //全部完成页面
}
