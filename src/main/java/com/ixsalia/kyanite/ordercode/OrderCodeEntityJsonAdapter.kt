/*
 * Converts OrderCodeEntity to and from a JSON object with the keys "tableType" and "tables",
 * passing each value to an adapter obtained from the Moshi instance. fromJson records whether
 * "tables" appeared. When it did not, fromJson builds the object through a reflective constructor
 * so the class's own default for tables applies, and it caches that constructor across calls.
 * toJson always writes both keys in a fixed order.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OrderCodeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderCodeEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tableType", "tables")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tableType")

    private val nullableArrayListOfOrderAreaEntityAdapter:
            JsonAdapter<ArrayList<OrderAreaEntity>?> = moshi.adapter<ArrayList<OrderAreaEntity>?>(
                Types.newParameterizedType(java.util.ArrayList::class.java, OrderAreaEntity::class.java),
                emptySet(), "tables")

    /**
     * Set on the first read that lacks "tables". It is volatile so other threads see the stored
     * constructor, though concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<OrderCodeEntity>? = null

    override fun fromJson(reader: JsonReader): OrderCodeEntity {
        var tableType: Int? = null
        var tables: ArrayList<OrderAreaEntity>? = null
        // Bit 1 is cleared once "tables" has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for tableType throws here at once, while a missing key throws only
                // after the loop.
                0 -> tableType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableType",
                        "tableType", reader)
                1 -> {
                    tables = nullableArrayListOfOrderAreaEntityAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present, so it overrides the default:
                    // -1 AND 0xfffffffd gives -3.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -3 only when "tables" was read, so the ordinary constructor can take
        // both values directly.
        if (mask0 == 0xfffffffd.toInt()) {
            return OrderCodeEntity(
                    tableType = tableType ?: throw Util.missingProperty("tableType", "tableType", reader),
                    tables = tables)
        } else {
            // "tables" was absent: use the synthetic constructor so its default value applies.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OrderCodeEntity> = this.constructorRef
                    ?: OrderCodeEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            ArrayList::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask passed here stays -1, so bit 1 is set and the constructor substitutes the
            // default for tables. The final null fills the marker parameter.
            return localConstructor.newInstance(
                    tableType ?: throw Util.missingProperty("tableType", "tableType", reader),
                    tables,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: OrderCodeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tableType")
        intAdapter.toJson(writer, value_.tableType)
        writer.name("tables")
        nullableArrayListOfOrderAreaEntityAdapter.toJson(writer, value_.tables)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("OrderCodeEntity").append(')')
        }
    }
}
