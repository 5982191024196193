package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonClass

/**
 * A banner of the home page: its image, where a tap goes (url) and what that is (type: a web page
 * or a course).
 */
@JsonClass(generateAdapter = true)
data class PicList(val id: Long, val imageUrl: String, val url: String, val type: String) {
    companion object {
        /** The url is a web page. */
        fun typeLink(): String = "link"

        /** The url is the id of a course. */
        fun typeCourse(): String = "course"
    }
}
