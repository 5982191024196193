/*
 * Builds a poster bitmap by drawing a QR code link and two centred text lines over a frame image
 * from a raw resource, shows it on screen and shares it to a WeChat chat. onCreate must decode
 * frameBitmap before renderQrPoster runs, because rendering takes its size, config and background
 * from that bitmap. shareImage renders the poster again inside a coroutine on MainScope, wraps it
 * with a 100 by 100 thumbnail in an SDK message, and sends it.
 */
package com.ixsalia.kyanite.view.main.scanqr.export

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import statusbar.StatusBarUtils
import app.config2.ApiConfig
import app.image.BitmapEncoder
import app.util.QrCodeEncoder
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.databinding.ActivityExportQrBinding
import com.ixsalia.ui.dialog.LoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import config.AppConfig

class QrExportActivity : BaseClassActivity(), CoroutineScope by MainScope() {

    private var binding: ActivityExportQrBinding? = null

    // app级的ID
    private val appId = "YOUR_WECHAT_APP_ID"
    private val miniProgramUserName = "YOUR_MINI_PROGRAM_ID"
    /**
     * Decoded once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var frameBitmap: Bitmap
    /**
     * Passed with the index as the last format argument of the QR link.
     */
    private val total = 1

    /**
     * Created on first use and set non-cancelable, so back cannot dismiss it while sharing.
     */
    private val progressDialog: LoadingDialog by lazy {
        val it = LoadingDialog(this)
        it.setCancelable(false)
        it
    }


    private fun renderQrPoster(currentIndex: Int): Bitmap? {
        // The shop id, index and total fill the format placeholders; for index 1 and total 1 both
        // are passed as the string "1".
        var codeContent = String.format(ApiConfig.codeRedirectUrl,
            App.application.loginUserInfo?.shopID, currentIndex.toString(), total.toString())
        if (AppConfig.getInstance().isEnglish()) {
            codeContent += "&en=1"
        }

        val drawWidth = frameBitmap.width.toFloat()
        val drawHeight = frameBitmap.height.toFloat()

        // The result matches the frame's size and config, so every coordinate below is in frame
        // pixels.
        val result = Bitmap.createBitmap(drawWidth.toInt(), drawHeight.toInt(), frameBitmap.config)
        val canvas = Canvas(result)
        val paint = Paint()

        paint.isAntiAlias = true
        paint.isDither = true

        // 先绘制背景图
        canvas.drawBitmap(frameBitmap, 0f, 0f, paint)

        // 设置为PorterDuff.Mode.MULTIPLY
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

        // 绘制二维码
        var qrCodeBitmap: Bitmap? = null
        try {
            qrCodeBitmap = QrCodeEncoder.encode(
                codeContent,
                540
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The QR code goes at top-left (261, 320). Under MULTIPLY its white modules leave the
        // frame visible and dark modules darken it. The mode also stays on the paint for the text
        // drawn afterwards.
        canvas.drawBitmap(qrCodeBitmap!!, 261f, 320f, paint)

        // 设置画笔颜色
        val baseline: Float
        val fmText: Paint.FontMetrics
        val congratulations = getScanHint(currentIndex)

        // Because textAlign is CENTER, drawText treats x as the middle of the text, so both lines
        // centre on the frame.
        val dx = drawWidth / 2;

        paint.apply {
            color = 0xFFDF554A.toInt()
            textSize = 80f
            typeface = Typeface.DEFAULT_BOLD
            fmText = fontMetrics
            // Centres the text vertically on y = 102. For example, ascent -80 and descent 20 give
            // 102 - 20 + 100 / 2 = 132.
            baseline = 102 - fmText.descent + (fmText.descent - fmText.ascent) / 2f
            textAlign = Paint.Align.CENTER
            canvas.drawText(congratulations, dx, baseline, paint)
        }

        // 店铺名称
        val tvOrigin = App.application.loginUserInfo?.deviceId ?: ""

        // The second line shows the login user's deviceId, or nothing when there is no user,
        // centred on y = 920 at 56px.
        paint.apply {
            typeface = Typeface.DEFAULT
            textSize = 56f
            // 沿用上面取得的字体度量
            val nameBaseline = 920 - fmText.descent + (fmText.descent - fmText.ascent) / 2f
            textAlign = Paint.Align.CENTER
            canvas.drawText(tvOrigin, dx, nameBaseline, paint)
        }

        return result
    }

    private fun getScanHint(currentIndex: Int): String {
        return getString(R.string.no_brand_is_required_for_order_scanning)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied after the window is attached so the status bar change acts on a live window.
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_export_qr)

        val loadStream = resources.openRawResource(R.raw.scan_order_qrcode_frame)
        // use closes the raw stream after decoding. This must run before renderQrPoster below.
        frameBitmap = loadStream.use { BitmapFactory.decodeStream(it) }

        //绑定UI
        binding?.apply {
            // The on-screen preview is rendered right away for index 1.
            clContent?.setImageBitmap(renderQrPoster(1))
            // 返回按钮
            titleBar?.leftTextView?.setOnClickListener {
                finish()
            }
            // 分享图片
            tvShareImg?.setOnClickListener {
                shareImage()
            }

            // Opens the tips page in an external viewer.
            tvTips?.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://cdn.vendor.example/wallet-web/index.html#/pages/wechat/tips")
                )
                startActivity(intent)
            }
        }
    }

    private fun buildTransaction(type: String?): String {
        // Prefixes the millisecond clock, so "img" gives "img" plus digits and each request gets
        // its own tag unless two fall in the same millisecond.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis().toString()
    }

    private fun shareImage() {
        // Runs on the main thread through MainScope, so rendering happens on the UI thread while
        // the dialog shows.
        launch {
            try {
                progressDialog.show()
                // A fresh poster is rendered here because this bitmap is recycled after sending,
                // and the preview keeps its own copy.
                val shareBitmap = renderQrPoster(1)
                if (shareBitmap != null) {
                    // 初始化一个WXImageObject对象
                    val imageObject = WXImageObject(shareBitmap)
                    // 初始化一个WXMediaMessage对象
                    val mediaObject = WXMediaMessage()
                    mediaObject.mediaObject = imageObject
                    // 设置缩略图
                    val newScaledBitmap = Bitmap.createScaledBitmap(
                        shareBitmap,
                        100,
                        100,
                        true
                    )

                    // 100 x 100 keeps the thumbnail's PNG under the 64 KB the SDK takes as
                    // thumbData.
                    mediaObject.thumbData = BitmapEncoder.toPngBytes(newScaledBitmap, true)

                    val wxapi = WXAPIFactory.createWXAPI(applicationContext, appId)
                    // 构造一个Req
                    val req = SendMessageToWX.Req()
                    req.transaction = buildTransaction("img")
                    req.message = mediaObject
                    // WXSceneSession sends the image to a chat, not to moments or favourites.
                    val scene = SendMessageToWX.Req.WXSceneSession
                    req.scene = scene
                    // 调用api接口，发送数据到微信
                    wxapi.sendReq(req)

                    // Recycled as soon as sendReq returns. The preview shown in clContent is a
                    // separate bitmap and is not affected.
                    shareBitmap.recycle()
                }
                progressDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
