package com.ixsalia.agate.more.ordercode

import com.ixsalia.agate.ui.dialog.PosSelectDialog
import com.ixsalia.kyanite.ordercode.OrderTablesEntity

/**
 * A table picked in the order-code screen's table dialog.
 */
class TableSelectListener(private val tables: ArrayList<OrderTablesEntity>,
                          private val activity: OrderCodeBindingActivity) : PosSelectDialog.SelectListener {
    override fun onSelect(position: Int) {
        activity.setTableText(tables[position].name)
        activity.mPresenter.setTablePosition(position)
    }
}
