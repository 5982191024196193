/*
 * Converts a TableResultEntity to and from a JSON object that has a single "table" string, using
 * Moshi's streaming reader and writer. Reading matches each field name against the option list and
 * hands the value to a nullable String adapter; writing emits the "table" name and its value.
 */
package com.ixsalia.agate.more.ordercode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.ixsalia.kyanite.ordercode.TableResultEntity

class TableResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TableResultEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("table")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "table")

    override fun toString(): String = "GeneratedJsonAdapter(TableResultEntity)"

    override fun fromJson(reader: JsonReader): TableResultEntity {
        var table: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "table" and -1 for any name not in the options.
            when (reader.selectName(options)) {
                // A repeated "table" key overwrites the earlier value, and a JSON null gives null.
                0 -> table = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "table" never appeared, the entity is built with table = null.
        return TableResultEntity(
            table = table
        )
    }

    override fun toJson(writer: JsonWriter, value: TableResultEntity?) {
        // Null entities are rejected here, so callers must wrap the adapter with nullSafe() to
        // allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("table")
        nullableStringAdapter.toJson(writer, value.table)
        writer.endObject()
    }
}
