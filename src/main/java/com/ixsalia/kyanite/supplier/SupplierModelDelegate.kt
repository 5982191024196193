/*
 * Forwards every call unchanged to a SupplierRemoteModel that is created lazily.
 */
package com.ixsalia.kyanite.supplier

class SupplierModelDelegate(private val supplierView: SupplierView?): SupplierModel {
    // the remote model is created on first use
    private val remoteModel by lazy { SupplierRemoteModel(supplierView) }

    override fun loadSuppliers(typeID: Long, page: Int, loadMore: Boolean) {
        remoteModel.loadSuppliers(typeID, page, loadMore)
    }

    override fun loadSupplierTypes(page: Int, loadMore: Boolean) {
        remoteModel.loadSupplierTypes(page, loadMore)
    }

    override fun close() {
        // Calling close before any load still creates the remote model, only to dispose its empty
        // set.
        remoteModel.close()
    }
}
