/*
 * Shows a shop's table QR codes and exports them, either as images saved on the device or as
 * zipped batches mailed to an address. On create, a background bitmap is decoded from a raw
 * resource, and the table list is fetched on the IO dispatcher into tableUrlList as name/URL
 * pairs. The first table is then previewed on screen. Every export re-renders each table through
 * renderQr, which draws a QR code and the table name onto a copy of that background. Exports start
 * only after the storage-permission callback reports true, and all coroutines run in a MainScope
 * that is cancelled in onDestroy.
 */
package com.ixsalia.kyanite.view.main.scanqr.export

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.config2.ApiConfig
import app.dialog.BooleanCallback
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.databinding.ActivityTableExportBinding
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.ordercode.OrderCodeBindingActivity
import com.ixsalia.kyanite.view.main.scanqr.EmailInputDialog
import com.ixsalia.ui.dialog.LoadingDialog
import config.AppConfig
import app.image.NavigationHelper
import app.image.PermissionHelper
import http.HttpClient2
import statusbar.StatusBarUtils
import util.FileUtils
import app.util.QrCodeEncoder
import app.util.StringUtils
import app.util.ToastUtils
import util.ZipUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implements CoroutineScope by delegating to a MainScope, so bare launch calls start on the main
 * thread and all end when scope is cancelled.
 */
class TableExportActivity : BaseClassActivity(), CoroutineScope {

    var binding: ActivityTableExportBinding? = null
        private set
    /**
     * Template decoded once in onCreate; renderQr reads its size and config, so it must be set
     * before any render.
     */
    private lateinit var bmp: Bitmap
    private val scope = MainScope()

    /**
     * Each pair holds a display name and the table's order URL; fetchTableList replaces the list
     * whenever it parses a non-empty response.
     */
    private var tableUrlList: ArrayList<Pair<String, String>>? = arrayListOf()

    /**
     * Lets onStart skip the first start, because onCreate already loads the list through
     * setupClicks; every later start reloads it.
     */
    private var isFirstStart = true

