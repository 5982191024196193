package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonClass

/**
 * A recommended article or course of the home page (type as PicList's).
 */
@JsonClass(generateAdapter = true)
data class RecommendList(val id: Long, val title: String, val url: String, val showNumDesc: String,
                         val imageUrl: String, val type: String)
