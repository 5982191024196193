/*
 * Converts VideoPageData to and from a JSON object with Moshi. Each field's value is handed to an
 * adapter for its type, which Moshi supplies when this class is constructed. fromJson accepts the
 * names in any order, matches them by index against the options table and skips names it does not
 * know. It checks the required fields only once the object has ended. categoryMap and orderMap
 * carry flags, so an absent key keeps the class default while an explicit JSON null is kept as
 * null.
 */
package com.ixsalia.agate.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPageDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoPageData>() {
  /**
   * selectName returns the position in this list: subjectMap is 0, categoryMap 1, orderMap 2 and
   * videoPage 3. The when branches in fromJson rely on these indexes, so any reordering must be
   * mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectMap", "categoryMap", "orderMap",
      "videoPage")

  private val listOfItemKeyMapAdapter: JsonAdapter<List<ItemKeyMap>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemKeyMap::class.java),
      emptySet(), "subjectMap")

  /**
   * categoryMap and orderMap share this adapter. Unlike subjectMap, a JSON null read for either of
   * them is stored as it is instead of raising an error.
   */
  private val nullableListOfItemKeyMapAdapter: JsonAdapter<List<ItemKeyMap>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ItemKeyMap::class.java),
      emptySet(), "categoryMap")

  private val videoPageAdapter: JsonAdapter<VideoPage> = moshi.adapter(VideoPage::class.java, emptySet(),
      "videoPage")

  override fun fromJson(reader: JsonReader): VideoPageData? {
    var subjectMap: List<ItemKeyMap>? = null
    var categoryMap: List<ItemKeyMap>? = null
    // A null local alone cannot tell a missing key from a key that was present with null. These
    // flags record that the key was seen.
    var categoryMapSet = false
    var orderMap: List<ItemKeyMap>? = null
    var orderMapSet = false
    var videoPage: VideoPage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A key that is present with a null value fails here straight away. A key that never
        // appears is caught only after endObject.
        0 -> subjectMap = listOfItemKeyMapAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'subjectMap' was null at ${reader.path}")
        1 -> {
          categoryMap = nullableListOfItemKeyMapAdapter.fromJson(reader)
          categoryMapSet = true
        }
        2 -> {
          orderMap = nullableListOfItemKeyMapAdapter.fromJson(reader)
          orderMapSet = true
        }
        3 -> videoPage = videoPageAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'videoPage' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // Required fields are checked after the whole object is read, because keys may come in any
    // order. A repeated key simply overwrites the earlier value.
    if (subjectMap == null) {
      throw JsonDataException("Required property 'subjectMap' missing at ${reader.path}")
    }
    if (videoPage == null) {
      throw JsonDataException("Required property 'videoPage' missing at ${reader.path}")
    }
    // The object is built with only the required fields, so the class defaults fill categoryMap
    // and orderMap. copy then replaces each one only if its key appeared. For example, input
    // holding subjectMap, videoPage and "orderMap":null gives orderMap null and keeps the default
    // categoryMap.
    val result = VideoPageData(
        subjectMap = subjectMap,
        videoPage = videoPage)
    return result.copy(
        categoryMap = if (categoryMapSet) categoryMap else result.categoryMap,
        orderMap = if (orderMapSet) orderMap else result.orderMap)
  }

  override fun toJson(writer: JsonWriter, value: VideoPageData?) {
    // A null value is refused here. Wrapping this adapter with nullSafe() writes JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subjectMap")
    listOfItemKeyMapAdapter.toJson(writer, value.subjectMap)
    writer.name("categoryMap")
    // The nullable fields are always written, even when null. The writer's serializeNulls setting
    // decides whether a null is emitted or the name is dropped.
    nullableListOfItemKeyMapAdapter.toJson(writer, value.categoryMap)
    writer.name("orderMap")
    nullableListOfItemKeyMapAdapter.toJson(writer, value.orderMap)
    writer.name("videoPage")
    videoPageAdapter.toJson(writer, value.videoPage)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("VideoPageData").append(')') }
}
