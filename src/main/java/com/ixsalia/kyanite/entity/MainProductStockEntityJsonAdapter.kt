/*
 * Converts MainProductStockEntity to and from a JSON object with four stock keys, using one
 * nullable-Double adapter for every field. fromJson reads keys in any order into locals and
 * records which were seen in a bit mask. It then builds the entity and overwrites only the seen
 * fields, so absent keys keep the 0.0 defaults. toJson writes all four keys in a fixed order.
 */
package com.ixsalia.kyanite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MainProductStockEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MainProductStockEntity>() {
    /**
     * The index order here must match the selectName branches below, from 0 for singleGoodsAmount
     * to 3 for stockTotalSalePrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("singleGoodsAmount", "stockAmount", "stockTotalCostPrice", "stockTotalSalePrice")

    /**
     * The boxed type lets a JSON null come back as null, and this single adapter serves all four
     * fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, kotlin.collections.emptySet(), "singleGoodsAmount")

    override fun fromJson(reader: JsonReader): MainProductStockEntity {
        reader.beginObject()
        var singleGoodsAmount: Double? = null
        var stockAmount: Double? = null
        var stockTotalCostPrice: Double? = null
        var stockTotalSalePrice: Double? = null
        // Bit i marks key index i as seen. For example, JSON holding only stockAmount and
        // stockTotalSalePrice gives 0x2 or 0x8 = 0xA.
        var namesMask: Int = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    singleGoodsAmount = nullableDoubleAdapter.fromJson(reader)
                    namesMask = namesMask or 0x1
                }
                1 -> {
                    stockAmount = nullableDoubleAdapter.fromJson(reader)
                    namesMask = namesMask or 0x2
                }
                2 -> {
                    stockTotalCostPrice = nullableDoubleAdapter.fromJson(reader)
                    namesMask = namesMask or 0x4
                }
                3 -> {
                    stockTotalSalePrice = nullableDoubleAdapter.fromJson(reader)
                    namesMask = namesMask or 0x8
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val entity = MainProductStockEntity()
        // A seen key overwrites the default even when its value is null, while an unseen key
        // leaves 0.0.
        if (namesMask and 0x1 != 0) {
            entity.singleGoodsAmount = singleGoodsAmount
        }
        if (namesMask and 0x2 != 0) {
            entity.stockAmount = stockAmount
        }
        if (namesMask and 0x4 != 0) {
            entity.stockTotalCostPrice = stockTotalCostPrice
        }
        if (namesMask and 0x8 != 0) {
            entity.stockTotalSalePrice = stockTotalSalePrice
        }
        return entity
    }

    override fun toJson(writer: JsonWriter, entity: MainProductStockEntity?) {
        // This adapter accepts only non-null entities, so callers that need null must wrap it with
        // nullSafe.
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("singleGoodsAmount")
        nullableDoubleAdapter.toJson(writer, entity.singleGoodsAmount)
        writer.name("stockAmount")
        nullableDoubleAdapter.toJson(writer, entity.stockAmount)
        writer.name("stockTotalCostPrice")
        nullableDoubleAdapter.toJson(writer, entity.stockTotalCostPrice)
        writer.name("stockTotalSalePrice")
        nullableDoubleAdapter.toJson(writer, entity.stockTotalSalePrice)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("MainProductStockEntity").append(')')
        }
    }
}
