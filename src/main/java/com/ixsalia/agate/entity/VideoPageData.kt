package com.ixsalia.agate.entity

import com.squareup.moshi.JsonClass

/**
 * The answer of the course list: its subjects, categories and sort orders, and the page.
 */
@JsonClass(generateAdapter = true)
data class VideoPageData(val subjectMap: List<ItemKeyMap>, val categoryMap: List<ItemKeyMap>? = null,
                         val orderMap: List<ItemKeyMap>? = null, val videoPage: VideoPage)
