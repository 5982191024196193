/*
 * Loads size groups off the main thread and passes them to the attached ClothTypeListView.
 * attachView must run before loadClothTypes, because it builds the repository from the view's
 * context. The repository call runs on an IO thread, and the result, error and completion
 * callbacks are delivered on the main thread.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.product.models.ClothesSizeGroup
import io.reactivex.Observable

class ClothTypeListPresenter : BasePresenter<ClothTypeListView>() {
    private lateinit var productListRepository: ClothTypeRepository

    override fun attachView(view: ClothTypeListView) {
        super.attachView(view)
        // This throws if the view returns a null context.
        productListRepository = LazyClothTypeRepository(this.view?.getContext()!!)
    }

    fun loadClothTypes() {
        addDisposable(
            Observable.create<List<ClothesSizeGroup>> {
                // An exception thrown here is routed by Observable.create to the error callback
                // below.
                it.onNext(productListRepository.getClothSizeGroups())
                it.onComplete()
            }.subscribeOnIoObserveOnMain()
                .subscribe(
                    { view!!.showClothSizeGroups(it) },
                    { e ->
                        e.printStackTrace()
                        // hideLoading is passed as the completion callback, so it is also called
                        // here on the error path.
                        view?.hideLoading()
                        view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                    }) { view?.hideLoading() }
        )
    }
}
