/*
 * Converts between a JSON object and BaiDuLocationEntity, passing all eight fields through one
 * String adapter. Reading collects each known name into a nullable local and skips unknown names;
 * a repeated name keeps its last value. The entity is built only after endObject. An explicit JSON
 * null fails at once with unexpectedNull, while a name never seen fails at the end with
 * missingProperty. Writing emits all eight names in a fixed order and rejects a null entity.
 */
package com.ixsalia.kyanite.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaiDuLocationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BaiDuLocationEntity>() {
    /**
     * The order here fixes the indices that selectName returns, and the when branches 0 to 7
     * depend on them; adding or reordering a name means updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("longitude", "latitude",
            "province", "city", "area", "street", "address", "poi")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "longitude")

    override fun fromJson(reader: JsonReader): BaiDuLocationEntity {
        var longitude: String? = null
        var latitude: String? = null
        var province: String? = null
        var city: String? = null
        var area: String? = null
        var street: String? = null
        var address: String? = null
        var poi: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name and consumes it, or returns -1
            // without consuming it, which is why the -1 branch calls skipName before skipValue.
            when (reader.selectName(this.options)) {
                0 -> longitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                1 -> latitude = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                2 -> province = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("province", "province", reader)
                3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city", reader)
                4 -> area = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
                5 -> street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street", "street", reader)
                6 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                7 -> poi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poi", "poi", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so for {"city":"X"} the error names longitude, the first
        // missing property.
        return BaiDuLocationEntity(
                longitude = longitude ?: throw Util.missingProperty("longitude",
                        "longitude", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude",
                        reader),
                province = province ?: throw Util.missingProperty("province", "province",
                        reader),
                city = city ?: throw Util.missingProperty("city", "city", reader),
                area = area ?: throw Util.missingProperty("area", "area", reader),
                street = street ?: throw Util.missingProperty("street", "street", reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                poi = poi ?: throw Util.missingProperty("poi", "poi", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BaiDuLocationEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("longitude")
        this.stringAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        this.stringAdapter.toJson(writer, value_.latitude)
        writer.name("province")
        this.stringAdapter.toJson(writer, value_.province)
        writer.name("city")
        this.stringAdapter.toJson(writer, value_.city)
        writer.name("area")
        this.stringAdapter.toJson(writer, value_.area)
        writer.name("street")
        this.stringAdapter.toJson(writer, value_.street)
        writer.name("address")
        this.stringAdapter.toJson(writer, value_.address)
        writer.name("poi")
        this.stringAdapter.toJson(writer, value_.poi)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 41 is the exact length of the result: 21 for the prefix, 19 for the type name
        // and 1 for the closing parenthesis.
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append("BaiDuLocationEntity").append(')')
        return sb.toString()
    }
}
