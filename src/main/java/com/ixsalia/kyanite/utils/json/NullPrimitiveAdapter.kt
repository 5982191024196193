/*
 * Each @FromJson method takes the nullable type, so Moshi sends every read boolean, double or int
 * through it and null becomes false or zero.
 */
package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.FromJson

/**
 * 使用moshi解析时，若源数据{@code null}，会使用对应类型的默认值。
 */
class NullPrimitiveAdapter {
    @FromJson
    fun booleanFromJson(bool: Boolean?): Boolean {
        return bool ?: false
    }

    @FromJson
    fun doubleFromJson(double: Double?): Double {
        return double ?: 0.0
    }

    @FromJson
    fun intFromJson(single: Int?): Int {
        return single ?: 0
    }
}
