/*
 * Lets the presenter hand the loaded stock summary to the screen.
 */
package com.ixsalia.kyanite.view.main.mainstock

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.MainProductStockEntity

interface MainStockView : BaseView {
    fun showProductStock(stock: MainProductStockEntity)
}
