package mvp

import android.text.TextUtils
import api.ApiUrls
import app.util.HttpUtils
import app.util.ToastUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.utils.JsonUtils
import executor.BackgroundExecutor
import presenter.PresenterBase

/**
 * Presenter of the member list: the summary of all the shop's members.
 */
class MemberListPresenter : PresenterBase<ShopListViewModel>() {

    /**
     * Asks the server, off the main thread, how many members the shop has and how much they have
     * spent, and shows both. A failed request leaves the summary as it is.
     */
    fun querySummary() {
        BackgroundExecutor.getInstance().execute {
            val settings = RootApplication.getIxsaliaPreferenceManager()
            val params = hashMapOf(
                "shop_id" to settings.shopId,
                "user_name" to settings.userPhone,
                "password" to settings.userPassword,
                "auth_type" to "0",
                "version" to "1",
                "scope" to "" + settings.scope
            )
            val answer = HttpUtils.post(ApiUrls.VIP_SUMMARY_URL, RootApplication.getAppContext(), params)
            if (!TextUtils.isEmpty(answer)) {
                val map = JsonUtils.parseJsonObjectToMap(answer)
                if (map != null && "TRUE" == map["result"]) {
                    val rows = JsonUtils.parseJsonArrayToMaps(map["message"])
                    if (!rows.isNullOrEmpty()) {
                        val amount = ToastUtils.formatNumber(RootApplication.getAppContext(),
                            ToastUtils.parseDouble(rows[0]["consumeAmount"]), true, true)
                        view?.showSummary(arrayOf(rows[0]["memberCount"] ?: "0", amount))
                    }
                }
            }
        }
    }
}
