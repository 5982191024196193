/*
 * Binds each supplier row, filling name, phone and remark (the latter two formatted into string
 * resources), and marks the row whose position equals selectedPosition by activating the bg view.
 */
package com.ixsalia.kyanite.supplier

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.SupplierEntity

class SupplierListAdapter : BaseQuickAdapter<SupplierEntity, BaseViewHolder>(R.layout.item_supplier_list){
    /**
     * Minus one matches no row, so nothing is highlighted until a row is chosen.
     */
    private var selectedPosition: Int = -1
    private var previousPosition : Int = -1

    override fun convert(helper: BaseViewHolder, item: SupplierEntity) {
        helper.setText(R.id.tv_supplier_name, item.name)
            .setText(R.id.tv_supplier_phone, String.format(mContext.getString(R.string.pos_supplier_list_phone), item.phone))
            .setText(R.id.tv_supplier_remark, String.format(mContext.getString(R.string.pos_supplier_list_remark), item.remark))
    }
    fun setSelectedPosition(position: Int) {
        // Only records the position without notifying; the activity finishes right after calling
        // this.
        this.selectedPosition = position
        this.previousPosition = position
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Activation lets the row background's state drawable show selection; every bind resets
        // it, so recycled views don't keep a stale highlight.
        val selected = selectedPosition == position
        holder.getView<View>(R.id.bg)?.isActivated = selected
    }
}
