/*
 * Converts VideoPage values to and from JSON objects with the keys articleList and totalCount,
 * handing each value to an adapter obtained from the Moshi instance. Reading matches key names
 * against the options table by index and skips unknown keys. totalCount is required and must not
 * be null, while articleList may be absent or null. Writing emits both keys in a fixed order.
 */
package com.ixsalia.agate.report.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoPageJsonAdapter(moshi: Moshi) : JsonAdapter<VideoPage>() {
    /**
     * The indices of these names are the cases in fromJson's when, so reordering them means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList", "totalCount")
    private val nullableArrayListOfArticleListAdapter: JsonAdapter<ArrayList<ArticleList>?> =
        moshi.adapter<ArrayList<ArticleList>?>(
            Types.newParameterizedType(ArrayList::class.java, ArticleList::class.java),
            emptySet(),
            "articleList"
        )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "totalCount")

    override fun toString(): String = "GeneratedJsonAdapter(VideoPage)"

    override fun fromJson(reader: JsonReader): VideoPage {
        // Both an absent key and an explicit JSON null leave articleList null, so this flag is
        // what tells the two apart.
        var articleListSet = false
        var articleList: ArrayList<ArticleList>? = null
        var totalCount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not in options; skipping both the name and its value
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleList = nullableArrayListOfArticleListAdapter.fromJson(reader)
                    articleListSet = true
                }
                1 -> {
                    val tmp = longAdapter.fromJson(reader)
                    totalCount = tmp
                        ?: throw JsonDataException("Non-null value 'totalCount' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        // Build with the default articleList first, then apply the parsed one only if it was present
        val result = VideoPage(
            totalCount = totalCount
                ?: throw JsonDataException("Required property 'totalCount' missing at ${reader.path}")
        )
        // For example, {"totalCount":5} keeps VideoPage's default articleList, while
        // {"articleList":null,"totalCount":5} sets it to null.
        return result.copy(
            articleList = if (articleListSet) articleList else result.articleList
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoPage?) {
        // A null top-level value is rejected here, but a null articleList inside a value is
        // written by its adapter.
        val value_ = value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("articleList")
        nullableArrayListOfArticleListAdapter.toJson(writer, value_.articleList)
        writer.name("totalCount")
        longAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }
}
