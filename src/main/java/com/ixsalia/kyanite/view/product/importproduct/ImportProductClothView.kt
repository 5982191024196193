/*
 * Callbacks the cloth import presenter uses to deliver loaded products or report failure.
 */
package com.ixsalia.kyanite.view.product.importproduct

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ClothProductEntity

interface ImportProductClothView<S> : BaseView {
    fun showClothProducts(data: ArrayList<ClothProductEntity>)
    fun showLoadError()
}
