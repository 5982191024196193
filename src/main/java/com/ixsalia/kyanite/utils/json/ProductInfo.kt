/*
 * Holds one product's id, name, bar code, three prices and type, plus its list of size and color
 * variants, as mutable Serializable fields that can be filled in field by field and passed along.
 */
package com.ixsalia.kyanite.utils.json

import java.io.Serializable

class ProductInfo : Serializable {

    var id: Long = 0

    var name: String? = null

    var barCode: String? = null

    /**
     * The three prices default to 0.0 but are nullable, so readers must handle null.
     */
    var salePrice: Double? = 0.0

    var stockPrice: Double? = 0.0

    var memberPrice: Double? = 0.0

    var typeID: Long = 0

    var typeName: String? = null

    var children: List<ProductVariant>? = null

    class ProductVariant : Serializable {
        var childrenProductID: String? = null
        var sizeValue: String? = null
        var sizeName: String? = null
        var sizeID: Long = 0
        var colorValue: String? = null
        var colorName: String? = null
        var colorID: Long = 0
        var stockQuantity: Double? = 0.0
        var colorParentID: Long? = 0
        var sizeParentID: Long? = 0
    }
}
