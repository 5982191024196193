/*
 * Keeps one page counter for types and one for suppliers and forwards each request to the model. A
 * fresh load resets its counter to 0; load-more increments it first, so successive requests ask
 * for pages 0, 1, 2.
 */
package com.ixsalia.kyanite.supplier

class SupplierListPresenter(private val mView: SupplierView) {
    /**
     * The model gets the same view, so results go straight to the view, not back through the
     * presenter.
     */
    private var model: SupplierModel? = SupplierModelDelegate(mView)
    private var typePage: Int = 0
    private var supplierPage: Int = 0

    fun release() {
        model?.close()
    }

    fun loadSuppliers(typeId: Long, loadMore: Boolean) {
        if (loadMore) {
            ++supplierPage
        } else {
            supplierPage = 0
        }
        model?.loadSuppliers(typeId, supplierPage, loadMore)
    }

    fun loadSupplierTypes(loadMore: Boolean) {
        if (loadMore) {
            ++typePage
        } else {
            typePage = 0
        }
        model?.loadSupplierTypes(typePage, loadMore)
    }
}
