/*
 * Shows the scan-to-order screen: a searchable expandable list of feature sections, plus the
 * scan-order mode fetched from the server. onCreate sets the layout and calls initViews, which
 * wires the clicks, attaches the search watcher, draws the unfiltered list and starts the mode
 * request. Every task runs in the activity's MainScope, so UI updates happen on the main thread
 * and all tasks are cancelled in onDestroy. The stored mode decides which export screen opens, and
 * onStart fetches the mode again after the mode page has been opened.
 */
package com.ixsalia.kyanite.view.main.scanqr

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView

import app.config2.ApiConfig
import app.menu.MenuRouter
import app.image.NavigationHelper
import app.util.StringUtils
import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.scanqr.export.QrExportActivity
import com.ixsalia.kyanite.view.main.scanqr.export.ScanOrderExportActivity
import com.ixsalia.kyanite.view.main.scanqr.export.TableExportActivity
import com.ixsalia.ui.dialog.LoadingDialog

import http.HttpClient2

import watcher.SimpleTextWatcher

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import menu.MenuItem2

import org.json.JSONObject

class ScanQrActivity : BaseClassActivity(), CoroutineScope {
    private var modeCashierOrder = 0           // 收银点餐
    /**
     * Set just before the mode page opens, so onStart knows to reload the mode once.
     */
    private var pendingRefresh = false

    // 扫码点餐导出
    private val modeOneSeatOneCode = 1
    private val modeOneTableOneSize = 2
    /**
     * -1 until a reply is parsed; it matches none of 0, 1 or 2, so export clicks do nothing before
     * then.
     */
    private var scanOrderMode = -1

