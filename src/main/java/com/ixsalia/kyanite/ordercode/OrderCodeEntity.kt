/*
 * Order code payload: a table type plus optional areas, each holding tables.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderCodeEntity(
        val tableType: Int,
        val tables: ArrayList<OrderAreaEntity>? = null
) : Serializable
