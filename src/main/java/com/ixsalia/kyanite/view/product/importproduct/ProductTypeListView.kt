/*
 * View contract for a product type list that covers binding loaded types, reporting a load failure
 * as a resource ID, and updates to spec items by position.
 */
package com.ixsalia.kyanite.view.product.importproduct

import com.ixsalia.kyanite.databinding.AdapterProductItemBinding
import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductTypeListView {
    fun bindTypeItems(productTypes: ArrayList<ProductTypeEntity>, itemBinding: AdapterProductItemBinding)
    fun onLoadFailed(messageRes: Int)
    fun onSpecItemDeselected(position: Int)
    fun onSpecListChanged()
    fun onSpecItemRemoved(position: Int)
}
