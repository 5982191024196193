/*
 * Binds each ClothesSizeGroup in the list to an item_size_type_list row, showing only its group
 * name; BaseQuickAdapter handles row creation and the backing data list.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.agate.R
import com.ixsalia.product.models.ClothesSizeGroup

class ClothSizeListTypeAdapter
    : BaseQuickAdapter<ClothesSizeGroup, BaseViewHolder>(R.layout.item_size_type_list) {

    override fun convert(holder: BaseViewHolder, item: ClothesSizeGroup) {
        holder.setText(R.id.tvSizeTypeName, item.groupName)
    }
}
