/*
 * Serializable supplier record in which only typeId is required.
 */
package com.ixsalia.kyanite.entity

import java.io.Serializable

data class SupplierEntity(
    val id: Long?,
    val typeId: Long,
    val name: String?,
    val phone: String?,
    val remark: String?
) : Serializable {
    /**
     * Sets only typeId and leaves every other field null.
     */
    constructor(typeId: Long) : this(null, typeId, null, null, null)
}
