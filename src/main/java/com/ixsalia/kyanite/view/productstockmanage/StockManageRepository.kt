/*
 * Declares the stock management data operations: finding, creating and deleting an order number,
 * adding, paging and removing its product lines, searching products, uploading lines and reading
 * one product's stock quantity.
 */
package com.ixsalia.kyanite.view.productstockmanage

import com.ixsalia.kyanite.entity.StockManageProductEntity

interface StockManageRepository {

    fun getPendingOrderNo(mode: Int): String

    fun queryProductsPage(pageSize: Int, pageIndex: Int, orderNo: String): List<StockManageProductEntity>

    fun deleteProduct(productEntity: StockManageProductEntity): Boolean

    fun uploadProducts(list: List<StockManageProductEntity>?, mode: Int): Boolean

    fun createOrderNo(mode: Int): String

    fun insertProduct(productEntity: StockManageProductEntity): Boolean

    fun searchProducts(filter: String, pageSize: Int, pageIndex: Int, isScan: Boolean, mode: Int): List<StockManageProductEntity>

    fun addSelectedProduct(productEntity: StockManageProductEntity): Boolean

    fun deleteOrder(orderNo: String)

    /**
     * Null means that no quantity could be obtained.
     */
    fun fetchStockQty(productID: Long): Double?

}
