package com.ixsalia.product.models

/**
 * The fixed clothes sizes: key is the size's code, value its name.
 */
enum class ClothesSizeType(val key: Long, val value: String) {
    /** One size fits all; the size a new colour gets. */
    CLOTHES_AVG(1536557219016L, "均码")
}
