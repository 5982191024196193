/*
 * One shop area with its id, name and optional tables, parsed from JSON through Moshi.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderAreaEntity(
        val id: Long, // 店铺区域ID
        val name: String, // 区域名称
        val tables: ArrayList<OrderTablesEntity>? = null
):Serializable
