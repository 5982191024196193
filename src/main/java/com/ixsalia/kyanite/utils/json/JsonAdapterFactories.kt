package com.ixsalia.kyanite.utils.json

import com.squareup.moshi.JsonAdapter

/**
 * The JSON adapter factories of the shop assistant's own types. It has none of its own yet: every
 * type falls through to the factories added after it (the product adapters and Kotlin reflection).
 */
object JsonAdapterFactories {
    @JvmField
    val FACTORY = JsonAdapter.Factory { _, _, _ -> null }
}
