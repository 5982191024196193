/*
 * Converts ClothesSizeGroup to and from JSON objects with the keys type, name and sizeInfo.
 * fromJson reads keys in any order and records which fields it saw in a bitmask. When all three
 * fields were present, it calls the constructor directly. Otherwise it uses a reflective
 * constructor, so absent fields get their declared defaults. toJson always writes all three keys.
 */
package com.ixsalia.product.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ClothesSizeGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClothesSizeGroup>() {
  /**
   * The index of each name here is the number that selectName returns, so it must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "sizeInfo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "groupID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "groupName")

  private val mutableListOfSizeInfoAdapter: JsonAdapter<MutableList<SizeInfo>> =
      moshi.adapter<MutableList<SizeInfo>>(Types.newParameterizedType(MutableList::class.java,
      SizeInfo::class.java), emptySet(), "children")

  @Volatile
  private var constructorRef: Constructor<ClothesSizeGroup>? = null

  override fun fromJson(reader: JsonReader): ClothesSizeGroup {
    // This starting value is never used: when type is absent, bit 0 stays set and the constructor
    // default of -1 is used instead.
    var groupID: Long? = 0L
    var groupName: String? = null
    var children: MutableList<SizeInfo>? = null
    // Every bit starts set, and reading a field clears its bit (bit 0 groupID, bit 1 groupName,
    // bit 2 children). An explicit JSON null for any field throws instead of clearing a bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupID", "type",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
              "name", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          children = mutableListOfSizeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("children",
              "sizeInfo", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, so every field was read. For {"name":"S"} the
    // mask is 0xfffffffd, which takes the else branch.
    return if (mask == 0xfffffff8.toInt()) {
      ClothesSizeGroup(
          groupID = groupID!!,
          groupName = groupName!!,
          children = children!!
      )
    } else {
      // This constructor takes the values plus the mask, and a set bit means the Kotlin default is
      // used. The constructor is cached after the first lookup, so later partial objects skip the
      // reflective search.
      val localConstructor = this.constructorRef ?:
          ClothesSizeGroup::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(groupID, groupName, children, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClothesSizeGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    longAdapter.toJson(writer, value_.groupID)

    writer.name("name")
    stringAdapter.toJson(writer, value_.groupName)

    writer.name("sizeInfo")
    mutableListOfSizeInfoAdapter.toJson(writer, value_.children)

    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ClothesSizeGroup").append(')') }
}
