/*
 * Serializable supplier type holding a non-null id and name.
 */
package com.ixsalia.kyanite.entity

import java.io.Serializable

data class SupplierTypeEntity(
    val id:Long,
    val name:String
):Serializable {
}
