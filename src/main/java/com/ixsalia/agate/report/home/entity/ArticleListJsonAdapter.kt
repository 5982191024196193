/*
 * Converts ArticleList to and from a flat JSON object of nine fields with Moshi. fromJson collects
 * each recognised key into a local and builds ArticleList only after the whole object is read. A
 * Long adapter handles id, and one String adapter serves the other eight fields. Every field is
 * required and non-null: a JSON null fails at its key, a missing key fails at construction, and
 * unknown keys are skipped. toJson writes the same nine keys in the order of options.
 */
package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleList>() {
  /**
   * Names are matched by position, so the indexes 0 to 8 in fromJson's branches follow this order.
   * Inserting a name in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "imageUrl", "url", "title", "desc", "showNum", "source", "createDate",
      "showNumDsc")

  /**
   * Reads id as a primitive long, so a fractional or out-of-range number fails the parse instead
   * of being rounded.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "imageUrl")

  override fun toString(): String = "GeneratedJsonAdapter(ArticleList)"

  override fun fromJson(reader: JsonReader): ArticleList {
    // All locals start as null, so after the loop a null means the key never appeared. A JSON null
    // never reaches them because each branch throws first.
    var id: Long? = null
    var imageUrl: String? = null
    var url: String? = null
    var title: String? = null
    var desc: String? = null
    var showNum: String? = null
    var source: String? = null
    var createDate: String? = null
    var showNumDsc: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"id": null} throws here with the reader's path, while an object with no id
        // key gets through the loop and throws when ArticleList is built.
        0 -> id = longAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> imageUrl = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'imageUrl' was null at ${reader.path}")
        2 -> url = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
        3 -> title = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
        4 -> desc = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'desc' was null at ${reader.path}")
        5 -> showNum = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'showNum' was null at ${reader.path}")
        6 -> source = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'source' was null at ${reader.path}")
        7 -> createDate = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'createDate' was null at ${reader.path}")
        8 -> showNumDsc = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'showNumDsc' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key, even when the
          // unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in parameter order, so when several keys are missing only the first one
    // is reported, with id checked before imageUrl and so on.
    return ArticleList(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        imageUrl = imageUrl ?: throw JsonDataException("Required property 'imageUrl' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
        desc = desc ?: throw JsonDataException("Required property 'desc' missing at ${reader.path}"),
        showNum = showNum ?: throw JsonDataException("Required property 'showNum' missing at ${reader.path}"),
        source = source ?: throw JsonDataException("Required property 'source' missing at ${reader.path}"),
        createDate = createDate ?: throw JsonDataException("Required property 'createDate' missing at ${reader.path}"),
        showNumDsc = showNumDsc ?: throw JsonDataException("Required property 'showNumDsc' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: ArticleList?) {
    // Only a non-null ArticleList is written. Callers with nullable values need the nullSafe
    // wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.name("showNum")
    stringAdapter.toJson(writer, value.showNum)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("createDate")
    stringAdapter.toJson(writer, value.createDate)
    writer.name("showNumDsc")
    stringAdapter.toJson(writer, value.showNumDsc)
    writer.endObject()
  }
}
