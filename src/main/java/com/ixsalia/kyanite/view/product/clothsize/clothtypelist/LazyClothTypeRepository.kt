/*
 * Delegates to a RemoteClothTypeRepository, which is built from the context on first use and then
 * reused for later calls.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import android.content.Context
import com.ixsalia.product.models.ClothesSizeGroup

class LazyClothTypeRepository(private val context: Context) : ClothTypeRepository {
    private var remoteRepository : ClothTypeRepository? = null
        get() {
            if(field == null) {
                field = RemoteClothTypeRepository(context)
            }
            return field
        }
    override fun getClothSizeGroups(): MutableList<ClothesSizeGroup> {
        return remoteRepository!!.getClothSizeGroups()
    }

}
