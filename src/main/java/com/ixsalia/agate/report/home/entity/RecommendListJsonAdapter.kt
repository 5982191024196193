/*
 * Converts between JSON objects and RecommendList, which has six required, non-null properties: a
 * long id plus title, url, showNumDesc, imageUrl and type as strings. fromJson goes through the
 * object once, puts each known value into a nullable local, and skips unknown names. It then
 * builds the object, throwing JsonDataException with the reader's path for any property that was
 * absent. A property that arrives as explicit JSON null throws at once while it is being read.
 * toJson writes all six names in a fixed order, using the same two adapters that reading uses.
 */
package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RecommendListJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendList>() {
    /**
     * Index order is id 0, title 1, url 2, showNumDesc 3, imageUrl 4, type 5, and each index must
     * match its branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "url",
      "showNumDesc", "imageUrl", "type")

  /**
   * Reads id as a primitive long, the only numeric property here.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      setOf(), "id")

  /**
   * One String adapter handles all five text properties, and "title" is only the name passed with
   * the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(),
      "title")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RecommendList").append(')')
  }

  public override fun fromJson(reader: JsonReader): RecommendList {
    // Each local stays null until its name is read. Because null values throw on read, a null here
    // after the loop reliably means the name was absent.
    var id: Long? = null
    var title: String? = null
    var url: String? = null
    var showNumDesc: String? = null
    var imageUrl: String? = null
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
                // title
                title = this.stringAdapter.fromJson(reader)
                if (title == null) {
                    throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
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
                // showNumDesc
                showNumDesc = this.stringAdapter.fromJson(reader)
                if (showNumDesc == null) {
                    throw JsonDataException("Non-null value 'showNumDesc' was null at ${reader.path}")
                }
              }
        4 -> {
                // imageUrl
                imageUrl = this.stringAdapter.fromJson(reader)
                if (imageUrl == null) {
                    throw JsonDataException("Non-null value 'imageUrl' was null at ${reader.path}")
                }
              }
        5 -> {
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
    // Example: an object with id, title, url, imageUrl and type but no showNumDesc throws
    // "Required property 'showNumDesc' missing". Properties are checked in constructor argument
    // order, so only the first absent one is reported.
    return RecommendList(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        showNumDesc = showNumDesc ?: throw JsonDataException("Required property 'showNumDesc' missing at ${reader.path}"),
        imageUrl = imageUrl ?: throw JsonDataException("Required property 'imageUrl' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
      )
  }

  public override fun toJson(writer: JsonWriter, value: RecommendList?) {
    if (value == null) {
            // Null values are rejected, so nullable values need a null-safe wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    // Names are always emitted in the order id, title, url, showNumDesc, imageUrl, type.
    writer.name("id")
    this.longAdapter.toJson(writer, value.id)
    writer.name("title")
    this.stringAdapter.toJson(writer, value.title)
    writer.name("url")
    this.stringAdapter.toJson(writer, value.url)
    writer.name("showNumDesc")
    this.stringAdapter.toJson(writer, value.showNumDesc)
    writer.name("imageUrl")
    this.stringAdapter.toJson(writer, value.imageUrl)
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
