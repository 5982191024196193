/*
 * Converts SizeInfo to and from JSON objects. The four primary-constructor fields go through a
 * bitmask. The body property groupID is stored under the key type and is handled apart from the
 * mask. fromJson builds the object first and then applies groupID. toJson always writes all five
 * keys.
 */
package com.ixsalia.product.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SizeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SizeInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "selected",
      "clickable", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "code")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "selected")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "groupID")

  @Volatile
  private var constructorRef: Constructor<SizeInfo>? = null

  override fun fromJson(reader: JsonReader): SizeInfo {
    var name: String? = null
    var code: Long? = 0L
    var selected: Boolean? = false
    var clickable: Boolean? = false
    var groupID: Long? = null
    // Bits 0 to 3 are name, code, selected and clickable. Each bit is cleared when its key is
    // read, and a JSON null for any of them throws.
    var mask = -1
    // This records whether type appeared at all, because a null groupID alone cannot tell absent
    // from explicit null.
    var nullable_groupID: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          code = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          clickable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickable",
              "clickable", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // This key is read with the nullable adapter, so a JSON null is accepted here rather
          // than thrown.
          groupID = nullableLongAdapter.fromJson(reader)
          nullable_groupID = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four constructor fields were read. Any missing one, such as name, sends
    // the call to the mask-taking constructor, where that field gets its default.
    val localInstance = if (mask == 0xfffffff0.toInt()) {
      SizeInfo(
          name = name!!,
          code = code!!,
          selected = selected!!,
          clickable = clickable!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          SizeInfo::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(name, code, selected, clickable, mask, null)
    }
    // The property is overwritten only when type was present, so {"type":null} gives null while {}
    // keeps the initializer value 0.
    return localInstance.apply {
      if (nullable_groupID) {
        this.groupID = groupID
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: SizeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("code")
    longAdapter.toJson(writer, value_.code)

    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)

    writer.name("clickable")
    booleanAdapter.toJson(writer, value_.clickable)

    writer.name("type")
    nullableLongAdapter.toJson(writer, value_.groupID)

    writer.endObject()
  }

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("SizeInfo").append(')') }
}
