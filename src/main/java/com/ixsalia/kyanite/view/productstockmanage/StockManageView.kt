/*
 * Declares the screen callbacks for stock management on top of BaseView: showing or appending
 * product lists, updating or removing an item by position, product and create dialogs, end of
 * paging, total quantity, enabling queries and submit progress.
 */
package com.ixsalia.kyanite.view.productstockmanage

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.StockManageProductEntity

interface StockManageView : BaseView {
    fun openProductCreate(barcode: String)

    fun appendProduct(productEntity: StockManageProductEntity)

    fun startRefresh()

    fun showProductDialog(product: StockManageProductEntity, isEditing: Boolean)

    fun updateItem(position: Int)

    fun showProducts(products: List<StockManageProductEntity>)

    fun appendProducts(products: List<StockManageProductEntity>)

    fun offerCreateProduct()

    fun setNoMoreData(noMore: Boolean)

    fun showTotalQuantity(quantity: Double)

    fun enableQuery()

    fun remove(position: Int)

    fun showSubmitProgress()

    fun hideSubmitProgress()
}
