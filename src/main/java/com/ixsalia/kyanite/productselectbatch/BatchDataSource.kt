/*
 * Defines a paged lookup of one product's batches by page size and index.
 */
package com.ixsalia.kyanite.productselectbatch

interface BatchDataSource {
    fun fetchBatches(pageSize: Int, pageIndex: Int, productId: Long): List<BatchEntity>
}
