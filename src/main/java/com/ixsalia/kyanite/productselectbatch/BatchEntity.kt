/*
 * Holds one batch row, and is Serializable so the activity can return it as an Intent extra.
 */
package com.ixsalia.kyanite.productselectbatch

import java.io.Serializable

data class BatchEntity(
        val batchId: Long,
        val quantity: Double,
        val supplierId: String,
        val supplierName: String,
        val createTime: Long,
        val createTimeDesc: String
) : Serializable
