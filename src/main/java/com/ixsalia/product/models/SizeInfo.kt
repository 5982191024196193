/*
 * Holds one size choice within a size group. The name and code come from JSON, and the selection
 * and clickable state can be set from a ClothesSizeType or given directly.
 */
package com.ixsalia.product.models

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

//商品分类的尺码
@JsonClass(generateAdapter = true)
data class SizeInfo(
        @Json(name = "name") var name: String = RootApplication.getApplication().getString(R.string.none),
        @Json(name = "code") var code: Long = -1535456833311,
        var selected: Boolean = false,
        val clickable: Boolean = true,
) : Serializable {

    constructor(clothesSize: ClothesSizeType) : this(
            name = clothesSize.value,
            code = clothesSize.key,
            selected = false,
            clickable = true
    )

    /**
     * groupID is declared in the body, so data-class equals, hashCode, copy and toString ignore
     * it. This constructor sets it after the primary one runs.
     */
    constructor(name: String, code: Long, selected: Boolean, clickable: Boolean, groupID: Long?) : this(name, code, selected, clickable) {
        this.groupID = groupID
    }

    @Json(name = "type")//尺码组ID
    var groupID: Long? = 0
}
