/*
 * Holds stock totals as nullable Doubles that default to 0.0, read and written by
 * MainProductStockEntityJsonAdapter through @JsonClass.
 */
package com.ixsalia.kyanite.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MainProductStockEntity {

    /**
     * An absent key keeps 0.0, while an explicit JSON null replaces it with null.
     */
    @Json(name = "singleGoodsAmount")
    var singleGoodsAmount: Double? = 0.0

    /**
     * 总库存
     */
    @Json(name = "stockAmount")
    var stockAmount: Double? = 0.0

    /**
     * 总成本金额
     */
    @Json(name = "stockTotalCostPrice")
    var stockTotalCostPrice: Double? = 0.0

    /**
     * 总销售金额
     */
    @Json(name = "stockTotalSalePrice")
    var stockTotalSalePrice: Double? = 0.0
}
