/*
 * Binds product types into a selection list and marks the row whose ID equals the chosen
 * selectedId as activated. The default of -1 leaves no row marked unless a type has that ID.
 * setSelectedId should run before binding, since onBindViewHolder reads it for each row.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductTypeEntity

class ProductTypeListAdapter : BaseQuickAdapter<ProductTypeEntity, BaseViewHolder>(R.layout.item_product_type_select_item) {
    private var selectedId: Long = -1
    override fun convert(holder: BaseViewHolder, item: ProductTypeEntity) {
        holder.setText(R.id.tvProductTypeName, item.typeName)
    }

    fun setSelectedId(selectedId: Long) {
        this.selectedId = selectedId
    }

    /**
     * Activation is set on every bind rather than only on selected rows, so a recycled row loses a
     * stale highlight.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val text = holder.getView<TextView>(R.id.tvProductTypeName)
        if (text != null) {
            text.isActivated = data[position].ID == selectedId
        }
    }
}
