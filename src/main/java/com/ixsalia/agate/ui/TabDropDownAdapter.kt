package com.ixsalia.agate.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.agate.entity.ItemKeyMap

/**
 * The filter tabs over a list: each shows its current choice; one tab is selected.
 */
class TabDropDownAdapter : BaseQuickAdapter<ItemKeyMap, BaseViewHolder>(R.layout.item_tab_drop_down, ArrayList()) {

    private var selected = 0

    fun getSelected(): Int = selected

    fun setSelected(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, item: ItemKeyMap) {
        data[position] = item
        notifyItemChanged(position)
    }

    fun setData(items: List<ItemKeyMap>) {
        setNewData(ArrayList(items))
    }

    override fun convert(helper: BaseViewHolder, item: ItemKeyMap) {
        helper.setText(R.id.tv_tab, item.value)
        helper.itemView.isSelected = helper.adapterPosition == selected
    }
}
