/*
 * Converts between Moshi's ProductJson and ProductEntity. fromJson copies fields one by one and
 * reads the status and type labels from App.application resources. toJson writes an object that
 * holds only the entity's ID under "_id". Nullable prices and quantity are copied only when
 * present, so a null keeps the entity's own default.
 */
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
    fun fromJson(json: ProductJson): ProductEntity {
        return ProductEntity().apply {
            json.salePrice?.let { price = it }
            ID = json.productID
            name = json.productName
            json.stockQty?.let { quantity = it }
            status = json.productStatus
            // Any other status code leaves statusString unchanged.
            when (json.productStatus) {
                600001 -> statusString = App.application.resources.getString(R.string.product_status_normal)
                600004 -> statusString = App.application.resources.getString(R.string.product_status_drop)
            }
            typeID = json.productType
            // 500000 表示未分类
            typeName =
                if (json.productType == 500000L) {
                    App.application.resources.getString(R.string.pos_no_type)
                } else json.typeName
            code = json.productNumber
            json.memberPrice?.let { memberPrice = it }
            nCategory = json.nFoodCategory
            name2 = json.name2
            barcode = json.barcode
            stockPrice = ToastUtils.toScale(json.stockPrice ?: 0.0)
            // A non-empty value that is not a JSON object makes the JSONObject constructor throw
            // JSONException.
            if (!TextUtils.isEmpty(json.spareField1)) {
                val spareJson = JSONObject(json.spareField1)
                placeOfOrigin = spareJson.optString("placeOfOrigin", "")
                ingredientDescription = spareJson.optString("ingredientDescription", "")
                extraCoupon = spareJson.optInt("extraCoupon", 0)
            }
            topSort = json.topSort
            plu = json.plu
            hotKey = json.hotKey
            // Each flag follows its own rule: weightFlag is true for any non-zero value,
            // partInMemberPoint only for 0, and warnStockOpen only for 1.
            weightFlag = json.weightFlag != 0
            guaranteePeriod = json.guaranteePeriod
            partInMemberPoint = json.partInMemberPoint == 0
            warnStockOpen = json.warnStockOpen == 1
            // priceType arrives as a string and is true only when ToastUtils.parseInt returns 1.
            priceType = (ToastUtils.parseInt(json.priceType) == 1)
            warnStock = json.warnStock
            productSpecification = json.productSpecification
        }
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: ProductEntity) {
        // Only the ID is written, for example {"_id":42}.
        writer.beginObject()
        writer.name("_id")
        writer.value(value.ID)
        writer.endObject()
    }
}
