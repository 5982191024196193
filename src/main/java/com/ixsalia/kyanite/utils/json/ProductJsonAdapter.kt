package com.ixsalia.kyanite.utils.json

import android.text.TextUtils

import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.ProductEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.json.JSONObject

class ProductJsonAdapter {
    @FromJson
    fun fromJson(reader: ProductJson): ProductEntity {
        return ProductEntity().apply {
            // Null prices and quantities keep the entity's own defaults rather than being written
            // as zero.
            reader.salePrice?.let { price = it }
            ID = reader.productID
            name = reader.productName
            reader.stockQty?.let { quantity = it }
            status = reader.productStatus
            // Statuses other than 600001 and 600004 leave statusString unset.
            when (reader.productStatus) {
                600001 -> statusString = App.application.resources.getString(R.string.product_status_normal)
                600004 -> statusString = App.application.resources.getString(R.string.product_status_drop)
            }
            typeID = reader.productType
            // 500000 表示未分类
            typeName =
                if (reader.productType == 500000L) {
                    App.application.resources.getString(R.string.pos_no_type)
                } else reader.typeName
            code = reader.productNumber
            reader.memberPrice?.let { memberPrice = it }
            nCategory = reader.nFoodCategory
            name2 = reader.name2
            barcode = reader.barcode
            stockPrice = ToastUtils.toScale(reader.stockPrice ?: 0.0)
            if (!TextUtils.isEmpty(reader.spareField1)) {
                // Malformed JSON throws JSONException here; a null or empty spareField1 leaves
                // origin, ingredients and coupon unset.
                val spareJson = JSONObject(reader.spareField1)
                placeOfOrigin = spareJson.optString("placeOfOrigin", "")
                ingredientDescription = spareJson.optString("ingredientDescription", "")
                extraCoupon = spareJson.optInt("extraCoupon", 0)
            }
            topSort = reader.topSort
            plu = reader.plu
            hotKey = reader.hotKey
            // Any nonzero flag marks a weighed product.
            weightFlag = reader.weightFlag != 0
            guaranteePeriod = reader.guaranteePeriod
            // Inverted: 0 in the source means the product takes part in member promotions.
            partInMemberPoint = reader.partInMemberPoint == 0
            warnStockOpen = reader.warnStockOpen == 1
            // True only when priceType converts to 1.
            priceType = (ToastUtils.parseInt(reader.priceType) == 1)
            warnStock = reader.warnStock
            productSpecification = reader.productSpecification
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: ProductEntity) {
        writer.beginObject()
        writer.name("_id")
        writer.value(value.ID)
        writer.endObject()
    }
}
