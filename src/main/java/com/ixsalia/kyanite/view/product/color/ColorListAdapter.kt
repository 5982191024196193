/*
 * Binds ColorInfo items to grid cells showing a swatch, a name and a check mark, and tracks which
 * colours are chosen. In multi-select mode, toggleSelect adds the item to selectedList or removes
 * it, and flips its selected flag. In single-select mode, it keeps exactly the tapped item in
 * selectedList and moves the check from checkedPosition to the tapped row. convert draws the check
 * from item.selected in multi-select mode, while onBindViewHolder draws it from checkedPosition in
 * single-select mode.
 */
package com.ixsalia.kyanite.view.product.color

import android.view.View
import app.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.product.models.ColorInfo

class ColorListAdapter :
    BaseQuickAdapter<ColorInfo, BaseViewHolder>(R.layout.item_color_selct_list) {
    var singleSelect = false
    private var previousPosition = -1
    /**
     * The activity replaces this with its own list by reference, then returns that same list as
     * its result.
     */
    var selectedList: java.util.ArrayList<ColorInfo> = ArrayList()
    private var checkedPosition = -1
    /**
     * Colours match by id only, so a copy with a different name or value still counts as the same
     * colour.
     */
    private fun isSameColor(current: ColorInfo, colorInfo: ColorInfo): Boolean {
        return colorInfo.id == current.id
    }

    fun toggleSelect(position: Int) {
        val current = getData()[position]
        // In single-select mode a tap on an already-selected item falls to the else branch, so the
        // checked item stays chosen.
        if (current.selected && !singleSelect) {
            CollectionUtils.removeIf(
                selectedList
            ) { obj: ColorInfo ->
                val selectedColor = obj
                isSameColor(current, selectedColor)
            }
        } else {
            if (!singleSelect) {
                selectedList.add(current)
            } else {
                selectedList.clear()
                selectedList.add(current)
            }
        }
        // exclusive only
        if (singleSelect) {
            // checkedPosition stays -1 until set, so the first pick has no previous row to clear.
            if (checkedPosition >= 0) {
                previousPosition = checkedPosition
                getData()[previousPosition].selected = false
                notifyItemChanged(previousPosition)
            }
            checkedPosition = position
            getData()[checkedPosition].selected = true
            notifyItemChanged(checkedPosition)
        } else { // Normal selector
            current.selected = !current.selected
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ColorInfo) {
        // A colour value of 0 is treated as "no colour" and shows a placeholder drawable instead
        // of a swatch.
        if (item.color != 0) {
            holder.setBackgroundColor(R.id.vColor, item.color)
        } else {
            holder.setBackgroundRes(R.id.vColor, R.drawable.ic_no_color)
        }
        holder.setText(R.id.tvColoName, item.name)
        if (!singleSelect) {
            holder.setVisible(R.id.ivColorSelect, item.selected)
        }
    }

    /**
     * Called while loading so onBindViewHolder draws the check on pos; it does not touch any
     * item's selected flag.
     */
    fun setInitialPosition(pos: Int) {
        checkedPosition = pos
        previousPosition = checkedPosition
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (singleSelect) {
            holder.getView<View>(R.id.ivColorSelect)?.visibility =
                if (position == checkedPosition) View.VISIBLE else View.INVISIBLE
        }
    }
}
