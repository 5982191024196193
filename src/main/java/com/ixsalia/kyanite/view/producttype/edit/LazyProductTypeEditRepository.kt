/*
 * Creates the network-backed repository only on first use, then passes every load and save to that
 * one cached instance.
 */
package com.ixsalia.kyanite.view.producttype.edit

import android.content.Context

import com.ixsalia.kyanite.entity.ProductTypeEntity

class LazyProductTypeEditRepository(private val context: Context) : ProductTypeEditRepository {
    /**
     * The getter fills this field on first read, so the !! in both overrides cannot fail.
     */
    private var delegate: ProductTypeEditRepository? = null
        get() {
            if (field == null) {
                field = ProductTypeEditRepositoryImpl(context)
            }
            return field
        }

    override fun getProductType(typeID: Long): ProductTypeEntity {
        return delegate!!.getProductType(typeID)
    }

    override fun saveProductType(typeEntity: ProductTypeEntity, type: Int): Boolean {
        return delegate!!.saveProductType(typeEntity, type)
    }
}
