/*
 * Loads retail products page by page, and the list of product types, on an IO thread, then hands
 * the results to the view on the main thread. Each load registers its subscription with the base
 * presenter through addDisposable.
 */
package com.ixsalia.kyanite.view.product.productlist.retailproduct

import app.config2.ApiConfig
import com.ixsalia.agate.R
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.kyanite.view.product.productlist.base.BaseProductListPresenter
import io.reactivex.Observable
import product.list.ProductListParam

class RetailProductListPresenter(listUrl: String = ApiConfig.retailListUrl) : BaseProductListPresenter<ProductEntity>(listUrl) {

    override fun loadProducts(productListParam: ProductListParam) {
        // A refresh starts again from the first page, otherwise the next page is loaded
        if (productListParam.refresh) {
            productListParam.page = 0
        } else {
            // The page number lives in the shared param object, so repeated non-refresh calls
            // advance it: after a refresh sets page 0, two more loads request pages 1 and then 2.
            ++productListParam.page
        }
        val disposable = Observable.create<List<ProductEntity>> {
            // Each request asks for 20 products.
            it.onNext(dataSource.fetchProducts(20, productListParam))
            it.onComplete()
        }.subscribeOnIoObserveOnMain().subscribe({
            if (productListParam.refresh) {
                view()!!.showProducts(it)
            } else {
                view()?.appendProducts(it)
            }
            // A short page ends the list: 13 returned items sets no-more-data to true, while
            // exactly 20 leaves it false, so one more load may come back empty.
            view()?.setNoMoreData(it.size < 20)
        }, {
            it.printStackTrace()
            view()!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
            if (productListParam.refresh) {
                view()?.hideLoading()
            } else {
                view()?.showLoading()
            }
        }, {
            if (productListParam.refresh) {
                view()?.hideLoading()
            } else {
                view()?.showLoading()
            }
        })
        addDisposable(disposable)
    }

    override fun loadProductTypes() {
        val disposable = Observable.create<ArrayList<ProductTypeEntity>> {
            it.onNext(dataSource.fetchProductTypes(20, 0)!!)
            it.onComplete()
        }.subscribeOnIoObserveOnMain().subscribe({
            // Prepend the "all products" entry
            it.add(0, ProductTypeEntity(-1, view()!!.getContext()?.getString(R.string.pos_product_list_all_product)!!))
            // The list shown therefore starts with the entry of id -1, whose label is read through
            // the view's context.
            view()!!.showProductTypes(it)
        }, {
            it.printStackTrace()
            view()!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
        }, {

        })
        addDisposable(disposable)
    }
}
