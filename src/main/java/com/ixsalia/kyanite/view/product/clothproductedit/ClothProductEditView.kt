/*
 * Declares the callbacks a presenter uses to show a cloth product, report create, update or save
 * results, refresh size rows as a whole list or by position, and list product types.
 */
package com.ixsalia.kyanite.view.product.clothproductedit

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity

import java.util.ArrayList

/**
 * Callbacks for the cloth product edit screen.
 */
interface ClothProductEditView : BaseView {

    fun showClothProduct(clothProductEntity: ClothProductEntity)

    fun onCreateSuccess()

    fun onUpdateSuccess()

    fun onSaveSuccess()

    fun onSizeListChanged()

    fun onSizeItemChanged(position: Int)

    fun showProductTypes(types: ArrayList<ProductTypeEntity>)

    fun onSizeItemRemoved(position: Int)
}
