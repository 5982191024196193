/*
 * Reads and writes a network response envelope with Moshi: a JSON object with "result", "msg_no",
 * "message" and "data", where the type of data is the first entry of the given type arguments.
 * Writing emits all four names in a fixed order. Reading matches names by their position in
 * options and requires the first three to be present and non-null. It also records whether "data"
 * appeared, so a missing field keeps the constructor's default while an explicit JSON null sets
 * null. Unknown names are skipped.
 */
package com.ixsalia.agate.util.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class LqkNetworkResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>
) : JsonAdapter<LqkNetworkResponse<T>>() {

    /**
     * types[0] is the type argument for T, so an empty array makes construction throw.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

    /**
     * The index of each name here must match the when branches in fromJson: 0 result, 1 msg_no, 2
     * message, 3 data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "result", "msg_no", "message", "data"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "result"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "msg_no"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun toString(): String = "GeneratedJsonAdapter(LqkNetworkResponse)"

    override fun toJson(writer: JsonWriter, value: LqkNetworkResponse<T>?) {
        if (value == null) {
            // Callers that must write a null response wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        booleanAdapter.toJson(writer, value.result)
        writer.name("msg_no")
        intAdapter.toJson(writer, value.msg_no)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LqkNetworkResponse<T> {
        var result: Boolean? = null
        var msg_no: Int? = null
        var message: String? = null
        var data: T? = null
        // data is null both when "data" is absent and when it is JSON null, so this flag tells the
        // two apart.
        var data_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with the reader path, rather than later being
                // reported as a missing property.
                0 -> result = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'result' was null at ${reader.path}"
                )
                1 -> msg_no = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'msg_no' was null at ${reader.path}"
                )
                2 -> message = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'message' was null at ${reader.path}"
                )
                3 -> {
                    // No null check, because data is nullable.
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    data_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed so the next loop turn starts at the
                    // following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any missing required field throws; for example {"result":true,"msg_no":0} fails on
        // 'message'.
        val response = LqkNetworkResponse<T>(
            result = result ?: throw JsonDataException("Required property 'result' missing at ${reader.path}"),
            msg_no = msg_no ?: throw JsonDataException("Required property 'msg_no' missing at ${reader.path}"),
            message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.path}")
        )
        // Without "data" the copy keeps response.data from the constructor's default; with
        // "data":null it becomes null.
        return response.copy(
            data = if (data_set) data as T else response.data
        )
    }

}
