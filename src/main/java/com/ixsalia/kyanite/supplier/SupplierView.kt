/*
 * Callbacks the remote model uses to deliver results: the show methods replace a list, the append
 * methods add the next page, and onError passes a message to display.
 */
package com.ixsalia.kyanite.supplier

import com.ixsalia.kyanite.entity.SupplierEntity
import com.ixsalia.kyanite.entity.SupplierTypeEntity

interface SupplierView {
    fun showSuppliers(data: ArrayList<SupplierEntity>)
    fun appendSuppliers(data: ArrayList<SupplierEntity>)
    fun showSupplierTypes(data: ArrayList<SupplierTypeEntity>)
    fun appendSupplierTypes(data: ArrayList<SupplierTypeEntity>)
    fun onError(msg: String)
}
