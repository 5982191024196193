package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.JsonClass

/**
 * @des 商品类型数据对象
 */
@JsonClass(generateAdapter = true)
data class ProductTypeJson(
    //分类ID（long）
    val typeId: Long = 500000L,
    //分类名称（String）
    val typeName: String = "",
    //收款机界面是否显示“是否显示分类”（String） 0是1否
    val showOnCash: String = "0"
)
