package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonClass

/**
 * An article of the industry news.
 */
@JsonClass(generateAdapter = true)
data class ArticleList(val id: Long, val imageUrl: String, val url: String, val title: String, val desc: String,
                       val showNum: String, val source: String, val createDate: String, val showNumDsc: String)
