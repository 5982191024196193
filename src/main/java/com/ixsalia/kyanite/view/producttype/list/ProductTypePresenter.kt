/*
 * Loads product types in pages of 20 on the IO thread and pushes the results to the attached view
 * on the main thread. attachView must run before loadProducts, because it creates the repository
 * from the view's context.
 */
package com.ixsalia.kyanite.view.producttype.list

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import io.reactivex.Observable

class ProductTypePresenter : BasePresenter<ProductTypeView>() {

    /**
     * Zero-based page counter: a refresh resets it to 0, and each load-more increments it before
     * the request, so the first load-more after a refresh asks for page 1.
     */
    private var pageIndex = 0
    private lateinit var repository: ProductTypeRepository

    override fun attachView(view: ProductTypeView) {
        super.attachView(view)
        repository = LazyProductTypeRepository(view?.getContext()!!)
    }

    fun loadProducts(refresh: Boolean) {
        if (refresh) {
            pageIndex = 0
        } else {
            pageIndex++
        }
        addDisposable(
                Observable.create<MutableList<ProductTypeEntity>> {
                    it.onNext(repository.loadProductTypes(20, pageIndex))
                    it.onComplete()
                }.subscribeOnIoObserveOnMain()
                        .subscribe({
                            if (refresh) {
                                view!!.showProductTypes(it)
                            } else {
                                view?.appendProductTypes(it)
                            }
                            // A short page ends paging: 20 items keep load-more enabled, while 13
                            // items, or the empty list a failed request returns, disable it.
                            view?.setNoMoreData(it.size < 20)
                        }, {
                            it.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                        }, {
                            // Finishes the refresh or the load-more state of the view
                            if (refresh) {
                                view?.hideLoading()
                            } else {
                                view?.showLoading()
                            }
                        })
        )
    }
}
