/*
 * Converts OrderAreaEntity to and from a JSON object with keys id, name and tables. fromJson reads
 * the keys in any order, tracks in a bitmask whether tables appeared, and then picks either the
 * primary constructor or the cached defaults constructor; toJson writes the three keys in fixed
 * order.
 */
package com.ixsalia.kyanite.ordercode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderAreaEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderAreaEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "tables")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.java, kotlin.collections.emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "name")
    private val nullableArrayListOfOrderTablesEntityAdapter: JsonAdapter<ArrayList<OrderTablesEntity>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, OrderTablesEntity::class.java), kotlin.collections.emptySet(), "tables")

    @Volatile
    private var constructorRef: Constructor<OrderAreaEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OrderAreaEntity)"

    override fun fromJson(reader: JsonReader): OrderAreaEntity {
        var id: Long? = null
        var name: String? = null
        var tables: ArrayList<OrderTablesEntity>? = null
        reader.beginObject()
        // All bits start set; bit 2 (value 4) stands for tables and is cleared once that key
        // appears.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName gives the key's index in options or -1 for unlisted keys, which are
            // skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> { id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> { tables = nullableArrayListOfOrderTablesEntityAdapter.fromJson(reader)
                    // Cleared even for JSON null, so an explicit null is kept rather than replaced
                    // by the default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> { reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared, so tables was given; otherwise bit 2 stays set
        // and the defaults constructor fills in the declared default for tables. A null id or name
        // throws at once above, while an absent one throws only here.
        return if (mask0 == 0xfffffffb.toInt()) {
            OrderAreaEntity(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw Util.missingProperty("name", "name", reader), tables)
        } else {
            // Concurrent first calls may each look the constructor up; either result is stored.
            val localConstructor = constructorRef ?:
            OrderAreaEntity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    tables,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: OrderAreaEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("tables")
        nullableArrayListOfOrderTablesEntityAdapter.toJson(writer, value.tables)
        writer.endObject()
    }
}
