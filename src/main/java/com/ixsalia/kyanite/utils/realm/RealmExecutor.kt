package com.ixsalia.kyanite.utils.realm

import android.content.Context
import io.realm.Realm

/**
 * Runs a block against the default Realm. Each call opens its own instance, which the block may
 * close; it is closed afterwards in any case.
 */
class RealmExecutor private constructor() {

    fun <T> execute(block: Realm.() -> T): T {
        val realm = Realm.getDefaultInstance()
        try {
            return realm.block()
        } finally {
            realm.close()
        }
    }

    companion object {
        val defaultExecutor = RealmExecutor()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): RealmExecutor = defaultExecutor
    }
}
