/*
 * Converts VideoPage to and from a JSON object with two required keys: totalCount as a string and
 * videoList as a list of BusinessStrategyListItem. The list elements are handled by the adapter
 * Moshi returns for that type. fromJson matches names by index in the options table and skips
 * unknown ones. It rejects an explicit null at once and a missing key after the object closes.
 * toJson writes both keys in a fixed order.
 */
package com.ixsalia.agate.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPageJsonAdapter(moshi: Moshi) : JsonAdapter<VideoPage>() {
  /**
   * selectName returns 0 for totalCount and 1 for videoList, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totalCount", "videoList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "totalCount")

  private val listOfBusinessStrategyListItemAdapter: JsonAdapter<List<BusinessStrategyListItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BusinessStrategyListItem::class.java),
      emptySet(), "videoList")

  override fun fromJson(reader: JsonReader): VideoPage? {
    var totalCount: String? = null
    var videoList: List<BusinessStrategyListItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays or objects included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
        0 -> totalCount = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'totalCount' was null at ${reader.path}")
        1 -> videoList = listOfBusinessStrategyListItemAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'videoList' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // Both checks run in this order, so an empty object reports totalCount as missing first.
    if (totalCount == null) {
      throw JsonDataException("Required property 'totalCount' missing at ${reader.path}")
    }
    if (videoList == null) {
      throw JsonDataException("Required property 'videoList' missing at ${reader.path}")
    }
    // Both locals were proven non-null by the checks above, so they pass as non-null arguments.
    return VideoPage(
        totalCount = totalCount,
        videoList = videoList)
  }

  override fun toJson(writer: JsonWriter, value: VideoPage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalCount")
    stringAdapter.toJson(writer, value.totalCount)
    writer.name("videoList")
    listOfBusinessStrategyListItemAdapter.toJson(writer, value.videoList)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("VideoPage").append(')') }
}
