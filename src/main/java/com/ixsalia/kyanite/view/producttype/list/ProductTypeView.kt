/*
 * Callbacks the presenter uses to replace or extend the shown product types and to switch
 * load-more paging off or on.
 */
package com.ixsalia.kyanite.view.producttype.list

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductTypeView : BaseView {

    fun showProductTypes(list: MutableList<ProductTypeEntity>)

    fun appendProductTypes(list: MutableList<ProductTypeEntity>)

    fun setNoMoreData(noMore: Boolean)

}
