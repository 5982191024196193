package com.ixsalia.kyanite.utils

import io.realm.Realm
import io.realm.s_2
import io.realm.w_2
import java.util.ArrayList

class RealmListUtils {
    companion object {
        /**
         * This copies at most limit items starting at offset. The realm is closed afterwards, but
         * it is left open when data is empty.
         */
        fun <E : s_2> copyRange(data: w_2<E>, offset: Int, limit: Int, realm: Realm): List<E?> {
            val list = ArrayList<E?>()
            if (data.size == 0) {
                return list
            }
            var i = offset
            // With size 10, offset 8 and limit 5, only items 8 and 9 are copied.
            while (i < offset + limit && i < data.size) {
                list.add(
                    realm.H(data[i]!!)
                )
                i++
            }
            realm.close()
            return list
        }
    }
}
