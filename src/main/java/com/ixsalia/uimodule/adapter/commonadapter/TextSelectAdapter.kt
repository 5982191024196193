/*
 * Shows a list of text rows and marks one selected row as activated. The caller supplies the label
 * for each item through LabelProvider.
 */
package com.ixsalia.uimodule.adapter.commonadapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.uimodule.R

class TextSelectAdapter<T> : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_product_type_select_item) {
    interface LabelProvider<T> {
        fun getLabel(item: T): String
    }

    /**
     * Starts at 0, so the first row is activated until setSelectedPosition is called.
     */
    private var selectedPosition = 0
    private var previousPosition = 0

    private var labelProvider: LabelProvider<T>? = null

    /**
     * Rebinds both the old row and the new row so the highlight moves. For example, going from 0
     * to 3 redraws rows 0 and 3.
     */
    fun setSelectedPosition(value: Int) {
        previousPosition = selectedPosition
        notifyItemChanged(previousPosition)
        selectedPosition = value
        notifyItemChanged(value)
    }

    fun setLabelProvider(labelProvider: LabelProvider<T>?) {
        this.labelProvider = labelProvider;
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // If no provider is set, the label text is null.
        holder.setText(R.id.tvProductTypeName, labelProvider?.getLabel(item))
    }

    /**
     * convert only sets the label. The activated state is applied here because it needs the
     * adapter position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.getView<TextView?>(R.id.tvProductTypeName)?.run {
            isActivated = position == selectedPosition
        }
    }
}
