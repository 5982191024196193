/*
 * Looks up the logged-in user in Realm and returns a detached copy of the record, or null when no
 * record matches.
 */
package com.ixsalia.kyanite.utils.realm

import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.entity.LoginUserInfo

object LoginUserUtils {

    fun getLoginUser(): LoginUserInfo? {
        return RealmExecutor.defaultExecutor.execute {
            var userInfo: LoginUserInfo? = null
            // The record must match the data manager's user id and have isLogin set to true; if
            // several match, the first one found is used.
            val result: LoginUserInfo? = App.application.dataManager
                    .userId
                    .let {
                        where(LoginUserInfo::class.java)
                                .equalTo("id", it)
                                .equalTo("isLogin", true)
                                .findFirst()
                    }
            // Detach the result so it stays usable after the realm is closed
            userInfo = result?.let { copyFromRealm(it) }
            // The realm is closed only after the copy is made, and the block's value, userInfo, is
            // what the executor returns.
            close()

            userInfo
        }
    }
}
