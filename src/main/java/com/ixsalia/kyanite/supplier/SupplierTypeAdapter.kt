/*
 * Lists supplier types and tracks one selected position, starting at 0 so the first type is
 * preselected. getSelectedItem is what the activity reads to pick the type id for supplier
 * requests.
 */
package com.ixsalia.kyanite.supplier

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.SupplierTypeEntity

class SupplierTypeAdapter(private val editEnable: Boolean = true) : BaseQuickAdapter<SupplierTypeEntity, BaseViewHolder>(R.layout.supplier_type_item){
    private var selectedPosition: Int = 0
    private var previousPosition : Int = 0

    override fun convert(holder: BaseViewHolder, item: SupplierTypeEntity) {
        holder.setText(R.id.type_name, item.name)
    }

    fun getSelectedItem() : SupplierTypeEntity? {
        if (data.size > 0) {
            // Returns null only when the list is empty; otherwise it returns the entry at the
            // stored selection.
            return data[selectedPosition]
        }
        return null
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Both the new and the old row are rebound so one gains the highlight and the other loses
        // it: selecting 3 after 1 refreshes rows 3 and 1, then 3 becomes the previous position.
        notifyItemChanged(position)
        notifyItemChanged(previousPosition)
        this.previousPosition = this.selectedPosition
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val selected = selectedPosition == position
        // Every bind sets or clears activation, so a recycled view never keeps an old highlight.
        holder.getView<View>(R.id.rvSelectLayout)?.isActivated = selected
    }
}
