/*
 * Contract for loading one product type by ID and for creating, updating or deleting it.
 */
package com.ixsalia.kyanite.view.producttype.edit

import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductTypeEditRepository {
    fun getProductType(typeID: Long): ProductTypeEntity
    fun saveProductType(typeEntity: ProductTypeEntity, operationType: Int): Boolean

}
