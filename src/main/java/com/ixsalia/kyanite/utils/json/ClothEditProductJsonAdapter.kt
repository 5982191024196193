package com.ixsalia.kyanite.utils.json

import com.ixsalia.kyanite.entity.ClothProductEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads and writes the cloth product that the edit and import screens load and hand on, by its
 * fields (the screen's selection relay is not one of them).
 */
class ClothEditProductJsonAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, fields: JsonAdapter<ClothProductEntity>): ClothProductEntity? {
        return fields.fromJson(reader)
    }

    @ToJson
    fun toJson(writer: JsonWriter, value: ClothProductEntity?, fields: JsonAdapter<ClothProductEntity>) {
        fields.toJson(writer, value)
    }
}
