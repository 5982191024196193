/*
 * Location record of eight required strings, serializable, read and written by the generated Moshi
 * adapter BaiDuLocationEntityJsonAdapter.
 */
package com.ixsalia.kyanite.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BaiDuLocationEntity(
        val longitude: String,
        val latitude: String,
        val province: String,
        val city: String,
        val area: String,
        val street: String,
        val address: String,
        val poi: String
) : Serializable {
        /**
         * No-argument form with every field empty.
         */
        constructor() : this("", "", "", "", "", "", "", "")
}
