/*
 * Binds a flat list of ClothesSizeItem rows for the cloth product edit screen and picks a layout
 * for each item type: color group headers, editable size rows, and two types that share a cache
 * layout. Size rows write typed quantities straight back into each item's clothesSizeInfo, so the
 * list also holds the edited data.
 */
package com.ixsalia.kyanite.view.product.clothproductedit

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import app.util.ToastUtils

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ClothesSizeItem

import watcher.SimpleTextWatcher

class ProductClothSizeListAdapter(private val isUpdate: Boolean) :
    BaseMultiItemQuickAdapter<ClothesSizeItem, BaseViewHolder>(mutableListOf()) {

    init {
        // Types -1 and -2 have no branch in convert, so they show this layout as it was inflated.
        addItemType(-1, R.layout.pos_create_cloth_product_item_cache)
        addItemType(-2, R.layout.pos_create_cloth_product_item_cache)
        addItemType(1, R.layout.pos_create_cloth_product_item_color)
        addItemType(2, R.layout.pos_create_cloth_product_item_size)
    }

    override fun convert(helper: BaseViewHolder, item: ClothesSizeItem) {
        val clothesSizeInfo = item.clothesSizeInfo
        when (item.itemTypes) {
            // 颜色分组
            1 -> {
                // A color value of 0 falls back to the ic_no_color drawable instead of painting
                // the swatch.
                if (clothesSizeInfo.color.color != 0) {
                    helper.setBackgroundColor(R.id.vProductGroupColor, clothesSizeInfo.color.color)
                } else {
                    helper.setBackgroundRes(R.id.vProductGroupColor, R.drawable.ic_no_color)
                }
                helper.setText(
                    R.id.tvProductColorGroup,
                    clothesSizeInfo.color.name + mContext.getString(R.string.product_edit_specification)
                )
                    .addOnClickListener(R.id.tvProductSizeAdd)
                // The color group title gets a clickable background and a click listener only when
                // not updating.
                if (!isUpdate) {
                    helper.setBackgroundRes(R.id.tvProductColorGroup, R.drawable.shape_color_bg_white_only_click)
                    helper.addOnClickListener(R.id.tvProductColorGroup)
                }
            }
            // 尺码
            2 -> {
                helper.setText(R.id.tvProductSize, clothesSizeInfo.size.name)
                    .addOnClickListener(R.id.tvProductSize)
                    .addOnClickListener(R.id.tvProductClear)
                val etQty = helper.getView<EditText>(R.id.tvProductNum)
                // Rows are recycled, so the watcher left from the previous item must be removed
                // before setText; otherwise it would overwrite that item's qty with this row's
                // value.
                if (etQty.tag is SimpleTextWatcher) {
                    etQty.removeTextChangedListener(etQty.tag as TextWatcher)
                }
                etQty.isEnabled = !item.isFromUpdate
                etQty.setText(clothesSizeInfo.qty.toString())
                val qtyWatcher = QtyTextWatcher(item)
                etQty.addTextChangedListener(qtyWatcher)
                // The tag keeps the current watcher so that the next bind of this view can remove
                // it.
                etQty.tag = qtyWatcher
            }
        }
    }

    /**
     * Holds one item and stores each edit's parsed number into its qty.
     */
    class QtyTextWatcher(private val item: ClothesSizeItem) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            item.clothesSizeInfo.qty = ToastUtils.parseInt(s.toString())
        }
    }


}
