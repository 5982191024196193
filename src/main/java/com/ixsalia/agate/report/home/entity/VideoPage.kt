package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonClass

/**
 * One page of articles, and how many there are in all.
 */
@JsonClass(generateAdapter = true)
data class VideoPage(val articleList: ArrayList<ArticleList>? = null, val totalCount: Long)
