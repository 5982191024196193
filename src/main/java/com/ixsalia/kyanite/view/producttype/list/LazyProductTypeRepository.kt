/*
 * Wraps a ProductTypeRepository: on the first page request it builds a ProductTypeRemoteRepository
 * from the stored context, and every later request goes to that same instance.
 */
package com.ixsalia.kyanite.view.producttype.list

import android.content.Context
import com.ixsalia.kyanite.entity.ProductTypeEntity

class LazyProductTypeRepository(private val context: Context) : ProductTypeRepository {

    private var repository: ProductTypeRepository? = null

    override fun loadProductTypes(pageSize: Int, pageIndex: Int): MutableList<ProductTypeEntity> {
        return getRepository()!!.loadProductTypes(pageSize, pageIndex)
    }

    /**
     * Returns null only before the first call; after that it returns the cached instance.
     */
    private fun getRepository(): ProductTypeRepository? {
        if (repository == null) {
            repository = ProductTypeRemoteRepository(context)
        }
        return repository
    }
}
