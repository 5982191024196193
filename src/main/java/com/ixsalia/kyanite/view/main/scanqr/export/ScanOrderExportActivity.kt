/*
 * Renders framed QR code images for a range of seat numbers and either saves them to local storage
 * or writes them to the cache directory and emails them. The two number fields go through
 * validateInput first. exportTableInfo then asks for storage permission and launches a main-thread
 * coroutine. That coroutine shows a blocking loading dialog and hands the range to saveLocalImage
 * or toExport on the IO dispatcher. Both paths call createQrBitmap once per number, drawing a QR
 * code and text onto the frame bitmap decoded in onCreate, so that bitmap must be loaded before
 * any rendering happens. The mode field feeds the QR URL as well as the labels and file names.
 */
package com.ixsalia.kyanite.view.main.scanqr.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.config2.ApiConfig
import app.dialog.BooleanCallback
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.databinding.ActivityScanOrderExportBinding
import com.ixsalia.kyanite.view.main.scanqr.EmailInputDialog
import com.ixsalia.ui.dialog.LoadingDialog
import app.util.QrCodeEncoder
import app.util.StringUtils
import app.util.ToastUtils
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.image.PermissionHelper
import statusbar.StatusBarUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * Implements CoroutineScope by forwarding to a private MainScope, so bare launch calls start on
 * the main thread and are all cancelled together in onDestroy.
 */
class ScanOrderExportActivity : BaseClassActivity(), CoroutineScope {

    var binding: ActivityScanOrderExportBinding? = null
        private set

    private val scope: CoroutineScope = MainScope()

