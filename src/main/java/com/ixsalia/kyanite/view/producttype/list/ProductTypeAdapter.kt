/*
 * Binds each ProductTypeEntity to one item_product_type_item row and writes only its typeName into
 * tvProductTypeName; the activity sets the click handling.
 */
package com.ixsalia.kyanite.view.producttype.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductTypeEntity

class ProductTypeAdapter : BaseQuickAdapter<ProductTypeEntity, BaseViewHolder>(R.layout.item_product_type_item) {
    override fun convert(holder: BaseViewHolder, item: ProductTypeEntity) {
        holder.setText(R.id.tvProductTypeName, item.typeName)
    }
}
