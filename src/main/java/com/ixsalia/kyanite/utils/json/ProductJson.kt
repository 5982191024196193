package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.JsonClass

/**
 * @param productID 产品id
 * @param productName 产品名称
 * @param salePrice 产品售价
 * @param stockQty 库存数量
 * @param productStatus 状态（600001 正常, 600004 下架）
 * @param productType 品类id
 * @param typeName 品类名
 * @param productNumber 商品编号（code）
 * @param memberPrice 商品vip价格
 * @param nFoodCategory 营销类型
 * @param name2 副标题
 * @param barcode 条形码
 * @param stockPrice 进货价
 * @param spareField1 json格式的输入框，目前用来放产地，配料表，额外优惠券
 * @param topSort 置顶
 * @param plu plu编码
 * @param hotKey 快捷键
 * @param weightFlag 是否称重商品 0 表示 普通商品 非0为称重商品
 * @param guaranteePeriod 保质期
 * @param partInMemberPoint 是否参与会员促销 0 参与
 * @param warnStockOpen 开关（1:开）
 * @param isTemporaryPriceChange 是否是临时调价商品
 * @param warnStock 预警阀值
 * @param productSpecification 商品规格
 */
@JsonClass(generateAdapter = true)
data class ProductJson(
        val productID: Long = 0,
        val productName: String? = null,
        val salePrice: Double? = 0.0,
        val stockQty: Double? = 0.0,
        val productStatus: Int = 600001,
        val productType: Long = 500000,
        val typeName: String = "",
        val productNumber: String? = null,
        val memberPrice: Double? = 0.0,
        val nFoodCategory: Int = 0,
        val name2: String? = null,
        val barcode: String? = null,
        val stockPrice: Double? = null,
        val spareField1: String? = null,
        val topSort: Int = 0,
        val plu: Int = 0,
        val hotKey: Int = 0,
        val weightFlag: Int = 0,
        val guaranteePeriod: Int = 0,
        val partInMemberPoint: Int = 0,
        val warnStockOpen: Int = 0,
        val isTemporaryPriceChange: Int = 0,
        val warnStock: Double = 0.0,
        val priceType: String? = null,
        val productSpecification: String? = null
)
