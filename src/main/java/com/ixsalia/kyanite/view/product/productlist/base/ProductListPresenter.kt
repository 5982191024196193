/*
 * Declares the actions the list screen asks its presenter to perform.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import product.list.ProductListParam

interface ProductListPresenter<S> {
    fun loadProductTypes()
    fun loadProducts(productListParam: ProductListParam)
}
