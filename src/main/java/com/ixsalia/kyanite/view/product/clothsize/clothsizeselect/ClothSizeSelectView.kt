/*
 * Contract through which ClothSizeSelectPresenter hands loaded size groups to its screen,
 * implemented by ClothSizeActivity.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeselect

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.product.models.ClothesSizeGroup

interface ClothSizeSelectView : BaseView {
    fun showClothesSizeGroups(sizeGroups: List<ClothesSizeGroup>)
}
