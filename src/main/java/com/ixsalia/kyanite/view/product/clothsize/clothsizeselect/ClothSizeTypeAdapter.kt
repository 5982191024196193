/*
 * Lists size group names and tracks one highlighted group index, starting at the first row.
 * selectItem moves the index and refreshes the old and new rows, and onBindViewHolder marks only
 * the current row as activated. selectedGroup reads the group at that index.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeselect

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.product.models.ClothesSizeGroup

class ClothSizeTypeAdapter : BaseQuickAdapter<ClothesSizeGroup, BaseViewHolder>(R.layout.item_size_type_list) {
    var currentSelectItem = 0
        private set
    private var previousSelectItem = 0

    /**
     * Indexes mData directly, so it needs a non-empty list; showClothesSizeGroups checks for that
     * first.
     */
    val selectedGroup: ClothesSizeGroup
        get() {
            return mData[currentSelectItem]
        }

    override fun convert(helper: BaseViewHolder, item: ClothesSizeGroup) {
        helper.setText(R.id.tvSizeTypeName, item.groupName)
    }

    /**
     *  选择Item
     */
    fun selectItem(position: Int) {
        previousSelectItem = currentSelectItem
        notifyItemChanged(previousSelectItem)
        currentSelectItem = position
        notifyItemChanged(currentSelectItem)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set on every bind, so recycled rows drop a stale highlight and only the current group
        // stays activated for the layout to style.
        holder.getView<View>(R.id.tvSizeTypeName)?.isActivated = position == currentSelectItem
    }
}
