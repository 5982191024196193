/*
 * Lists the callbacks the presenter uses to deliver page results, report failures and stop the
 * refresh or load-more indicator.
 */
package com.ixsalia.kyanite.productselectbatch

interface ProductSelectBatchView {
    fun showBatches(list: List<BatchEntity>)

    fun appendBatches(list: List<BatchEntity>)

    fun setNoMoreData(noMore: Boolean)

    fun showError(code: Int)

    fun finishRefresh()

    fun finishLoadMore()
}
