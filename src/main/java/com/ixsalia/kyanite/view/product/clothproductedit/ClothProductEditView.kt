package com.ixsalia.kyanite.view.product.clothproductedit

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity

import java.util.ArrayList

/**
 * Callbacks for the cloth product edit screen. Failures carry an error code the screen maps to a
 * message.
 */
interface ClothProductEditView : BaseView {

    fun showClothProduct(clothProductEntity: ClothProductEntity)

    fun showLoading3()

    fun hideLoading3()

    fun onSaveSuccess()

    fun onSaveFailed()

    fun onLoadFailed(error: Int)

    fun showProductTypes(types: ArrayList<ProductTypeEntity>)

    fun onDeleteFailed(errorCode: Int)
}
