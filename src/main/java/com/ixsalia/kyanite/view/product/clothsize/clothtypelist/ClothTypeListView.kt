/*
 * Contract the list screen implements, so the presenter can hand it loaded size groups.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.product.models.ClothesSizeGroup

interface ClothTypeListView : BaseView {
    fun showClothSizeGroups(list: List<ClothesSizeGroup>)
}
