/*
 * Abstracts fetching one page of product types by page size and page index.
 */
package com.ixsalia.kyanite.view.producttype.list

import com.ixsalia.kyanite.entity.ProductTypeEntity

interface ProductTypeRepository {

    fun loadProductTypes(pageSize: Int, pageIndex: Int): MutableList<ProductTypeEntity>

}
