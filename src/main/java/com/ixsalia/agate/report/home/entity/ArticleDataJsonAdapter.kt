/*
 * Converts ArticleData to and from a JSON object with Moshi, using the keys categoryMap, orderMap
 * and videoPage. fromJson matches each key by index against options, sends both lists through one
 * shared adapter and videoPage through its own, and skips unknown keys. videoPage must be present
 * and non-null, while the lists may be null or absent; absent lists keep ArticleData's constructor
 * defaults.
 */
package com.ixsalia.agate.report.home.entity

import com.ixsalia.agate.entity.ItemKeyMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ArticleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleData>() {
  /**
   * The position of each name fixes the branch number in fromJson: 0 is categoryMap, 1 is orderMap
   * and 2 is videoPage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryMap",
      "orderMap", "videoPage")

  private val nullableListOfItemKeyMapAdapter: JsonAdapter<List<ItemKeyMap>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ItemKeyMap::class.java), emptySet(), "categoryMap")

  private val videoPageAdapter: JsonAdapter<VideoPage> = moshi.adapter<VideoPage>(VideoPage::class.java,
      emptySet(), "videoPage")

  override fun toString(): String = "GeneratedJsonAdapter(ArticleData)"

  override fun fromJson(reader: JsonReader): ArticleData {
    var categoryMap: List<ItemKeyMap>? = null
    // The Set flags tell an explicit JSON null from a missing key: {"categoryMap": null} stores
    // null, while leaving the key out keeps the default list.
    var categoryMapSet: Boolean = false
    var orderMap: List<ItemKeyMap>? = null
    var orderMapSet: Boolean = false
    var videoPage: VideoPage? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categoryMap = nullableListOfItemKeyMapAdapter.fromJson(reader)
          categoryMapSet = true
        }
        1 -> {
          orderMap = nullableListOfItemKeyMapAdapter.fromJson(reader)
          orderMapSet = true
        }
        // Unlike the two lists, a JSON null here is rejected at once.
        2 -> videoPage = videoPageAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'videoPage' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ArticleData(
        videoPage = videoPage ?: throw JsonDataException("Required property 'videoPage' missing at ${reader.path}")
    )
    // Properties absent from the JSON keep the constructor's defaults.
    return result.copy(
        categoryMap = if (categoryMapSet) categoryMap else result.categoryMap,
        orderMap = if (orderMapSet) orderMap else result.orderMap
    )
  }

  /**
   * All three keys are written in a fixed order, and a null ArticleData is refused.
   */
  override fun toJson(writer: JsonWriter, value: ArticleData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryMap")
    nullableListOfItemKeyMapAdapter.toJson(writer, value.categoryMap)
    writer.name("orderMap")
    nullableListOfItemKeyMapAdapter.toJson(writer, value.orderMap)
    writer.name("videoPage")
    videoPageAdapter.toJson(writer, value.videoPage)
    writer.endObject()
  }
}
