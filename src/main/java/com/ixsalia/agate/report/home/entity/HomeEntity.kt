package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonClass

/**
 * One page of the home feed: the banners (first page only) and the recommendations.
 */
@JsonClass(generateAdapter = true)
data class HomeEntity(val picList: ArrayList<PicList>? = null, val recommendList: ArrayList<RecommendList>? = null)
