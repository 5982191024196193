/*
 * Declares the product edit screen's data operations: paging product types; loading, creating,
 * updating and deleting plain products; and loading, creating and updating cloth products. Each
 * call is synchronous and returns its result directly, so callers must run it off the main thread.
 * The declared exceptions mark how each call can fail.
 */
package com.ixsalia.kyanite.view.product.productedit

import app.config2.ApiException
import http.ApiResponse
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import org.json.JSONException
import java.io.IOException
import java.util.ArrayList

interface ProductEditDataSource {
    fun getProductTypes(pageSize: Int, pageIndex: Int): ArrayList<ProductTypeEntity>

    fun getProduct(productID: Long): ProductEntity

    @Throws(IOException::class, JSONException::class)
    fun getClothProduct(productID: Long): ClothProductEntity

    @Throws(ApiException::class, JSONException::class)
    fun createProduct(productEntity: ProductEntity?): Boolean

    /**
     * Cloth writes return the raw ApiResponse rather than a success flag.
     */
    @Throws(JSONException::class)
    fun createClothProduct(productEntity: ClothProductEntity?): ApiResponse

    @Throws(JSONException::class)
    fun deleteProduct(productEntityID: Long?): Boolean

    @Throws(ApiException::class, JSONException::class)
    fun updateProduct(productEntity: ProductEntity?): Boolean

    @Throws(JSONException::class)
    fun updateClothProduct(productEntity: ClothProductEntity?): ApiResponse
}
