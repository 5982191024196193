package com.squareup.moshi

import java.lang.reflect.Type

/** Returns the raw (non-generic) type for this type.  */
@get:JvmName("getRawType")
val Type.rawType: Class<*>
    get() = Types.getRawType(this)
