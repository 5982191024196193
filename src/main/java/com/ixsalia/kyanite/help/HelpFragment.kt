/*
 * Shows the help page in a web view. The page URL is built from a stored info time and shop id.
 * Once loading starts, a HandlerTask fetches a new time, and that time is saved for the next
 * visit. Back steps through the web view's history. The title bar's left text closes the host
 * activity. onViewCreated must run first, because it sets the webView that handleBackKey and
 * onDestroy dereference.
 */
package com.ixsalia.kyanite.help

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.config2.ApiConfig
import task.HandlerTask
import app.util.FileLogger
import app.util.StringUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.agate.R
import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class HelpFragment : Fragment() {

    companion object

    private var webView: PosWebViewObserveUrlChanged? = null

    private fun fetchHelpContent() {
        // HandlerTask hands the info time over in msg.obj as a String. It becomes the time
        // parameter of the next help URL.
        HandlerTask(object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val url = msg.obj as String
                FileLogger.logWithClass(javaClass, url)
                // A fresh preference manager is taken and closed around this single write.
                val mBackupDbHelper = RootApplication.getIxsaliaPreferenceManager()
                mBackupDbHelper.setInfoTime(StringUtils.parseLong(url))
                mBackupDbHelper.close()
            }
        }).start()
    }

    /**
     * With no history, nothing happens, and the activity still reports Back as handled.
     */
    fun handleBackKey(keyCode: Int, event: KeyEvent) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView!!.canGoBack()) {
                webView!!.goBack() //返回上个页面
                return
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView!!.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast throws if the layout has no show_webview view.
        webView = this.view?.findViewById<View>(R.id.show_webview) as PosWebViewObserveUrlChanged
        val mBackupDbHelper = RootApplication.getIxsaliaPreferenceManager()
        val longTime = mBackupDbHelper.getInfoTime()
        // For example, time 1000 and shop 42 give backendUrl +
        // "/info/index?time=1000&product=lqk&shopid=42&brandid=1".
        val url = ApiConfig.backendUrl + "/info/index?time=" + longTime + "&product=lqk&shopid=" + mBackupDbHelper.getShopId() + "&brandid=1"
        webView!!.loadUrl(url)
        // Closed only after both the time and the shop id have been read.
        mBackupDbHelper.close()
        // The page above already uses the old time, so the fetched time only applies to the next
        // load.
        fetchHelpContent()
        this.view?.findViewById<CommonTitleBar>(R.id.titleBarAutoMakeBarcode)?.leftTextView?.setOnClickListener { view -> activity?.finish() }
    }

}