    /**
     * Not cancelable, so it cannot be dismissed while a load or export is running; it is built
     * lazily on first use.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this).apply { setCancelable(false) }
    }

    /**
     * A confirmed address goes to exportWithPermission with type 0, the mail path.
     */
    private val emailDialog by lazy {
        EmailInputDialog(this) { email ->
            exportWithPermission(0, email)
        }
    }

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_table_export)
        bmp = resources.openRawResource(R.raw.scan_order_qrcode_backgroud).use { BitmapFactory.decodeStream(it) }
        setupClicks()
    }

    private fun setupClicks() {
        binding?.titleBar?.leftTextView?.setOnClickListener { finish() }
        binding?.sendEmailButton?.setOnClickListener { emailDialog.show() }
        binding?.saveButton?.setOnClickListener { exportWithPermission(1, "") }
        binding?.bindButton?.setOnClickListener { startActivity(Intent(this, OrderCodeBindingActivity::class.java)) }
        binding?.helpButton?.setOnClickListener {
            UrlActivity.start(this, NavigationHelper.getH5Url(4), "", false, false)
        }
        // The list is loaded here, after the click wiring, once per onCreate.
        loadTableInfo()
    }

    /**
     * A type of 0 mails zipped images to email; any other value saves images locally and ignores
     * email. The suspend work runs on IO, while the launch body resumes on the main thread for
     * toasts and dialog changes.
     */
    private fun exportWithPermission(type: Int, email: String) {
        PermissionHelper.requestPermission(this, PermissionHelper.storagePermission, object : BooleanCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    launch {
                        if (type == 0) {
                            loadingDialog.show()
                            val success = exportToEmail(email)
                            if (success) {
                                ToastUtils.showToast(R.string.pos_report_export_mail_send_suc)
                                // The dialog closes only on success, so after a failure the
                                // entered address stays available for a retry.
                                if (emailDialog.isShowing) emailDialog.dismiss()
                            } else {
                                ToastUtils.showToast(R.string.pos_report_export_mail_send_fail)
                            }
                            loadingDialog.dismiss()
                        } else {
                            loadingDialog.show()
                            // Saves one JPEG per table into this directory name, with each file
                            // named after the table's display name.
                            val success = saveLocalImages("lqk_table")
                            if (success) {
                                ToastUtils.showToast(R.string.pos_save_success)
                            } else {
                                ToastUtils.showToast(R.string.save_settings_failed)
                            }
                            loadingDialog.dismiss()
                        }
                    }
                } else {
                    ToastUtils.showToast("没有存储权限，存储失败")
                }
            }
        })
    }

    /**
     * On success the export buttons are shown even when there are zero tables. On failure they
     * become invisible, so no export can start from a failed load. Only the first table is
     * previewed.
     */
    private fun loadTableInfo() {
        launch {
            loadingDialog.show()
            // The message is empty on success. Otherwise it is the server's info text, a
            // network-failure string, or the exception message, which may be null, hence the ?: ""
            // below.
            val (success, msg) = fetchTableList()
            if (success) {
                if (!tableUrlList.isNullOrEmpty()) {
                    binding?.qrImage?.setImageBitmap(renderQr(tableUrlList!![0]))
                    binding?.tableCountText?.text = "店铺当前共${tableUrlList!!.size}个桌号"
                } else {
                    binding?.tableCountText?.text = "店铺当前共0个桌号"
                }
                binding?.sendEmailButton?.visibility = View.VISIBLE
                binding?.saveButton?.visibility = View.VISIBLE
            } else {
                binding?.tableCountText?.text = "店铺当前共0个桌号"
                ToastUtils.showToast(msg ?: "")
                binding?.sendEmailButton?.visibility = View.INVISIBLE
                binding?.saveButton?.visibility = View.INVISIBLE
            }
            loadingDialog.dismiss()
        }
    }

    /**
     * Request and parsing run on IO, and the result is true only when the response has a boolean
     * "result" of true. tableUrlList is written here and read on the main thread after withContext
     * returns.
     */
    private suspend fun fetchTableList(): Pair<Boolean, String?> = withContext(Dispatchers.IO) {
        val param = HashMap<String, Any>()
        // Without login info, an empty shop id is sent.
        val storeId = App.application.loginUserInfo?.shopID ?: ""
        param["shop_id"] = storeId

        val str = HttpClient2.apiClient.requestString(
            HttpClient2.apiClient.buildParams(param), ApiConfig.scanOrderTablesUrl, 1
        )

        try {
            if (!StringUtils.isEmpty(str)) {
                val json = JSONObject(str)
                // The list is reset before result is checked, so a response with result false
                // still clears the previous tables.
                tableUrlList = arrayListOf()
                if (json.has("result") && json.getBoolean("result")) {
                    val array = json.getJSONArray("info")
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        tableUrlList?.let { list ->
                            val name = item.getString("areaName") + item.getString("tableName")
                            // The format string is filled with the shop id first and the table id
                            // second.
                            val url = String.format(
                                ApiConfig.scanOrderKoubeiUrl,
                                App.application.loginUserInfo?.shopID,
                                item.getString("tableId")
                            )
                            list.add(Pair(name, url))
                        }
                    }
                    Pair(true, "")
                } else if (json.has("info")) {
                    Pair(false, json.getString("info"))
                } else {
                    Pair(false, getString(R.string.text_network_request_fail))
                }
            } else {
                Pair(false, getString(R.string.text_network_request_fail))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(false, e.message)
        }
    }

    /**
     * Returns true only if every image saved; a failed save does not stop the remaining tables. An
     * empty list returns true.
     */
    private suspend fun saveLocalImages(dir: String): Boolean = withContext(Dispatchers.IO) {
        var successCount = true
        tableUrlList!!.forEach { pair ->
            val bitmap = renderQr(pair)
            if (!QrImageSaver.saveFromActivity(this@TableExportActivity, bitmap, dir, pair.first + ".jpg")) {
                successCount = false
            }
        }
        successCount
    }

    /**
     * Renders onto a new bitmap of the template's size. In English mode "&en=1" is appended to the
     * URL that is encoded.
     */
    private fun renderQr(table: Pair<String, String>): Bitmap {
        val tableName = table.first
        val url = if (AppConfig.getInstance().isEnglish()) "${table.second}&en=1" else table.second

        val bitmap = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }

        canvas.drawBitmap(bmp, 0f, 0f, paint)
        // MULTIPLY keeps the background under white QR modules and darkens it under dark ones.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

        val qr: Bitmap? = try {
            QrCodeEncoder.encode(url, 268)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        canvas.drawBitmap(qr!!, 380f, 230f, paint)

        val width = bmp.width
        val offset = width / 50
        paint.color = Color.WHITE
        paint.textSize = 56f
        paint.typeface = Typeface.DEFAULT_BOLD
        // SRC_ATOP draws text only where the bitmap already has opaque pixels, so the name never
        // extends past the template's drawn area.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        // Places the baseline so that descenders end at y = 81; for example, a descent of 15 gives
        // a baseline of 66.
        val y = 81 - paint.fontMetrics.descent
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(tableName, width.toFloat() / 2, y, paint)
        return bitmap
    }

    // Tables are rendered, zipped and mailed in batches of 30
    private suspend fun exportToEmail(exportAddress: String): Boolean = withContext(Dispatchers.IO) {
        // If there is no external cache, the method returns false before anything is written.
        val dirCache = externalCacheDir ?: return@withContext false

        val files = ArrayList<String>()
        val tables = tableUrlList!!
        // For example, 65 tables give ceil(65/30) = 3 batches: indices 0–29, 30–59 and 60–64. Zero
        // tables give no batches, nothing is sent, and the method returns true.
        val pages = Math.ceil(tables.size * 1.0 / 30).toInt()
        var success = true

        for (i in 0 until pages) {
            val from = Math.min(i * 30, tables.size)
            val to = Math.min(from + 30, tables.size)

            val dir = "${dirCache.absolutePath}/jpgs_$i/"
            val filesFolder = File(dir)
            // Each batch folder is removed or emptied first, so images from an earlier export are
            // not zipped again.
            if (filesFolder.exists()) {
                if (filesFolder.isFile) filesFolder.delete() else FileUtils.deleteDirectory(filesFolder, false)
            }
            if (!filesFolder.exists()) filesFolder.mkdirs()

            for (index in from until to) {
                val table = tables[index]
                val bitmap = renderQr(table)
                // A failed write skips only that table. The finally block recycles the bitmap
                // either way, since it is not reused.
                try {
                    val path = "${dir}scan_order_${table.first}.jpg"
                    val out = FileOutputStream(path)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    out.close()
                    files.add(path)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    bitmap.recycle()
                }
            }

            // The zip is named with the mail title plus a 1-based range; the second of 65 tables'
            // batches ends in "31-60.zip".
            val dst = File(dirCache.absolutePath,
                getString(R.string.scan_order_export_mail_title) + "${from + 1}-$to.zip")
            if (dst.exists()) dst.delete()
            try {
                ZipUtils.zip(dir, dst.absolutePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A batch whose zip is missing or empty is skipped without setting success to false;
            // only a false return from sendMail does that.
            if (dst.exists() && dst.length() > 0) {
                if (!ToastUtils.sendMail(arrayOf(exportAddress),
                        getString(R.string.scan_order_export_mail_title),
                        getString(R.string.scan_order_export_mail_content),
                        arrayOf(dst.absolutePath))) {
                    success = false
                }
            }
        }
        success
    }

    override fun onStart() {
        super.onStart()
        // Reloads the list when the user returns, for example from the binding or help screens.
        if (!isFirstStart) {
            loadTableInfo()
        } else {
            isFirstStart = false
        }
    }

    override fun onDestroy() {
        // Cancels pending launches, so their main-thread steps do not run after the activity is
        // destroyed.
        scope.cancel()
        super.onDestroy()
    }
}
