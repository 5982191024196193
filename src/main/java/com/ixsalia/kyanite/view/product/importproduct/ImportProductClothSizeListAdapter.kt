/*
 * Binds a mixed list of clothing color groups and size rows to their layouts. Item type 1 is a
 * color group header, type 2 is a size row with an editable quantity, and types -1 and -2 share
 * one cache layout that convert leaves untouched. Quantity edits are written straight back into
 * the bound item's clothesSizeInfo.qty. Each row's watcher is kept in the EditText tag so a later
 * binding of the recycled view can detach it. Clicks registered here reach the caller through the
 * base adapter's child click listener.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.text.Editable
import android.widget.EditText
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ClothesSizeItem
import watcher.SimpleTextWatcher
import app.util.ToastUtils

class ImportProductClothSizeListAdapter(private val isUpdate: Boolean) :
        BaseMultiItemQuickAdapter<ClothesSizeItem, BaseViewHolder>(mutableListOf()) {

    init {
        addItemType(-1, R.layout.pos_create_cloth_product_item_cache)
        addItemType(-2, R.layout.pos_create_cloth_product_item_cache)
        addItemType(1, R.layout.pos_create_cloth_product_item_color)
        addItemType(2, R.layout.pos_create_cloth_product_item_size)
    }

    override fun convert(holder: BaseViewHolder, item: ClothesSizeItem) {
        val clothesSize = item.clothesSizeInfo
        when (item.itemTypes) {
            1 -> {
                // A color value of 0 counts as no color and shows the placeholder drawable
                // instead.
                if (clothesSize.color.color != 0) {
                    holder.setBackgroundColor(R.id.vProductGroupColor, clothesSize.color.color)
                } else {
                    holder.setBackgroundRes(R.id.vProductGroupColor, R.drawable.ic_no_color)
                }
                holder.setText(R.id.tvProductColorGroup, clothesSize.color.name + mContext.getString(R.string.product_edit_specification))
                        .addOnClickListener(R.id.tvProductSizeAdd)
                // Only in non-update mode does the color group get a clickable background and a
                // click listener.
                if (!isUpdate) {
                    holder.setBackgroundRes(R.id.tvProductColorGroup, R.drawable.shape_color_bg_white_only_click)
                            .addOnClickListener(R.id.tvProductColorGroup)
                }
            }
            2 -> {
                holder.setText(R.id.tvProductSize, clothesSize.size.name)
                        .addOnClickListener(R.id.tvProductSize)
                        .addOnClickListener(R.id.tvProductClear)
                val tvProductNum = holder.getView<EditText>(R.id.tvProductNum)
                // Drop the watcher left on this recycled view by a previous binding
                val textWatcher: Any? = tvProductNum.tag
                if (textWatcher != null && textWatcher is SimpleTextWatcher) {
                    tvProductNum.removeTextChangedListener(textWatcher)
                }
                // Rows marked isFromUpdate get a read-only quantity field.
                tvProductNum.isEnabled = !item.isFromUpdate
                // The text is set before the new watcher is attached, so filling the field does
                // not write back into qty.
                tvProductNum.setText(clothesSize.qty.toString())
                val mTextWatcher = object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        item.clothesSizeInfo.qty = ToastUtils.parseInt(s.toString())
                    }
                }
                tvProductNum.addTextChangedListener(mTextWatcher)
                // The tag is what the removal above reads on rebinding; without it watchers would
                // stack and one field would write into several items.
                tvProductNum.tag = mTextWatcher
            }
        }
    }

}
