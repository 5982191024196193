/*
 * Callbacks StockReportPresenter uses to deliver loaded stock totals or a toast message resource
 * id.
 */
package com.ixsalia.kyanite.view.main.mainreport.stock

import com.ixsalia.kyanite.entity.MainProductStockEntity

interface StockReportView {
    fun showStockStats(stats: MainProductStockEntity)
    fun showToast(resId: Int)
}
