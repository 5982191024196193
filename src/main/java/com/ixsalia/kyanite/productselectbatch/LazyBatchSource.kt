/*
 * Forwards every fetch to a RemoteBatchSource that is built on the first call and reused after
 * that.
 */
package com.ixsalia.kyanite.productselectbatch

import android.content.Context

class LazyBatchSource(private var context: Context) : BatchDataSource {
    private var source: BatchDataSource? = null

    private fun getSource(): BatchDataSource {
        if (source == null) {
            source = RemoteBatchSource(context)
        }
        // The !! holds because the branch above assigns source whenever it was null.
        return source!!
    }

    override fun fetchBatches(pageSize: Int, pageIndex: Int, productId: Long): List<BatchEntity> {
        return getSource().fetchBatches(pageSize, pageIndex, productId)
    }
}
