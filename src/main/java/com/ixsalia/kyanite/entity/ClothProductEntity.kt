/*
 * Extends ProductEntity with mutable spec, attribute and stock lists and a relay carrying the
 * selected option.
 */
package com.ixsalia.kyanite.entity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.ixsalia.agate.R
import com.ixsalia.entity.ProductPicture
import com.ixsalia.kyanite.base.App
import com.ixsalia.product.models.ColorInfo

class ClothProductEntity : ProductEntity() {

    var specList: MutableList<ClothesSizeItem> = mutableListOf()
    var attributeList: ArrayList<ColorInfo> = arrayListOf()
    var stockList: MutableList<ProductPicture> = mutableListOf()
    /**
     * Replays its latest value, so new subscribers first receive the none string.
     */
    val selectedOption = BehaviorRelay.createDefault(App.application.getString(R.string.none))

}
