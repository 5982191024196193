package com.ixsalia.agate.entity

import com.squareup.moshi.JsonClass

/**
 * One page of courses, and how many there are in all.
 */
@JsonClass(generateAdapter = true)
data class VideoPage(val totalCount: String, val videoList: List<BusinessStrategyListItem>)
