/*
 * Screen that shows product count, stock quantity, stock cost value and stock sale value. onCreate
 * binds the layout, wires the back button and asks the presenter to load. The presenter later
 * calls showStockStats or showToast on this activity through StockReportView. onDestroy disposes
 * the presenter.
 */
package com.ixsalia.kyanite.view.main.mainreport.stock

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import statusbar.StatusBarUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.databinding.ActivityStockReportBinding
import com.ixsalia.kyanite.entity.MainProductStockEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener

class StockReportActivity : ComponentActivity(), StockReportView {

    private var binding: ActivityStockReportBinding? = null
    /**
     * Built during construction with this activity as its view; it makes no request until initData
     * calls loadStock.
     */
    private val presenter = StockReportPresenter(this@StockReportActivity)

    private fun setupTitleBar() {
        binding?.titleBar?.leftTextView?.let {
            it.setOnSingleClickListener {
                onBackPressed()
            }
        }
    }

    override fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    fun initData() {
        presenter.loadStock()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be set before initData, because showStockStats writes through it and each
        // access is skipped while it is null.
        binding = DataBindingUtil.setContentView(this@StockReportActivity, R.layout.activity_stock_report)
        setupTitleBar()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops a pending load, so neither callback runs after the screen is destroyed.
        presenter.dispose()
    }

    override fun showStockStats(stats: MainProductStockEntity) {
        binding?.tvProductTotalNumber?.text = "${getString(R.string.total_product_count)}:${ToastUtils.formatNumber(stats.singleGoodsAmount)}"
        // A null stock amount shows "0.000"; any other amount is formatted with three decimals.
        binding?.tvStockTotalNumber?.text = "${getString(R.string.total_product_stock_count)}:${if (stats.stockAmount == null) "0.000" else ToastUtils.formatDecimal(stats.stockAmount!!, 3)}"
        val isOnline = App.application.loginUserInfo?.isOnline!!
        // Cost price is shown only when the logged-in user's isOnline is true; otherwise the
        // no-permission text is shown in its place.
        if (isOnline) {
            binding?.tvStockCostPrice?.text = ToastUtils.formatNumber(stats.stockTotalCostPrice)
        } else {
            binding?.tvStockCostPrice?.text = getString(R.string.pos_no_permission) ?: ""
        }

        binding?.tvStockSalePrice?.text = ToastUtils.formatNumber(stats.stockTotalSalePrice)
    }
}
