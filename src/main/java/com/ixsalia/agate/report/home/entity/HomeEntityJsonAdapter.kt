/*
 * Converts between JSON objects and HomeEntity. fromJson walks the object's names, hands each of
 * the two known lists to a list adapter built from the Moshi instance at construction, and skips
 * every other name. It then fills any property the JSON left out from a default HomeEntity. toJson
 * writes both properties in a fixed order through the same two list adapters.
 */
package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class HomeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HomeEntity>() {
    /**
     * Indexes returned by selectName follow this order: 0 is picList and 1 is recommendList.
     * Reordering these names without changing the when branches in fromJson would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("picList", "recommendList")

  /**
   * Declared nullable, so an explicit JSON null for picList becomes a null list instead of an
   * error.
   */
  private val nullableArrayListOfPicListAdapter: JsonAdapter<ArrayList<PicList>?> = moshi.adapter<ArrayList<PicList>?>(Types.newParameterizedType(ArrayList::class.java, PicList::class.java), setOf(), "picList")

  private val nullableArrayListOfRecommendListAdapter: JsonAdapter<ArrayList<RecommendList>?> = moshi.adapter<ArrayList<RecommendList>?>(Types.newParameterizedType(ArrayList::class.java, RecommendList::class.java), setOf(), "recommendList")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomeEntity").append(')')
  }

  public override fun fromJson(reader: JsonReader): HomeEntity {
    var picList: ArrayList<PicList>? = null
    // A null picList alone cannot tell an explicit JSON null from an absent name. This flag
    // records that the name was seen, so only a truly absent name falls back to the default.
    var picListSet = false
    var recommendList: ArrayList<RecommendList>? = null
    var recommendListSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
                // picList
                picList = this.nullableArrayListOfPicListAdapter.fromJson(reader)
                picListSet = true
              }
        1 -> {
                // recommendList
                recommendList = this.nullableArrayListOfRecommendListAdapter.fromJson(reader)
                recommendListSet = true
              }
        -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
        }
    }
    reader.endObject()
    // Properties absent from the JSON keep the entity's default values.
    val result = HomeEntity()
    // Example: {"picList":null} gives picList = null, and recommendList keeps the value from
    // HomeEntity(). If a name repeats, the last value read wins.
    return result.copy(
        picList = if (picListSet) picList else result.picList,
        recommendList = if (recommendListSet) recommendList else result.recommendList
    )
  }

  public override fun toJson(writer: JsonWriter, value: HomeEntity?) {
    if (value == null) {
            // This adapter only accepts non-null values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    // Both names are written on every call, and a null list is passed on to its list adapter.
    writer.name("picList")
    this.nullableArrayListOfPicListAdapter.toJson(writer, value.picList)
    writer.name("recommendList")
    this.nullableArrayListOfRecommendListAdapter.toJson(writer, value.recommendList)
    writer.endObject()
  }
}
