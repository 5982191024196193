/*
 * Converts a JSON object of seven string properties to and from a WeChetPayInfo with Moshi.
 * fromJson reads the object once in a streaming pass. It matches each key against a prebuilt name
 * list, reads each value through one shared String adapter and skips unknown keys. Once the object
 * closes, a JsonDataException names the first property that never appeared. toJson writes the same
 * seven keys through the same adapter.
 */
package com.ixsalia.agate.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WeChetPayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WeChetPayInfo>() {

    /**
     * The order of these names sets the indices that selectName returns in fromJson ("appid" is 0,
     * "timestamp" is 6). Reordering them without also changing the when branches would store
     * values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appid", "noncestr", "packagevalue", "partnerid", "prepayid", "sign", "timestamp")

    /**
     * The empty annotation set asks Moshi for its plain String adapter, and this one instance is
     * reused for every property in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "appid")

    override fun fromJson(reader: JsonReader): WeChetPayInfo = reader.run {
        // Each local starts as null, so after the loop a null means the key never appeared. An
        // explicit JSON null is rejected inside the loop with a different message.
        var appid: String? = null
        var noncestr: String? = null
        var packagevalue: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var sign: String? = null
        var timestamp: String? = null
        beginObject()
        while (hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the list.
            when (selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> appid = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'appid' was null at ${reader.path}")
                1 -> noncestr = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'noncestr' was null at ${reader.path}")
                2 -> packagevalue = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'packagevalue' was null at ${reader.path}")
                3 -> partnerid = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'partnerid' was null at ${reader.path}")
                4 -> prepayid = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'prepayid' was null at ${reader.path}")
                5 -> sign = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'sign' was null at ${reader.path}")
                6 -> timestamp = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'timestamp' was null at ${reader.path}")
                -1 -> {
                    // For an unknown key, both the name and its whole value, nested objects or
                    // arrays included, are consumed so the reader stays at the next key.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The checks run in declaration order, so only the first missing property is reported; for
        // example {"sign":"x"} fails on 'appid'.
        if (appid == null) {
            throw JsonDataException("Required property 'appid' missing at ${reader.path}")
        }
        if (noncestr == null) {
            throw JsonDataException("Required property 'noncestr' missing at ${reader.path}")
        }
        if (packagevalue == null) {
            throw JsonDataException("Required property 'packagevalue' missing at ${reader.path}")
        }
        if (partnerid == null) {
            throw JsonDataException("Required property 'partnerid' missing at ${reader.path}")
        }
        if (prepayid == null) {
            throw JsonDataException("Required property 'prepayid' missing at ${reader.path}")
        }
        if (sign == null) {
            throw JsonDataException("Required property 'sign' missing at ${reader.path}")
        }
        if (timestamp == null) {
            throw JsonDataException("Required property 'timestamp' missing at ${reader.path}")
        }
        // By this point the checks above have smart-cast every local to a non-null String.
        WeChetPayInfo(appid = appid, noncestr = noncestr, packagevalue = packagevalue, partnerid = partnerid, prepayid = prepayid, sign = sign, timestamp = timestamp)
    }

    override fun toJson(writer: JsonWriter, value: WeChetPayInfo?) {
        // A null value throws instead of writing JSON null; only an adapter wrapped by nullSafe
        // writes null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Keys are always written in this fixed order, whatever order they had when read.
            beginObject()
            name("appid")
            stringAdapter.toJson(this, value.appid)

            name("noncestr")
            stringAdapter.toJson(this, value.noncestr)

            name("packagevalue")
            stringAdapter.toJson(this, value.packagevalue)

            name("partnerid")
            stringAdapter.toJson(this, value.partnerid)

            name("prepayid")
            stringAdapter.toJson(this, value.prepayid)

            name("sign")
            stringAdapter.toJson(this, value.sign)

            name("timestamp")
            stringAdapter.toJson(this, value.timestamp)
            endObject()
        }

    }

    override fun toString(): String = "GeneratedJsonAdapter(WeChetPayInfo)"
}
