/*
 * Fetches the product list for a barcode from a static page whose path is built from the barcode
 * itself. The URL is the configured base plus a path from buildBarcodePath. The response body goes
 * through EncryptUtil.decrypt, and the result is parsed as a JSON list of BarcodeProductEntity.
 * fetchProducts wraps this lookup in an Observable, while fetchProductJson returns the decrypted
 * text without parsing it.
 */
package com.ixsalia.kyanite.utils

import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.BarcodeProductEntity
import com.squareup.moshi.Types
import app.config2.ApiConfig
import crypto.EncryptUtil
import io.reactivex.Observable
import http.HttpClient2

class BarcodeRepository {
    companion object {
        private fun fetchProductsFromNetwork(sBarcode: String): List<BarcodeProductEntity> {
            val jSon: String
            try {
                val hhwpHtmlOld = HttpClient2.apiClient.get(buildHtmlUrl(sBarcode))
                jSon = EncryptUtil.decrypt(hhwpHtmlOld)
                val products: List<BarcodeProductEntity> = JsonHelper.fromJson(
                    jSon,
                    Types.newParameterizedType(
                        MutableList::class.java,
                        BarcodeProductEntity::class.java
                    )
                )
                return products
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ArrayList()

        }

        private fun buildHtmlUrl(sBarcode: String): String {
            val sb = java.lang.StringBuilder()
            sb.append(ApiConfig.cdnImageUrl2)
            sb.append(buildBarcodePath(sBarcode))
            return sb.toString()
        }

        private fun buildBarcodePath(barcode: String): String {
            // A leading letter gives barcode/A/A123.html. Six or more characters whose first six
            // are digits give two three-digit folders, so 6901234567892 becomes
            // barcode/690/123/6901234567892.html. Anything else, such as 12345, goes under
            // barcode/other.
            val sp = barcode.substring(0, 1)
            //字母开头
            if (sp.matches((("[a-zA-Z]+").toRegex()))) {
                return "barcode/$sp/$barcode.html"
            }
            if (barcode.length > 5) {
                val sp1 = barcode.substring(0, 3)
                //前三位数字
                if (sp1.matches((("[0-9]+").toRegex()))) {
                    val sp2 = barcode.substring(3, 6)
                    //第四到六位数字
                    if (sp2.matches((("[0-9]+").toRegex()))) {
                        val p1 = String.format("%03d", barcode.substring(0, 3).toInt())
                        val p2 = String.format("%03d", barcode.substring(3, 6).toInt())
                        return "barcode/$p1/$p2/$barcode.html"
                    }
                }
            }
            return "barcode/other/$barcode.html"
        }


        fun fetchProducts(sBarcode: String): Observable<List<BarcodeProductEntity>> {
            // The network call runs when the Observable is subscribed, on whatever scheduler the
            // subscriber picks, not when this method is called.
            return Observable.fromCallable { fetchProductsFromNetwork(sBarcode) }
        }

        fun fetchProductJson(sBarcode: String): String {
            var jSon = ""
            try {
                val hhwpHtmlOld = HttpClient2.apiClient.get(buildHtmlUrl(sBarcode))
                jSon = EncryptUtil.decrypt(hhwpHtmlOld)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jSon
        }
    }
}
