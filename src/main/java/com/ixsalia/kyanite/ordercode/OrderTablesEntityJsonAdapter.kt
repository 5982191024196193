/*
 * Reads and writes OrderTablesEntity as a JSON object with "id" and "name", both non-null and
 * required. fromJson scans the keys in any order, keeps each value in a nullable local and skips
 * unknown keys. Only after the object closes does it check that both keys were seen. toJson writes
 * the two keys in a fixed order.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OrderTablesEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderTablesEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): OrderTablesEntity {
        var id: Long? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once. A key that is absent throws
                // missingProperty after endObject instead.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With duplicate keys the last value read wins, because each match overwrites the local.
        return OrderTablesEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OrderTablesEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("OrderTablesEntity").append(')')
        }
    }
}
