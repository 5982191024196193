/*
 * Declares the data calls a product list needs: a page of product entities, a page of product
 * types, and products as string maps, where only the map call declares IO or JSON failures.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import product.list.ProductListParam
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException

interface ProductListDataSource {
    fun fetchProducts(pageSize: Int, productListParam: ProductListParam): List<ProductEntity>
    fun fetchProductTypes(pageSize: Int, pageIndex: Int): ArrayList<ProductTypeEntity>?

    @Throws(IOException::class, JSONException::class)
    fun fetchProductMaps(pageSize: Int, productListParam: ProductListParam): List<HashMap<String, String>>
}
