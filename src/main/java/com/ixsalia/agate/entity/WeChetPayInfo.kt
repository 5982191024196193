package com.ixsalia.agate.entity

import com.squareup.moshi.JsonClass

/**
 * What the WeChat app needs to pay an order (its app payment request).
 */
@JsonClass(generateAdapter = true)
data class WeChetPayInfo(val appid: String, val noncestr: String, val packagevalue: String, val partnerid: String,
                         val prepayid: String, val sign: String, val timestamp: String)
