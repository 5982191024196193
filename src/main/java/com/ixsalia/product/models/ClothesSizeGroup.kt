package com.ixsalia.product.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

//库存尺码分类
@JsonClass(generateAdapter = true)
data class ClothesSizeGroup(
        @Json(name = "type") val groupID: Long = -1,//分类ID
        @Json(name = "name") val groupName: String = "",//分类名称
        @Json(name = "sizeInfo") val children: MutableList<SizeInfo> = ArrayList(),//尺码
) : Serializable
