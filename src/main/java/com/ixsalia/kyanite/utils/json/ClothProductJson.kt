package com.ixsalia.kyanite.utils.json

/**
 * A cloth product as the server sends it: the parent product and, in children, one entry per
 * colour and size (each a product of its own). Numbers may come as text.
 */
data class ClothProductJson(
        val id: String? = null,
        val name: String? = null,
        val barCode: String? = null,
        val typeID: String? = null,
        val typeName: String? = null,
        val salePrice: String? = null,
        val stockPrice: String? = null,
        val memberPrice: String? = null,
        val sSpareField1: String? = null,
        val children: List<ClothChildJson>? = null
)

/**
 * One colour and size of a cloth product: its product id, the colour (id, ARGB value, name) and
 * the size (code, name in sizeValue, group in sizeParentID), and its stock.
 */
data class ClothChildJson(
        val childrenProductID: String? = null,
        val colorID: String? = null,
        val colorValue: String? = null,
        val colorName: String? = null,
        val sizeID: String? = null,
        val sizeName: String? = null,
        val sizeValue: String? = null,
        val sizeParentID: String? = null,
        val stockQuantity: String? = null
)
