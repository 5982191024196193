package com.ixsalia.product.models

/**
 * Sizes every clothing product can take without a size group: key is the size code, value its
 * name.
 */
enum class ClothesSizeType(val key: Long, val value: String) {
    CLOTHES_AVG(0L, "均码")
}
