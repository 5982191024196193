/*
 * Forwards every ProductEditDataSource call to a ProductEditRemoteDataSource and returns its
 * result unchanged. The remote source is built from the held Context on the first call, so
 * creating the proxy builds nothing. Every later call reuses that one instance.
 */
package com.ixsalia.kyanite.view.product.productedit

import android.content.Context
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import http.ApiResponse

/**
 * 商品编辑数据源代理，延迟创建 [ProductEditRemoteDataSource] 并将各方法委托给它。
 */
class ProductEditDataSourceProxy(
    private val context: Context
) : ProductEditDataSource {

    /**
     * Stays null until the first call goes through getDelegate, then holds the single remote
     * instance that every method uses.
     */
    private var delegate: ProductEditDataSource? = null

    /** 延迟初始化远程数据源 */
    private fun getDelegate(): ProductEditDataSource {
        if (delegate == null) {
            delegate = ProductEditRemoteDataSource(context)
        }
        // The branch above has just assigned a value if there was none, so this non-null assertion
        // has a value to return.
        return delegate!!
    }

    /** 获取商品分类列表 */
    override fun getProductTypes(pageSize: Int, pageIndex: Int): ArrayList<ProductTypeEntity> {
        return getDelegate().getProductTypes(pageSize, pageIndex)
    }

    /** 删除商品 */
    override fun deleteProduct(productEntityID: Long?): Boolean {
        return getDelegate().deleteProduct(productEntityID)
    }

    /** 批量创建服装商品（含多规格） */
    override fun createClothProduct(productEntity: ClothProductEntity?): ApiResponse {
        return getDelegate().createClothProduct(productEntity)
    }

    /** 创建单个成员商品 */
    override fun createProduct(productEntity: ProductEntity?): Boolean {
        return getDelegate().createProduct(productEntity)
    }

    /** 更新单个成员商品 */
    override fun updateProduct(productEntity: ProductEntity?): Boolean {
        return getDelegate().updateProduct(productEntity)
    }

    /** 批量更新服装商品 */
    override fun updateClothProduct(productEntity: ClothProductEntity?): ApiResponse {
        return getDelegate().updateClothProduct(productEntity)
    }

    /** 查询服装商品详情 */
    override fun getClothProduct(productID: Long): ClothProductEntity {
        return getDelegate().getClothProduct(productID)
    }

    /** 查询单个成员商品详情 */
    override fun getProduct(productID: Long): ProductEntity {
        return getDelegate().getProduct(productID)
    }
}
