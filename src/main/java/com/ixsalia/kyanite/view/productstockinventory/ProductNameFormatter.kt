/*
 * Builds a pick-list label from a stock record: name Shirt, color Red, size M and barcode 123 give
 * "Shirt(Red/M /123)", and an empty barcode gives "Shirt(Red/M )".
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.text.TextUtils
import com.ixsalia.entity.StockRecord
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter

class ProductNameFormatter : TextSelectAdapter.LabelProvider<StockRecord> {
    override fun getLabel(item: StockRecord): String {
        var barcode = item.barcode
        barcode = if (TextUtils.isEmpty(barcode)) "" else "/$barcode"
        val description = String.format("(%s/%s %s)", item.colorInfo.name, item.sizeInfo.name, barcode)
        return item.productName + description
    }
}
