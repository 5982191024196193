package com.ixsalia.agate.entity

import com.squareup.moshi.JsonClass

/**
 * A temporary key to the video service (Aliyun STS) for playing one video.
 */
@JsonClass(generateAdapter = true)
data class VideoStsInfo(val accessKeyId: String, val accessKeySecret: String, val securityToken: String,
                        val region: String)
