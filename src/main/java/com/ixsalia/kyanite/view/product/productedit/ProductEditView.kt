/*
 * Defines what a product edit screen must render: loading state, product data and category
 * choices, plus separate success notices after creating, deleting and saving.
 */
package com.ixsalia.kyanite.view.product.productedit

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductEditView: BaseView{

    fun setLoading(show: Boolean);

    fun showProduct(product: ProductEntity);

    fun showScannedProductName(name: String);

    fun  showProductTypes(productTypes: ArrayList<ProductTypeEntity>);

    fun onCreateSuccess();

    fun onDeleteSuccess();

    fun onSaveSuccess();

}
