/*
 * Converts between JSON objects and BusinessCourseDetailEntity with Moshi's streaming reader and
 * writer. Three delegate adapters from the Moshi instance handle the chapter list, every string
 * field and the boolean hasBuy. toJson writes all nine fields in a fixed order. fromJson accepts
 * them in any order, collects them in local nullables, skips unknown names, and builds the entity
 * only after every field has been seen with a non-null value. A null value or a missing field ends
 * in a JsonDataException that carries the reader path.
 */
package com.ixsalia.agate.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 商业课程详情
 */
class BusinessCourseDetailEntityJsonAdapter(moshi: Moshi):
        JsonAdapter<BusinessCourseDetailEntity>() {
    /**
     * The position of each name here is the branch number that fromJson switches on, so "hasBuy"
     * is branch 3. Inserting or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("chapter","desc","detailImages","hasBuy","id","mainImage","originalPrice","price","title")

    /**
     * The List<Chapter> type is built at runtime because generic type arguments are erased. The
     * last argument is the field name Moshi reports in its errors.
     */
    private val listOfChapterAdapter = moshi.adapter<List<Chapter>>(Types.newParameterizedType(List::class.java, Chapter::class.java),
            emptySet(), "chapter")

    /**
     * This one string adapter serves all seven String fields. "desc" only labels it.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),"desc")

    /**
     * Uses the primitive boolean class to match the non-null hasBuy field.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,emptySet(),"hasBuy")
    override fun toJson(writer: JsonWriter, value: BusinessCourseDetailEntity?) {
        // Null is rejected instead of being written as JSON null. Callers who need null output
        // must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter")
        listOfChapterAdapter.toJson(writer, value.chapter)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("detailImages")
        stringAdapter.toJson(writer, value.detailImages)
        writer.name("hasBuy")
        booleanAdapter.toJson(writer, value.hasBuy)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("mainImage")
        stringAdapter.toJson(writer, value.mainImage)
        writer.name("originalPrice")
        stringAdapter.toJson(writer, value.originalPrice)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BusinessCourseDetailEntity {
        var chapter: List<Chapter>? = null
        var desc : String? = null
        var detailImages: String? = null
        var hasBuy : Boolean?=null
        var id : String? = null
        var mainImage : String? = null
        var originalPrice : String? = null
        var price : String? = null
        var title : String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when the name is
            // not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, so extra fields in
                    // the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails right away, while an absent key is caught after the
                // loop. A repeated key simply overwrites the earlier value.
                0-> {
                    chapter = listOfChapterAdapter.fromJson(reader)
                    if (chapter == null) {
                        throw JsonDataException("Non-null value 'chapter' was null at " + reader.path)
                    }
                }
                1-> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw JsonDataException("Non-null value 'desc' was null at " + reader.path)
                    }
                }
                2-> {
                    detailImages = stringAdapter.fromJson(reader)
                    if (detailImages == null) {
                        throw JsonDataException("Non-null value 'detailImages' was null at " + reader.path)
                    }
                }
                3-> {
                    // A non-boolean token, such as a quoted "true", makes the reader throw instead
                    // of being converted.
                    hasBuy = booleanAdapter.fromJson(reader)
                    if (hasBuy == null) {
                        throw JsonDataException("Non-null value 'hasBuy' was null at " + reader.path)
                    }
                }
                4-> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                    }
                }
                5-> {
                    mainImage = stringAdapter.fromJson(reader)
                    if (mainImage == null) {
                        throw JsonDataException("Non-null value 'mainImage' was null at " + reader.path)
                    }
                }
                6-> {
                    originalPrice = stringAdapter.fromJson(reader)
                    if (originalPrice == null) {
                        throw JsonDataException("Non-null value 'originalPrice' was null at " + reader.path)
                    }
                }
                7-> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) {
                        throw JsonDataException("Non-null value 'price' was null at " + reader.path)
                    }
                }
                8 ->{
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw JsonDataException("Non-null value 'title' was null at " + reader.path)
                    }
                }
            }
        }
        // The required-field checks run only after the whole object is consumed. They report just
        // the first missing field in declaration order, so input that lacks both desc and price
        // fails on desc.
        reader.endObject()
        if (chapter == null) {
            throw JsonDataException("Required property 'chapter' missing at " + reader.path)
        }
        if (desc == null) {
            throw JsonDataException("Required property 'desc' missing at " + reader.path)
        }

        if (detailImages == null) {
            throw JsonDataException("Required property 'detailImages' missing at " + reader.path)
        }

        if (hasBuy == null) {
            throw JsonDataException("Required property 'hasBuy' missing at " + reader.path)
        }

        if (id == null) {
            throw JsonDataException("Required property 'id' missing at " + reader.path)
        }

        if (mainImage == null) {
            throw JsonDataException("Required property 'mainImage' missing at " + reader.path)
        }

        if (originalPrice == null) {
            throw JsonDataException("Required property 'originalPrice' missing at " + reader.path)
        }

        if (price == null) {
            throw JsonDataException("Required property 'price' missing at " + reader.path)
        }

        if (title == null) {
            throw JsonDataException("Required property 'title' missing at " + reader.path)
        }
        // The checks above smart-cast every local to non-null, so these named arguments need no !!
        // or default values.
        return BusinessCourseDetailEntity(chapter =chapter,desc = desc,detailImages = detailImages,
                hasBuy = hasBuy,id =id , mainImage = mainImage,originalPrice = originalPrice,price = price,title = title)
    }

    /**
     * Returns a fixed label that names the adapted type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BusinessCourseDetailEntity)"
    }
}
