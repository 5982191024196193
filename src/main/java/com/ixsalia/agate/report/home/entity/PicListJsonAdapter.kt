/*
 * Converts between JSON objects and PicList, which has four required, non-null properties: a long
 * id and three strings. One String adapter serves imageUrl, url and type. fromJson collects the
 * values in nullable locals, then builds the object only when all four were read. An explicit null
 * or a missing name raises JsonDataException carrying the reader's path. toJson writes all four
 * names in a fixed order.
 */
package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PicListJsonAdapter(moshi: Moshi) : JsonAdapter<PicList>() {
    /**
     * Order matters: index 0 is id, 1 imageUrl, 2 url, 3 type, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl", "url", "type")

  /**
   * Long::class.javaPrimitiveType is the primitive long class, so id is read as a long number.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      setOf(), "id")

  /**
   * This single adapter is shared by all three string properties, and "imageUrl" is just the name
   * passed with the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(),
      "imageUrl")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PicList").append(')')
  }

  public override fun fromJson(reader: JsonReader): PicList {
    // Nulls are rejected as they are read, so any local still null after the loop means its name
    // never appeared in the object.
    var id: Long? = null
    var imageUrl: String? = null
    var url: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
                // id
                id = this.longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
              }
        1 -> {
                // imageUrl
                imageUrl = this.stringAdapter.fromJson(reader)
                if (imageUrl == null) {
                    throw JsonDataException("Non-null value 'imageUrl' was null at ${reader.path}")
                }
              }
        2 -> {
                // url
                url = this.stringAdapter.fromJson(reader)
                if (url == null) {
                    throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                }
              }
        3 -> {
                // type
                type = this.stringAdapter.fromJson(reader)
                if (type == null) {
                    throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                }
              }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
        }
    }
    reader.endObject()
    // Example: {"url":"a","id":5,"imageUrl":"b"} reads fine in any order, but it throws "Required
    // property 'type' missing". If a name repeats, the last value wins.
    return PicList(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        imageUrl = imageUrl ?: throw JsonDataException("Required property 'imageUrl' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
      )
  }

  public override fun toJson(writer: JsonWriter, value: PicList?) {
    if (value == null) {
            // Only non-null values are accepted.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    // Output order is id, imageUrl, url, type, whatever order the input JSON used.
    writer.name("id")
    this.longAdapter.toJson(writer, value.id)
    writer.name("imageUrl")
    this.stringAdapter.toJson(writer, value.imageUrl)
    writer.name("url")
    this.stringAdapter.toJson(writer, value.url)
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
