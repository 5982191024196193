package com.ixsalia.kyanite.view.product.productlist.base

import com.ixsalia.kyanite.base.BasePresenter

/**
 * Presenter base of the product list screens: subclasses load products and types from
 * [dataSource], which reads the list at [listUrl].
 */
abstract class BaseProductListPresenter<S>(private val listUrl: String) :
        BasePresenter<ProductListView<S>>(), ProductListPresenter<S> {

    lateinit var dataSource: ProductListDataSource

    override fun attachView(view: ProductListView<S>) {
        super.attachView(view)
        dataSource = RemoteProductListDataSource(listUrl)
    }

    fun view(): ProductListView<S>? = view
}
