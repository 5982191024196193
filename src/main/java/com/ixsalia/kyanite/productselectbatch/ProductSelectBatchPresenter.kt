/*
 * Loads batches page by page for the view. Each call first sets the shared pageIndex, then wraps
 * the blocking source.fetchBatches call in an Observable and passes it through
 * subscribeOnIoObserveOnMain. The result callbacks then show or append the rows, set the no-more
 * flag and finish the matching indicator. detach must be called when the view goes away.
 */
package com.ixsalia.kyanite.productselectbatch

import android.content.Context
import com.ixsalia.agate.R
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class ProductSelectBatchPresenter(
    private val mContext: Context,
    val mView: ProductSelectBatchView
) {
    private val source: BatchDataSource = LazyBatchSource(mContext)
    private val disposables = CompositeDisposable()
    /**
     * This 0-based index is shared by refresh and load more. A refresh asks for page 0, and two
     * load-mores after it ask for pages 1 and 2.
     */
    private var pageIndex = 0

    fun detach() {
        // Once it is disposed, a CompositeDisposable also disposes anything added to it later, so
        // loads started after detach never deliver results.
        disposables.dispose()
    }

    fun loadBatches(isRefresh: Boolean, productId: Long) {
        if (isRefresh) {
            pageIndex = 0
        } else {
            pageIndex++
        }
        disposables.add(
            Observable.create<List<BatchEntity>> { emitter ->
                emitter.onNext(source.fetchBatches(20, pageIndex, productId))
                emitter.onComplete()
            }
                .subscribeOnIoObserveOnMain()
                .subscribe(
                    { result ->
                        if (isRefresh) {
                            mView.showBatches(result)
                        } else {
                            mView.appendBatches(result)
                        }
                        // A short page, for example 7 rows, turns load more off. A full page of
                        // exactly 20 leaves it on, even if the next page turns out to be empty.
                        mView.setNoMoreData(result.size < 20)
                    },
                    { error ->
                        error.printStackTrace()
                        mView.showError(R.string.pos_stock_inventory_load_data_fail)
                    },
                    {
                        // The indicator that is finished matches the kind of load that started
                        // this call.
                        if (isRefresh) {
                            mView.finishRefresh()
                        } else {
                            mView.finishLoadMore()
                        }
                    }
                )
        )
    }
}
