/*
 * Binds each retail product to one list row. The name is shown as is, while the sale price and
 * quantity strings are each prefixed with a localized label read through the adapter's context.
 */
package com.ixsalia.kyanite.view.product.productlist.retailproduct

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.view.product.productlist.base.ProductListAdapter

class ProductRetailListAdapter(@LayoutRes item: Int) : ProductListAdapter<ProductEntity>(item) {
    override fun convert(holder: BaseViewHolder, item: ProductEntity) {
        holder
                .setText(R.id.tvProductName, item.name)
                .setText(R.id.tvSalePrice, "${mContext.getString(R.string.pos_product_list_item_sale_price)}${item.priceString}")
                .setText(R.id.tvQty, "${mContext.getString(R.string.product_list_quntity)}${item.quantityString}")
    }

}
