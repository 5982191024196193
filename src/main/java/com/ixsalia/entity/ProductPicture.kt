package com.ixsalia.entity

import java.io.Serializable

/**
 * 商品图片
 */
data class ProductPicture(
        val productId: Long = 0L,

        val index: Long = -1L,

        val p160: String = "",

        val p320: String = "",

        val p800: String = ""
) : Serializable
