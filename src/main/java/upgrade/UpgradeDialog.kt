package upgrade

import android.app.Activity
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.dialog.PosConfirmDialog
import executor.BackgroundExecutor
import http.HttpClient2
import org.json.JSONObject

/**
 * Asks the server at url (POST, JSON body) whether a newer version of the program is out: the
 * request carries "app_id", "version_code", "channel" and "platform"; a successful answer's data
 * holds "version_code", "version_name", "description" and "apk_url" of the newest release. When
 * its version code is above this build's, a dialog offers the upgrade, which downloads and installs
 * the APK (UpgradeUtils). checkForUpdate() asks quietly; show() also reports "no new version".
 */
class UpgradeDialog(private val activity: Activity?, private val url: String) {

    private class Release(val versionCode: Int, val versionName: String, val description: String, val apkUrl: String)

    private var onNoNewVersion: (() -> Unit)? = null
    private var dialog: PosConfirmDialog? = null

    fun setOnNoNewVersion(listener: () -> Unit) {
        onNoNewVersion = listener
    }

    fun checkForUpdate() {
        check(false)
    }

    fun show() {
        check(true)
    }

    private fun check(reportLatest: Boolean) {
        val host = activity ?: return
        BackgroundExecutor.getInstance().execute {
            val release = try {
                fetchRelease()
            } catch (e: Exception) {
                // A failed check reports nothing, not "no new version".
                e.printStackTrace()
                return@execute
            }
            host.runOnUiThread {
                if (host.isFinishing) {
                    return@runOnUiThread
                }
                val provider = RootApplication.getApplication().appInfoProvider
                if (release != null && release.versionCode > provider.versionCode) {
                    offer(host, release)
                } else if (reportLatest) {
                    onNoNewVersion?.invoke()
                }
            }
        }
    }

    private fun fetchRelease(): Release? {
        val provider = RootApplication.getApplication().appInfoProvider
        val params = HashMap<String, Any>()
        params["app_id"] = provider.appId
        params["version_code"] = provider.versionCode
        params["channel"] = provider.channelId
        params["platform"] = provider.platform
        val client = HttpClient2.apiClient
        val response = client.request(client.buildParams(params), url, HttpClient2.MODE_JSON)
        if (!response.isSuccess) {
            throw IllegalStateException(response.message)
        }
        // An empty answer means no newer release.
        if (response.message.isEmpty()) {
            return null
        }
        val data = JSONObject(response.message)
        return Release(
            data.optInt("version_code"),
            data.optString("version_name"),
            data.optString("description"),
            data.optString("apk_url")
        )
    }

    private fun offer(host: Activity, release: Release) {
        if (dialog?.isShowing == true) {
            return
        }
        val confirm = PosConfirmDialog(host, object : PosConfirmDialog.ConfirmCallback {
            override fun onLeftClick() {}

            override fun onRightClick() {
                if (ReleaseConfig.isUpgrading) {
                    ToastUtils.showToast(R.string.UPGRADE_INFO)
                    return
                }
                UpgradeUtils.download(host, release.apkUrl)
            }

            override fun onDismiss() {}
        })
        confirm.setTitle(host.getString(R.string.upgrade_new_version_title, release.versionName))
        confirm.setMsg(release.description)
        confirm.setLeftButtonText(host.getString(R.string.upgrade_later))
        confirm.setRightButtonText(host.getString(R.string.upgrade_now))
        confirm.show()
        dialog = confirm
    }
}
