/*
 * Holds one banner as Moshi maps it from JSON and turns its link into the URL to open. buildUrl
 * returns url unchanged when params is empty. Otherwise it reads params as a JSON array of names
 * and appends shopId and industry values taken from the current login. Any exception while parsing
 * or building gives an empty string instead.
 */
package com.ixsalia.kyanite.view.main.banner

import android.net.Uri
import app.util.StringUtils
import com.ixsalia.kyanite.base.App
import com.squareup.moshi.Json
import org.json.JSONArray

data class BannerEntity(@param:Json(name = "id") val id: Long,
                        @param:Json(name = "title") val title: String,
                        @param:Json(name = "url") val url: String,
                        @param:Json(name = "imageUrl") val imageUrl: String,
                        @param:Json(name = "params") val params: String) {

    fun buildUrl(): String {
        return try {
            if (StringUtils.isEmpty(params)) {
                url;
            }
            else with(JSONArray(params)) {
                Uri.parse(url).buildUpon().run {
                    // Names other than shopId and industry are ignored, and a repeated name
                    // appends its parameter again.
                    for (i in 0 until length()) {
                        val param = getString(i)
                        if (param == "shopId") {
                            // With no logged-in user this falls back to "0", so params ["shopId"]
                            // on a/b gives a/b?shopId=0.
                            val shopId = App.application.loginUserInfo?.shopID ?: "0"
                            appendQueryParameter("shopId", shopId)
                        }
                        if (param == "industry") {
                            appendQueryParameter("industry", App.application.loginUserInfo?.userType.toString())
                        }
                    }
                    build()
                }
            }.toString();
        }
        catch (e: Exception) {
            ""
        }
    }
}
