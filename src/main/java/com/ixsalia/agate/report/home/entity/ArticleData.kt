package com.ixsalia.agate.report.home.entity

import com.ixsalia.agate.entity.ItemKeyMap
import com.squareup.moshi.JsonClass

/**
 * The answer of the news list: the categories and sort orders to filter by, and the page.
 */
@JsonClass(generateAdapter = true)
data class ArticleData(val categoryMap: List<ItemKeyMap>? = null, val orderMap: List<ItemKeyMap>? = null,
                       val videoPage: VideoPage)
