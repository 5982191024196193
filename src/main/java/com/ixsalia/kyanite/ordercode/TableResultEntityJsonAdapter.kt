/*
 * Reads and writes TableResultEntity as a JSON object with a single "table" key. The field is
 * nullable and nothing checks for its presence. So an object that lacks the key, or that holds
 * null for it, yields an entity whose table is null.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TableResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TableResultEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("table")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "table")

    override fun fromJson(reader: JsonReader): TableResultEntity {
        var table: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: a JSON null is stored as is, and a repeated key
                // keeps the last value.
                0 -> table = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TableResultEntity(
                table = table)
    }

    override fun toJson(writer: JsonWriter, value_: TableResultEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is written even when table is null, which leaves the writer's null handling to
        // decide the output.
        writer.name("table")
        nullableStringAdapter.toJson(writer, value_.table)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TableResultEntity").append(')')
        }
    }
}
