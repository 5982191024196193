/*
 * Shows each stock-manage product row with its name (sizeValue) and quantity; only an adapter
 * built with mode 5 also fills in stock price and amount.
 */
package com.ixsalia.kyanite.view.productstockmanage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.StockManageProductEntity

class ProductStockManageAdapter(layoutId: Int, private val mode: Int) :
    BaseQuickAdapter<StockManageProductEntity, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: StockManageProductEntity) {
        holder.setText(R.id.productName, item.sizeValue)
            .setText(R.id.productQty, item.nProductQty.toString())
        if (mode == 5) {
            holder.setText(R.id.stockPrice, item.fStockPrice.toString())
                .setText(R.id.amount, item.amount.toString())
            // Price and amount are passed to setGone with false when the login info reports the
            // user is not online, so these two columns depend on the online flag as well as on the
            // mode.
            if (!App.application.loginUserInfo?.isOnline!!) {
                holder.setGone(R.id.stockPrice, false)
                holder.setGone(R.id.amount, false)
            }
        }
    }
}
