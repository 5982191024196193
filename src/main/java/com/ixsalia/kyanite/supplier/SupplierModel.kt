/*
 * Contract for loading pages of suppliers and supplier types, and for releasing outstanding work
 * on close.
 */
package com.ixsalia.kyanite.supplier

interface SupplierModel {
    fun loadSuppliers(typeID: Long, page: Int, loadMore: Boolean)
    fun loadSupplierTypes(page: Int, loadMore: Boolean)
    fun close()
}
