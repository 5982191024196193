/*
 * Binds StockRecord rows into inventory list items. A verifiable record shows its name with a
 * colour/size/barcode suffix, the old stock, the counted weight, their difference and a reason
 * label. Any other record shows only the name and the old stock. setReasonArray must run before
 * the first verifiable record is bound, because the lateinit array is read during binding.
 */
package com.ixsalia.kyanite.view.product.productlist

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.entity.StockRecord

class ProductStockInventoryAdapter : BaseQuickAdapter<StockRecord, BaseViewHolder>(R.layout.item_product_stock_inventory_item) {
    private lateinit var stringArray: Array<String>
    override fun convert(holder: BaseViewHolder, item: StockRecord) {
        // A missing barcode adds nothing, so colour Red, size M and barcode 123 give "(Red/M
        // /123)", while no barcode gives "(Red/M )".
        val barcode = if (TextUtils.isEmpty(item.barcode)) "" else "/" + item.barcode
        val productInfo = String.format("(%s/%s %s)", item.colorInfo.name, item.sizeInfo.name, barcode)
        if (item.verifiable) {
            // The change is weight minus old stock, so 12 counted against 10 shows "2" and 8
            // against 10 shows "-2". inventoryReasonId is used directly as an index into the
            // reason array and must lie within it.
            holder.setText(R.id.tvProductName, item.productName + productInfo)
                    .setText(R.id.tvStockQuantity, mContext.getString(R.string.product_stock_inventory_stock_quantity) + " " + item.oldStockQuantityText)
                    .setText(R.id.tvQuantity, mContext.getString(R.string.product_stock_inventory_qunantity) + " " + item.weightText)
                    .setText(R.id.tvChangeQty, (item.weight - item.oldStockQuantity).toString())
                    .setText(R.id.tvReason, mContext.getString(R.string.product_stock_inventory_stock_reason) + stringArray[item.inventoryReasonId])
        } else {
            // The three fields are cleared explicitly because holders are recycled, and they could
            // otherwise keep the text of a verifiable row bound earlier.
            holder.setText(R.id.tvProductName, item.productName + productInfo)
                    .setText(R.id.tvStockQuantity, mContext.getString(R.string.product_stock_inventory_stock_quantity) + " " + item.oldStockQuantityText)
                    .setText(R.id.tvQuantity, "")
                    .setText(R.id.tvChangeQty, "")
                    .setText(R.id.tvReason, "")
        }
    }

    fun setReasonArray(stringArray: Array<String>) {
        this.stringArray = stringArray
    }
}
