package com.ixsalia.kyanite.view.product.productlist.base

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ProductTypeEntity

/**
 * The product list screen as its presenter sees it: a first page replaces the rows, later pages are
 * appended, and the type choices come back for the type dialog.
 */
interface ProductListView<S> : BaseView {

    fun showProducts(products: List<S>)

    fun appendProducts(products: List<S>)

    fun setNoMoreData(noMore: Boolean)

    fun showProductTypes(productTypes: List<ProductTypeEntity>?)
}
