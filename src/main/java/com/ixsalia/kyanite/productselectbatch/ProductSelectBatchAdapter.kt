/*
 * Fills each row of the batch list with three texts: the batch id, the creation time as a date,
 * and the supplier name.
 */
package com.ixsalia.kyanite.productselectbatch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.util.MoneyUtils
import java.util.Date

/**
 * 商品选择数据adapter
 */
class ProductSelectBatchAdapter : BaseQuickAdapter<BatchEntity, BaseViewHolder>(
    R.layout.item_product_select_batch_item
) {
    override fun convert(holder: BaseViewHolder, item: BatchEntity) {
        holder.setText(R.id.tvBatchName, item.batchId.toString())
        holder.setText(
            R.id.tvBatchDate,
            MoneyUtils.formatDate(false, Date(item.createTime))
        )
        holder.setText(R.id.tvProductName, item.supplierName)
    }
}