    /**
     * Lazy, so the dialog is built on first use; it is not cancelable, so the user cannot dismiss
     * it while a task is running.
     */
    private val loadingDialog by lazy { LoadingDialog(this).apply { setCancelable(false) } }
    private val scope = MainScope()
    /**
     * Keeps the latest search task so the next keystroke can cancel it.
     */
    private var filterJob: Job? = null
    /**
     * Sends this activity's launch calls to the MainScope, so scope.cancel() stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var featureList: ExpandableListView? = null
    private var messageView: TextView? = null

    /**
     * Returns (true, mode string) on success or (false, message to show). The message is the
     * server's info value when result is false or absent. Otherwise it is the generic
     * network-failure string, which also covers an empty reply and any parse exception, e.g.
     * result true with no info object.
     */
    private suspend fun getScanOrderMode(): Pair<Boolean, String> {
        return withContext(Dispatchers.IO) {
            val hashMap = HashMap<String, Any>().apply {
                put(
                    "shop_id",
                    App.application.loginUserInfo?.shopID ?: ""
                )
            }
            val json = HttpClient2.apiClient.requestString(
                HttpClient2.apiClient.buildParams(hashMap),
                ApiConfig.scanModeUrl, 1
            )
            try {
                if (!StringUtils.isEmpty(json)) {
                    val jsonObject = JSONObject(json)
                    if (jsonObject.has("result") && jsonObject.getBoolean("result")) {
                        val infoJson = jsonObject.getJSONObject("info")
                        true to infoJson.getString("mode")
                    } else if (jsonObject.has("info")) {
                        false to jsonObject.getString("info")
                    } else {
                        false to getString(R.string.text_network_request_fail)
                    }
                } else {
                    false to getString(R.string.text_network_request_fail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false to getString(R.string.text_network_request_fail)
            }
        }
    }

    private fun setFeatureList(featureList: ArrayList<MoreFeatureEntity>) {
        this@ScanQrActivity.featureList?.setAdapter(ScanQrAdapter(
            this@ScanQrActivity, featureList
        ) { entity: MenuItem2 ->
            NavigationHelper.handleItemClick(
                entity, this@ScanQrActivity
            )
        })
        this@ScanQrActivity.featureList?.run {
            // Expands every group so all sections show their items at once.
            for (i in 0 until count) {
                expandGroup(i)
            }
        }
        // Returning true consumes the header tap, so groups never collapse.
        this@ScanQrActivity.featureList?.setOnGroupClickListener{ _, v, _, _ ->
            v.isClickable = true
            true
        }
    }

    private fun initScanQr() {
        // Runs on the main thread; only the request inside getScanOrderMode moves to IO.
        launch {
            loadingDialog.show()
            val (success, data) = getScanOrderMode()
            if (!success) {
                ToastUtils.showToast(data)
            }
            else {
                // The parsed value replaces scanOrderMode even when it is not 0, 1 or 2; in that
                // case updateModeTitle leaves the text unchanged.
                updateModeTitle(StringUtils.parseInt(data))
            }
            // The dialog is shared with updateFeaturesList, so whichever of the two tasks finishes
            // first hides it.
            loadingDialog.dismiss()
        }
    }

    private fun initViews() {
        val editText = findViewById<EditText>(R.id.etProductListSearch)
        findViewById<View>(R.id.ll_close).setOnClickListener { v: View -> onCloseClick(v) }
        editText.addTextChangedListener(searchWatcher)
        featureList = findViewById(R.id.expandListView)
        featureList?.run {
            for (i in 0 until count) {
                expandGroup(i)
            }
        }
        messageView = findViewById(R.id.tv_message_content)
        // Empty search text shows every section unfiltered.
        updateFeaturesList("")
        findViewById<View>(R.id.i_scan_qr_layout).let {
            it.findViewById<View>(R.id.ll_model)
                .setOnClickListener { v: View -> onModelClick(v) }
            it.findViewById<View>(R.id.ll_export)
                .setOnClickListener { v: View -> onExportClick(v) }

        }
        findViewById<View>(R.id.i_order_meal_mini_program_layout)
            .setOnClickListener { v: View -> onMiniProgramClick(v) }

        // Runs after messageView is found, because updateModeTitle writes to it.
        initScanQr()
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onModelClick(v: View) {
        // Makes onStart reload the mode when this activity returns to the front after the page
        // closes.
        pendingRefresh = true
        UrlActivity.start(this,NavigationHelper.getH5Url(5), "" ,false,false)
    }

    private fun onExportClick(v: View) {
        // Only the one-seat-one-code export gets the mode as the scanOrderMode extra; any other
        // value opens nothing.
        if (scanOrderMode == modeOneTableOneSize) {
            startActivity(Intent(this, TableExportActivity::class.java))
        } else if (scanOrderMode == modeOneSeatOneCode) {
            val intent = Intent(this, ScanOrderExportActivity::class.java)
            intent.putExtra("scanOrderMode", scanOrderMode)
            startActivity(intent)
        } else if (scanOrderMode == modeCashierOrder) {
            startActivity(Intent(this, QrExportActivity::class.java))
        }
    }

    private fun onMiniProgramClick(v: View) {
        UrlActivity.start(this,NavigationHelper.getH5Url(44), "" ,false,false)
    }

    /**
     * Runs on IO. With blank text it returns MenuRouter's sections as they are, or an empty list
     * for null. Otherwise each section keeps only items whose title contains the text
     * (case-sensitive), and sections left empty are dropped. E.g. "Tab" turns a section holding
     * "Table export" and "Seat" into a copy holding only "Table export".
     */
    private suspend fun filterFeatures(searchText: String) : ArrayList<MoreFeatureEntity>  = withContext(Dispatchers.IO) {
        val features = MenuRouter.getExtraSections()
        return@withContext if (StringUtils.isEmpty(searchText)) {
            features ?: ArrayList<MoreFeatureEntity>()
        } else {
            ArrayList<MoreFeatureEntity>().apply {
                features?.forEach {
                    val filteredItems = ArrayList<MenuItem2>().apply {
                        it.mainTopMenuEntities.forEach { item ->
                            if (item.title.contains(searchText)) {
                                add(item)
                            }
                        }
                    }
                    if (filteredItems.isNotEmpty()) {
                        // copy keeps the section's other fields and swaps in the matching items,
                        // so the source section is not modified.
                        add(it.copy(mainTopMenuEntities = filteredItems))
                    }
                }
            }
        }
    }

    private var searchWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            // Trimmed, so leading or trailing spaces alone do not filter items out.
            updateFeaturesList(s.trim().toString())
        }
    }

    private fun updateModeTitle(mode: Int) {
        scanOrderMode = mode
        if (scanOrderMode == modeCashierOrder) {
            messageView?.setText(getString(R.string.cashier_order))
        } else if (scanOrderMode == modeOneSeatOneCode) {
            messageView?.setText(getString(R.string.one_seat_one_code))
        } else if (scanOrderMode == modeOneTableOneSize) {
            messageView?.setText(getString(R.string.one_table_one_size))
        }
    }

    private fun updateFeaturesList(searchText: String) {
        // Cancels the older search so its result cannot overwrite the newer list; cancellation
        // takes effect when withContext returns.
        filterJob?.cancel()
        filterJob = launch {
            loadingDialog.show()
            val features = filterFeatures(searchText)
            setFeatureList(features)
            loadingDialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white_001))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code_to_order_meals)
        initViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Stops pending requests and searches so they never touch views after destruction.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (pendingRefresh) {
            // Cleared first, so each visit to the mode page triggers exactly one reload.
            pendingRefresh = false
            initScanQr()
        }
    }
}
