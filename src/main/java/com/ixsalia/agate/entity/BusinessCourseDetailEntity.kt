package com.ixsalia.agate.entity

import com.squareup.moshi.JsonClass

/**
 * A course: its chapters, description, detail images (addresses separated by commas), whether the
 * shop bought it, its cover (mainImage), prices and title.
 */
@JsonClass(generateAdapter = true)
data class BusinessCourseDetailEntity(val chapter: List<Chapter>, val desc: String, val detailImages: String,
                                      val hasBuy: Boolean, val id: String, val mainImage: String,
                                      val originalPrice: String, val price: String, val title: String)
