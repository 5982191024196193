/*
 * Renders the sizes of one group with a selection mark. In multi-select mode the mark follows each
 * SizeInfo.selected flag, which bindSizes seeds from the activity's selection and selectItem
 * toggles. In single-select mode it follows one tracked row position, set by
 * updateSelectedPosition and selectItem.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeselect

import android.view.View
import app.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.product.models.SizeInfo

class ClothSizeInfoAdapter :
    BaseQuickAdapter<SizeInfo, BaseViewHolder>(R.layout.item_size_info_selct_list) {
    private var selectedSizes: ArrayList<SizeInfo>? = null
    var isSelectMode = false
    var isSingleSelect = false;
    /**
     * Row showing the single-select mark; starts at row 0.
     */
    private var selectedPosition = 0
    private var previousPosition = 0

    /**
     * In single mode only the marked position moves, refreshing the old and new rows: with the
     * mark on row 2, tapping row 5 turns row 2 INVISIBLE and row 5 VISIBLE. In multi mode the
     * item's selected flag is flipped.
     */
    fun selectItem(position: Int) {
        val sizeInfo = data[position]

        if (isSingleSelect) {
            previousPosition = selectedPosition
            notifyItemChanged(previousPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition);
            return
        }

        sizeInfo.selected = !sizeInfo.selected
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: SizeInfo) {
        helper.setText(R.id.tvSizeInfoName, item.name)
        // 如果是多选模式显示选中的图标
        if (!isSingleSelect && isSelectMode) {
            helper.setVisible(R.id.ivSizeSelect, item.selected)
        }
    }

    /**
     * Sets both positions without refreshing, so callers follow it with bindSizes, whose
     * setNewData redraws every row.
     */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position;
        previousPosition = position
    }

    /**
     * Replaces the rows and recomputes each item's selected flag from sizes by code; the predicate
     * writes each comparison into info.selected and returns it, so the flag holds the last
     * comparison the scan makes.
     */
    fun bindSizes(sizeInfos: List<SizeInfo>, sizes: ArrayList<SizeInfo>) {
        setNewData(sizeInfos)
        selectedSizes = sizes
        for (info in sizeInfos) {
            CollectionUtils.anyMatch(sizes) { size ->
                info.selected = size.code == info.code
                info.selected
            }
        }

    }

    /**
     * In single mode the mark is decided by row position here, after the base binding has run
     * convert.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (isSingleSelect && isSelectMode) {
            val v = holder.getView<View>(R.id.ivSizeSelect)
            v?.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        }
    }
}
