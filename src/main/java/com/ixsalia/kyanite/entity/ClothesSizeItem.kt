/*
 * Wraps a clothes size record and its size list as a multi-type list row whose view type comes
 * from itemTypes.
 */
package com.ixsalia.kyanite.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ixsalia.product.models.ClothesSizeInfo
import com.ixsalia.product.models.SizeInfo
import java.io.Serializable

data class ClothesSizeItem(
    val clothesSizeInfo: ClothesSizeInfo,
    var itemTypes: Int = -1,
    var sizeInfoList: ArrayList<SizeInfo>
) : MultiItemEntity,
    Serializable {
    var isDelete = false
    var isFromUpdate = false
    /**
     * Returns -1 unless itemTypes was given or later changed.
     */
    override fun getItemType() = itemTypes
}
