/*
 * Fetches the shop's payment account bindings from the wallet server and saves them in
 * preferences. refreshAccountBinding queues syncAccountBinding on BackgroundExecutor.
 * syncAccountBinding builds a JSON request, turns it into one encrypted query value through
 * buildEncryptedUrl, sends a GET, and decrypts the reply. It then writes the Alipay and WeChat Pay
 * bindings and rates only when the reply carries them.
 */
package account.binding

import crypto.CryptoUtil as CryptoUtils
import executor.BackgroundExecutor
import http.HttpClient2
import app.server.ServerConfig
import app.util.ToastUtils
import com.ixsalia.basic.RootApplication
import java.net.URLEncoder
import org.json.JSONObject

class AccountBinding {
    companion object {
        // Appends the encrypted parameters to the url; falls back to the plain url on failure
        fun buildEncryptedUrl(url: String, parameterJSONObject: JSONObject): String {
            return try {
                // The whole JSON is encrypted, then URL-encoded as the single ixsalia_encrypt
                // query value.
                url + "?" + "ixsalia_encrypt" + "=" + URLEncoder.encode(CryptoUtils.encrypt(parameterJSONObject.toString()), "UTF-8")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // The request then goes out with no parameters at all, so the server sees no shop
                // id or language.
                url
            }
        }

        /**
         * Returns at once and reports no result; callers see changes only through the preference
         * manager.
         */
        fun refreshAccountBinding() {
            BackgroundExecutor.getInstance().execute { syncAccountBinding() }
        }

        /**
         * Blocks on the network request, so it is only reached through the executor in
         * refreshAccountBinding.
         */
        private fun syncAccountBinding() {
            val shopId: String = RootApplication.getIxsaliaPreferenceManager().getShopId()
            val url = ServerConfig.walletUrl + "api/wallet/account"
            val parameterJSONObject = JSONObject()
            parameterJSONObject.put("shop_id", shopId)
            parameterJSONObject.put("flavor", "lqkProd")
            parameterJSONObject.put("language", if (ToastUtils.isChinese(RootApplication.getAppContext())) "zh-CN" else "en")
            val response = HttpClient2.apiClient.get(buildEncryptedUrl(url, parameterJSONObject))
            val decryptData: String = CryptoUtils.decrypt(response)
            // An empty decryption result skips every update, and the stored bindings and rates
            // stay as they were.
            if (decryptData.isNotEmpty()) {
                val jsonObject = JSONObject(decryptData)
                // Both keys must be present. If either is missing, neither binding is stored, even
                // if the other one is valid.
                if (jsonObject.has("alipay_account_binding") && jsonObject.has("wechatpay_account_binding")){
                    val alipay_account_binding = jsonObject.optString("alipay_account_binding")
                    // org.json's optString turns a JSON null into the text "null". That text and
                    // empty strings are rejected here, and the rate is only saved alongside a
                    // binding.
                    if (alipay_account_binding!=null && alipay_account_binding.isNotEmpty() && !alipay_account_binding.equals("null",ignoreCase = true)){
                        RootApplication.getIxsaliaPreferenceManager().setAlipayAccountBinding(alipay_account_binding);
                        val alipay_rate = jsonObject.optString("alipay_rate")
                        RootApplication.getIxsaliaPreferenceManager().setAlipayRate(alipay_rate);
                    }
                    val wechatpay_account_binding = jsonObject.optString("wechatpay_account_binding")
                    if (wechatpay_account_binding!=null && wechatpay_account_binding.isNotEmpty() && !wechatpay_account_binding.equals("null",ignoreCase = true)){
                        // Unlike the Alipay branch, the WeChat Pay state is reset before the new
                        // binding and rate are written.
                        RootApplication.getIxsaliaPreferenceManager().resetWechatPayBinding();
                        RootApplication.getIxsaliaPreferenceManager().setWechatPayAccountBinding(wechatpay_account_binding);
                        val wechat_rate = jsonObject.optString("wechat_rate")
                        RootApplication.getIxsaliaPreferenceManager().setWechatRate(wechat_rate);
                    }
                }
            }
        }
    }
}
