/*
 * Binds each ShopAccount to a shop_list_item row, putting its shop name and phone into two text
 * views. A null item passes null text to both views.
 */
package com.ixsalia.kyanite.view.main.report

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ShopAccount

class ShopListQueryAdapter(data: List<ShopAccount?>) :
    BaseQuickAdapter<ShopAccount?, BaseViewHolder>(
        R.layout.shop_list_item, data,
    ) {
    protected override fun convert(helper: BaseViewHolder?, item: ShopAccount?) {
        if (helper != null) {
            helper.setText(R.id.shop_name, item?.shopName)
        }
        if (helper != null) {
            helper.setText(R.id.shop_phone, item?.phone)
        }
    }
}
