/*
 * Supplies labels to a TextSelectAdapter of plain strings by using each string as its own label.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter

class StringItemConverter internal constructor() : TextSelectAdapter.LabelProvider<String> {
    override fun getLabel(item: String): String {
        return item
    }
}
