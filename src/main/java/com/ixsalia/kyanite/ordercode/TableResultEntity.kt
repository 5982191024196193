/*
 * Holds one optional table string, which may be null.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TableResultEntity(
        val table: String?): Serializable
