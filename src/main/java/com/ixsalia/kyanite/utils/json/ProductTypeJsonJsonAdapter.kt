/*
 * Reads and writes ProductTypeJson with Moshi using the JSON names typeId, typeName and
 * showOnCash. Reading clears one mask bit for each name it finds. When all three are present it
 * calls the constructor directly; otherwise it uses a cached reflective constructor that takes the
 * mask, so missing properties get defaults. Writing emits all three names.
 */
package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductTypeJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ProductTypeJson>() {
    /**
     * The index selectName returns for each name is both its when branch and its mask bit: typeId
     * clears 0x1, typeName 0x2 and showOnCash 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("typeId",
                                                                             "typeName",
                                                                             "showOnCash")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
                                                               emptySet(), "typeId")

    /**
     * Shared by typeName and showOnCash. Both reject null, so a JSON null for either one fails the
     * read.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "typeName")

    @Volatile
    private var constructorRef: Constructor<ProductTypeJson>? = null

    override fun fromJson(reader: JsonReader): ProductTypeJson {
        // typeId starts at 0L so the reflective path never passes null to the primitive long
        // parameter. The Strings may stay null because their parameters take objects.
        var typeId: Long? = 0L
        var typeName: String? = null
        var showOnCash: String? = null
        // A cleared bit marks a property read from JSON; the others take the constructor's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    typeId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeId", "typeId", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    typeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("typeName", "typeName", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    showOnCash = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showOnCash", "showOnCash", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three names were read.
        // JSON with only typeId and typeName leaves 0xfffffffc, so showOnCash takes the
        // constructor default.
        if (mask0 == 0xfffffff8.toInt()) {
            return ProductTypeJson(typeId as Long, typeName as String, showOnCash as String)
        }
        // The parameter list is the three property types, an Int mask and the marker type. It must
        // match ProductTypeJson's constructor, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<ProductTypeJson> = this.constructorRef
            ?: ProductTypeJson::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                                                                  String::class.java,
                                                                  String::class.java,
                                                                  Int::class.javaPrimitiveType,
                                                                  Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // null fills the marker slot.
        return localConstructor.newInstance(typeId, typeName, showOnCash, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProductTypeJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("typeId")
        longAdapter.toJson(writer, value_.typeId)
        writer.name("typeName")
        stringAdapter.toJson(writer, value_.typeName)
        writer.name("showOnCash")
        stringAdapter.toJson(writer, value_.showOnCash)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(ProductTypeJson)": 21 characters for the
     * prefix, 15 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductTypeJson").append(')')
    }
}
