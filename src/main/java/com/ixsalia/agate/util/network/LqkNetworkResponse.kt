package com.ixsalia.agate.util.network

import com.squareup.moshi.JsonClass

/**
 * An answer of the server: whether it worked, its code and message, and its data.
 */
@JsonClass(generateAdapter = true)
data class LqkNetworkResponse<T>(val result: Boolean, val msg_no: Int, val message: String, val data: T? = null)