    /**
     * Not cancelable, so the user cannot dismiss it while an export runs; each export branch
     * dismisses it itself after showing the result toast.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
            .apply {
                setCancelable(false)
            }
    }
    /**
     * The confirm callback starts the email path (type 0) with the entered address.
     * exportTableInfo only closes this dialog after a successful send, so a failed send leaves it
     * open for another try.
     */
    private val emailDialog: EmailInputDialog by lazy {
        EmailInputDialog(this) { email ->
            exportTableInfo(0, email)
        }
    }

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    // 0为初始的按照桌号生成二维码, 1为直接生成单张二维码
    private val initialMode = 0
    private val singleMode = 1
    /**
     * Current mode, passed into the QR URL and compared against singleMode by isAutoNumber.
     */
    private var mode = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied here, once the window exists, rather than in onCreate.
        StatusBarUtils.transparentStatusBar(window)
    }

    //二维码外框图片，只解码一次
    private lateinit var bmp: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_order_export)
        mode = initialMode
        // Decoded before initViews because initViews renders the preview through createQrBitmap,
        // which reads this lateinit field; the reverse order would throw on access.
        bmp = resources.openRawResource(R.raw.scan_order_qrcode_frame).use { BitmapFactory.decodeStream(it) }
        initViews()
    }

    override fun onDestroy() {
        // Cancels any export coroutine still running when the screen is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    //验证表单输入
    private fun validateInput(): Boolean {
        val startStr = binding?.startNumberInput?.text.toString()
        val endStr = binding?.endNumberInput?.text.toString()
        if (StringUtils.isEmpty(startStr)) {
            ToastUtils.showToast(R.string.starting_seat_number_cannot_be_empty)
            binding?.startNumberInput?.requestFocus()
            return false
        }
        if (StringUtils.isEmpty(endStr)) {
            ToastUtils.showToast(R.string.end_seat_number_cannot_be_empty)
            binding?.endNumberInput?.requestFocus()
            return false
        }
        //数字按数值比较，否则按字符串比较
        val startNumber = startStr.toIntOrNull()
        val endNumber = endStr.toIntOrNull()
        // Numeric comparison avoids string-ordering mistakes: "9" to "10" passes because 10 is not
        // below 9, while as strings "10" sorts before "9". Non-numeric input such as "A2" to "A10"
        // falls back to string order and is rejected, since "A10" sorts before "A2". Equal values
        // pass.
        val endBeforeStart = if (startNumber != null && endNumber != null) {
            endNumber < startNumber
        } else {
            endStr.compareTo(startStr) < 0
        }
        if (endBeforeStart) {
            ToastUtils.showToast(R.string.end_seat_number_cannot_be_greater_than_the_start_seat_number)
            binding?.startNumberInput?.requestFocus()
            return false
        }
        return true
    }

    /**
     * Type 0 emails the images to emailToSend; any other value saves them locally and ignores the
     * address. Nothing is produced unless storage permission is granted.
     */
    private fun exportTableInfo(type: Int, emailToSend: String) {
        PermissionHelper.requestPermission(this, PermissionHelper.storagePermission, object : BooleanCallback {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        // Runs on the main thread so the dialogs and toasts can be touched
                        // directly. The range is read again from the inputs, and the suspend
                        // helpers move rendering and file work to IO.
                        launch {
                            if (type != 0) {
                                //保存本地
                                loadingDialog.show()
                                val start = StringUtils.parseInt(binding?.startNumberInput?.text.toString())
                                val end = StringUtils.parseInt(binding?.endNumberInput?.text.toString())
                                val success = saveLocalImage(start, end, "lqk_scan")
                                if (success) {
                                    ToastUtils.showToast(R.string.pos_save_success)
                                } else {
                                    ToastUtils.showToast(R.string.save_settings_failed)
                                }
                                loadingDialog.dismiss()
                            } else {
                                //发送邮件
                                loadingDialog.show()
                                val start = StringUtils.parseInt(binding?.startNumberInput?.text.toString())
                                val end = StringUtils.parseInt(binding?.endNumberInput?.text.toString())
                                val success = toExport(start, end, emailToSend)
                                if (success) {
                                    ToastUtils.showToast(R.string.pos_report_export_mail_send_suc)
                                    if (emailDialog.isShowing) {
                                        emailDialog.dismiss()
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.pos_report_export_mail_send_fail)
                                }
                                loadingDialog.dismiss()
                            }
                        }
                    } else {
                        // A denied permission only shows this toast; no images are produced.
                        ToastUtils.showToast("没有存储权限，存储失败")
                    }
                }
            })
    }

    /**
     * Builds the redirect URL from shop ID, seat number and mode, appending the English flag when
     * the app is in English. The result has the frame's size and config. The frame is drawn first,
     * then the 540-pixel QR code is multiplied onto it at offset (261, 320), so the QR's white
     * areas keep the frame's colors and its dark modules darken them.
     */
    private fun createQrBitmap(index: Int): Bitmap? {
        var url = String.format(ApiConfig.codeRedirectUrl,
                App.application.loginUserInfo?.shopID,
                index.toString(),
                mode.toString())
        if (AppConfig.getInstance().isEnglish()) {
            url += "&en=1"
        }
        val frameWidth = bmp.width
        val frameHeight = bmp.height
        val resultBitmap = Bitmap.createBitmap(frameWidth, frameHeight, bmp.config)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        //画背景
        canvas.drawBitmap(bmp, 0f, 0f, paint)
        //画二维码
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        var qrBitmap: Bitmap? = null
        try {
            qrBitmap = QrCodeEncoder.encode(url, 540)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        canvas.drawBitmap(qrBitmap!!, 261f, 320f, paint)
        //画标题
        val centerX = bmp.width.toFloat() / 2
        //标题
        paint.color = -0x20aab6
        paint.textSize = 80f
        paint.typeface = Typeface.DEFAULT_BOLD
        val tableNo = buildLabel(index)
        val fontMetrics = paint.fontMetrics
        var fontHeight = fontMetrics.descent - fontMetrics.ascent
        //文字垂直居中
        val yPos = (102 - fontMetrics.descent + fontHeight / 2).toFloat()
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(tableNo, centerX, yPos, paint)

        paint.typeface = Typeface.DEFAULT
        paint.textSize = 56f
        // Refreshes the reused metrics object for the new size before centering the second line on
        // y = 920. That line shows the logged-in user's device ID, or nothing if it is absent.
        paint.getFontMetrics(fontMetrics)
        fontHeight = fontMetrics.descent - fontMetrics.ascent
        //文字垂直居中
        val yPos2 = (920 - fontMetrics.descent + fontHeight / 2).toFloat()
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(App.application.loginUserInfo?.deviceId.orEmpty(), centerX, yPos2, paint)
        return resultBitmap
    }

    /**
     * In table mode the label is the table number string, four spaces and the index, so index 7
     * ends in "    7". In single mode it is a fixed string with no number.
     */
    private fun buildLabel(index: Int): String {
        return if (isAutoNumber()) {
            getString(R.string.no_brand_is_required_for_order_scanning)
        } else {
            getString(R.string.pos_dc_tableno) + "    " + index
        }
    }

    /**
     * Prefix for locally saved file names, which saveLocalImage joins directly to the number, as
     * in prefix + "3.jpg".
     */
    private fun exportTitle(): String {
        return if (isAutoNumber()) {
            getString(R.string.single_qr_code)
        } else {
            getString(R.string.pos_dc_tableno)
        }
    }

    /**
     * 视图以及点击事件初始化
     */
    private fun initViews() {
        val toolbar = binding?.titleBar
        toolbar?.leftTextView?.setOnClickListener { finish() }

        // Table mode gets a default end of 20; the start is set to 1 afterwards in both modes, and
        // the preview always shows seat 1.
        if (isAutoNumber()) {
            binding?.startNumberInput?.setText("1")
        } else {
            binding?.endNumberInput?.setText("20")
        }
        binding?.startNumberInput?.setText("1")
        binding?.qrCodeImage?.setImageBitmap(createQrBitmap(1))

        // Both buttons validate first. Sending goes through the email dialog, while saving calls
        // exportTableInfo directly with type 1 and no address.
        binding?.sendButton?.setOnClickListener {
            if (!validateInput()) {
                return@setOnClickListener
            }
            emailDialog.show()
        }
        binding?.saveButton?.setOnClickListener {
            if (!validateInput()) {
                return@setOnClickListener
            }
            exportTableInfo(1, "")
        }

    }

    /**
     * True only when mode equals singleMode.
     */
    private fun isAutoNumber(): Boolean = mode == singleMode


    /**
     * 保存照片到本地
     */
    private suspend fun saveLocalImage(start: Int, end: Int, dir: String): Boolean = withContext(Dispatchers.IO) {
        var success = true
        for (i in start..end) {
            val saveSuccess = QrImageSaver.saveFromActivity(this@ScanOrderExportActivity, createQrBitmap(i)!!, dir, "${exportTitle()}${i}.jpg")
            if (!saveSuccess) {
                success = false
            }
        }
        return@withContext success
    }

    /**
     * 发送邮件
     */
    private suspend fun toExport(start: Int, end: Int, exportAddress: String?): Boolean = withContext(Dispatchers.IO) {
        // Without external cache storage nothing is written and the export reports failure.
        val cacheFolder = this@ScanOrderExportActivity.externalCacheDir ?: return@withContext false
        val attachments: MutableList<String> = mutableListOf()
        val names: MutableList<String> = mutableListOf()
        // attachments and names grow in step, pairing each file path with the name it is sent
        // under. Files are written as scan_order_<number>.jpg at JPEG quality 100, overwriting
        // files from earlier exports with the same numbers. The first IOException abandons the
        // whole export, and in single mode every attachment gets the same name.
        for (i in start..end) {
            val bitmap = createQrBitmap(i)
            try {
                val filePath = cacheFolder.absolutePath + File.separator + "scan_order_$i.jpg"
                val fos = FileOutputStream(filePath)
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                attachments.add(filePath)
                if (isAutoNumber()) {
                    names.add(getString(R.string.single_qr_code) + ".jpg")
                } else {
                    names.add(getString(R.string.pos_table_number_title) + i + ".jpg")
                }
            } catch (ioe: IOException) {
                ioe.printStackTrace()
                return@withContext false
            }
        }
        // The mail subject depends on the mode, while the body text is the same in both.
        val title = if (isAutoNumber()) getString(R.string.single_qr_code) else getString(R.string.scan_order_export_mail_title)
        val sendSuccess = ToastUtils.sendEmail(arrayOf(exportAddress), title, getString(R.string.scan_order_export_mail_content), attachments.toTypedArray(), names.toTypedArray())
        // Only a successful send stores the address as the last export mail in the preferences.
        if (sendSuccess) {
            RootApplication.getIxsaliaPreferenceManager().setLastExportMail(exportAddress)
        }
        return@withContext sendSuccess
    }

}
