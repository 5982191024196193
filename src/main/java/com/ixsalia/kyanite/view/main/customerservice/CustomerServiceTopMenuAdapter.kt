/*
 * Binds each MenuItem2 into a customer-service grid cell, showing its pro badge when isPro is set
 * and its title, with empty text for a null item.
 */
package com.ixsalia.kyanite.view.main.customerservice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import menu.MenuItem2

class CustomerServiceTopMenuAdapter : BaseQuickAdapter<MenuItem2, BaseViewHolder>(R.layout.item_main_customer_service_top_menu) {
    override fun convert(holder: BaseViewHolder, item: MenuItem2?) {
        holder.setVisible(R.id.tv_pro, item?.isPro ?: false)
        holder.setText(R.id.tvTitle, item?.title ?: "")
    }
}
