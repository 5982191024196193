/*
 * Converts VideoStsInfo to and from a JSON object of four required string fields: AccessKeyId,
 * AccessKeySecret, SecurityToken and region. A single String adapter reads and writes all four.
 * The JSON names differ in case from the Kotlin properties, and that mapping is fixed by the
 * options table and by the name calls in toJson. fromJson rejects an explicit null as soon as it
 * is read. It rejects a missing key after the object closes, in the order the fields are listed.
 */
package com.ixsalia.agate.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoStsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoStsInfo>() {
  /**
   * Matching is exact and case-sensitive. A key spelled "accessKeyId" would be skipped as unknown
   * and then reported as missing. Indexes 0 to 3 follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AccessKeyId", "AccessKeySecret",
      "SecurityToken", "region")

  /**
   * All four fields are plain strings, so one adapter serves every branch in fromJson and every
   * write in toJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "AccessKeyId")

  override fun fromJson(reader: JsonReader): VideoStsInfo? {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var region: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> accessKeyId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'AccessKeyId' was null at ${reader.path}")
        1 -> accessKeySecret = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'AccessKeySecret' was null at ${reader.path}")
        2 -> securityToken = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'SecurityToken' was null at ${reader.path}")
        3 -> region = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'region' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // The checks run in field order, so only the first missing field is reported. For example, an
    // object with only AccessKeyId and region fails on AccessKeySecret.
    if (accessKeyId == null) {
      throw JsonDataException("Required property 'AccessKeyId' missing at ${reader.path}")
    }
    if (accessKeySecret == null) {
      throw JsonDataException("Required property 'AccessKeySecret' missing at ${reader.path}")
    }
    if (securityToken == null) {
      throw JsonDataException("Required property 'SecurityToken' missing at ${reader.path}")
    }
    if (region == null) {
      throw JsonDataException("Required property 'region' missing at ${reader.path}")
    }
    return VideoStsInfo(
        accessKeyId = accessKeyId,
        accessKeySecret = accessKeySecret,
        securityToken = securityToken,
        region = region)
  }

  override fun toJson(writer: JsonWriter, value: VideoStsInfo?) {
    // A null value is refused. Wrapping this adapter with nullSafe() writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The four names are written in this fixed order, whatever order they had in the input that
    // was read.
    writer.beginObject()
    writer.name("AccessKeyId")
    stringAdapter.toJson(writer, value.accessKeyId)
    writer.name("AccessKeySecret")
    stringAdapter.toJson(writer, value.accessKeySecret)
    writer.name("SecurityToken")
    stringAdapter.toJson(writer, value.securityToken)
    writer.name("region")
    stringAdapter.toJson(writer, value.region)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("VideoStsInfo").append(')') }
}
