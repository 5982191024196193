/*
 * Holds a record with a numeric id and a name, both required.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderTablesEntity(
        val id: Long,
        val name: String): Serializable
