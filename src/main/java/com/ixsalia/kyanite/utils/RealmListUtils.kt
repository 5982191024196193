/*
 * Copies a window of Realm query results into detached objects, starting at offset and taking at
 * most limit rows.
 */
package com.ixsalia.kyanite.utils

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import java.util.ArrayList

class RealmListUtils {
    companion object {
        fun <E : RealmModel> copyRange(data: RealmResults<E>, offset: Int, limit: Int, realm: Realm): List<E?> {
            val list = ArrayList<E?>()
            if (data.size == 0) {
                return list
            }
            var i = offset
            while (i < offset + limit && i < data.size) {
                list.add(
                    realm.copyFromRealm(data[i]!!)
                )
                i++
            }
            // The passed realm is closed after copying, but it stays open when data is empty.
            realm.close()
            return list
        }
    }
}
