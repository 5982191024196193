/*
 * Callbacks the presenter uses to deliver a loaded product type, each operation's success message,
 * and the end of a save or delete.
 */
package com.ixsalia.kyanite.view.producttype.edit

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductTypeEditView : BaseView {

    fun onCreateSuccess(messageRes: Int)
    fun onUpdateSuccess(messageRes: Int)
    fun showProductType(productType: ProductTypeEntity)
    fun onComplete()
    fun onDeleteSuccess(messageRes: Int)

}
