/*
 * Converts between JSON and entities for Moshi. Reading maps a ProductTypeJson to a
 * ProductTypeEntity and sets showOnCash true only for "0"; writing emits a ProductEntity as an
 * object holding just its ID under "_id".
 */
package com.ixsalia.kyanite.utils.json

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ProductTypeJsonAdapter {

    @FromJson
    fun fromJson(json: ProductTypeJson): ProductTypeEntity {
        var typeName = json.typeName
        // 500000 equals ProductTypeJson's default typeId, so a record without a typeId also takes
        // the pos_no_type string.
        if (500000L == json.typeId) {
            typeName = App.application.resources.getString(R.string.pos_no_type)
        }
        return ProductTypeEntity(json.typeId, typeName).apply {
            showOnCash = json.showOnCash == "0"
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
