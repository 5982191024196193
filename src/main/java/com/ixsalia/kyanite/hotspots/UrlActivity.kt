/*
 * Hosts one web page in an LqkWebView and lets that page call native features through a JSON
 * bridge: sharing and mini programs through the WeChat SDK, Alipay payment and real-name pages,
 * image picking with cropping and optional upload, barcode scanning, POI picking, location,
 * clipboard access and label printing. The page calls ixsalia with a JSON message holding
 * funcName, callbackId and params. ixsalia checks the page origin and passes the message to one
 * handler. A handler either replies at once through ixsaliaScript.callbackToJs, or stores the
 * callbackId in a field and replies later, when onActivityResult, onResp or the location listener
 * delivers the result. A separate path handles the page's own file inputs: the WebView's chooser
 * callback is kept in mUploadMsgs, and every way out of the picture dialog must resolve it, with
 * null on cancel.
 */
package com.ixsalia.kyanite.hotspots

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.dialog.BooleanCallback
import label.LabelTemplateFactory
import label.TsplLabelBuilder
import app.oss.download.OssDownloadManager
import entity.PoiEntity
import printer.PrinterEncoder
import printlog.PrintLog
import statusbar.StatusBarUtils
import util.FileUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.image.BitmapEncoder
import app.image.PermissionHelper

import com.alipay.sdk.app.PayTask
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.TagTemplate
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.map.PoiActivity
import com.ixsalia.kyanite.utils.DebugLog
import com.ixsalia.kyanite.utils.ImageUtils
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.main.MainActivity
import com.ixsalia.kyanite.view.product.productedit.image.ImageSelectBottomSheetDialog
import com.ixsalia.kyanite.view.webview.CustomWebChromeClient
import com.ixsalia.kyanite.view.webview.LqkWebView
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.usage.PrinterUsage
import com.ixsalia.ui.cropper.CropImageActivity
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Full-screen web container. It runs its coroutines on the main thread through MainScope, and it
 * handles WeChat SDK requests and responses itself.
 */
@SuppressLint("SetJavaScriptEnabled")
class UrlActivity : AppCompatActivity(), CoroutineScope by MainScope(), IWXAPIEventHandler {

    /**
     * The only entry point shown. The four extras it sets are read back by setViews, setListens
     * and ixsalia.
     */
    companion object {
        /**
         * requestUrl is used twice: it is the page loaded first, and it is the origin that later
         * bridge calls must match. When isReturnDirectly is true, back closes the screen instead
         * of walking the web history.
         */
        fun start(context: Context, requestUrl: String, title: String, isShowTitleBar: Boolean, isReturnDirectly: Boolean) {
            val intent = Intent(context, UrlActivity::class.java)
            intent.putExtra("requestUrl", requestUrl)
            intent.putExtra("title", title)
            intent.putExtra("isShowTitleBar", isShowTitleBar)
            intent.putExtra("isReturnDirectly", isReturnDirectly)
            context.startActivity(intent)
        }
    }

    private val TAG = "UrlActivity"
    /**
     * This id is passed to every WXAPIFactory.createWXAPI call here: in onCreate, in both share
     * handlers and in openMiniProgram.
     */
    internal val APP_ID = "YOUR_WECHAT_APP_ID"
    //原始ID
    private val USERNAME = "YOUR_MINI_PROGRAM_ID"

    /**
     * Null until setViews runs. initData dereferences it with !!, so setViews must run first.
     */
    var mWebView: LqkWebView? = null
    private var mUploadMsg: ValueCallback<Uri>? = null
    /**
     * Pending callback from the WebView file chooser. Each path that ends a chooser request hands
     * it a value, null on cancel, and then clears it. onFileChooser resolves any older callback
     * before storing a new one.
     */
    private var mUploadMsgs: ValueCallback<Array<Uri>>? = null
    /**
     * All of these request codes share one if/else chain in onActivityResult, together with
     * PHOTO_ALBUM (11), PHOTO_GRAPH (12) and the crop code 13. Every value must therefore stay
     * distinct.
     */
    val REQUEST_SELECT_FILE_CODE = 100 //选择文件
    internal val REQUEST_FILE_CHOOSER_CODE = 101
    /**
     * Used by takeCameraPhoto for the page's file input. The result is processed by
     * takePictureFromCamera.
     */
    private val REQUEST_FILE_CAMERA_CODE = 102  //打开摄像机
    /**
     * Starts PoiActivity from choosePoi. The chosen PoiEntity is returned to getPoiCallbackId.
     */
    internal val REQUEST_POI_CODE = 103
    /**
     * Starts the scanner from openScanBarcode. The result is read from the "barcodeResult" extra.
     */
    private val REQUEST_CODE_SCAN = 104  //扫二维码

    /**
     * Read from the intent in setViews. onAttachedToWindow also uses it to decide whether to make
     * the status bar transparent.
     */
    var isShowTitleBar: Boolean = true
    /**
     * Tells the selectPicDialog dismiss listener whether to cancel the pending chooser. It is set
     * to false just before dismissing when an activity has been launched that will deliver the
     * chooser's value. Otherwise it stays true, and a dismiss resolves the chooser with null.
     */
    var isClear: Boolean = false
    /**
     * When true, onBackPressed skips WebView history and closes the activity.
     */
    var isReturnDirectly: Boolean = false
    var titleBar: CommonTitleBar? = null
    var mLoading: View? = null
    /**
     * Absolute path of the photo file created for the chooseImage camera path. PHOTO_GRAPH falls
     * back to it when the camera returns no data Uri.
     */
    internal var mUri: String? = null
    /**
     * Rebuilt on every file-input request by showSelectPictrueDialog. Its dismiss listener is
     * bound to isClear.
     */
    internal var selectPicDialog: BottomSheetDialog? = null
    /**
     * The chooseImage dialog. It is created once by initDialog and reused. onActivityResult closes
     * it whenever any result comes back.
     */
    private var addImageDialog: ImageSelectBottomSheetDialog? = null

    // 压缩图片默认大小
    val IMAGE_COMPRESS_SIZE_DEFAULT = 400
    /**
     * These three values are passed to ImageUtils.saveScaledImage in takePictureFromCamera as min
     * width 675, min height 900 and IMAGE_COMPRESS_SIZE_DEFAULT 400, in that order.
     */
    val COMPRESS_MIN_HEIGHT = 900
    val COMPRESS_MIN_WIDTH = 675

    // 打开摄像头，并将结果存入到这个文件中
    private var mFileFromCamera: File? = null
    // 文件选择所用字段
    internal val PHOTO_ALBUM = 11
    // 拍照
    internal val PHOTO_GRAPH = 12
    /**
     * Always true, so the document-Uri branch in copyUriToLocal and PHOTO_GRAPH depends only on
     * DocumentsContract.isDocumentUri.
     */
    internal val isKitKat = true
    // 脚本交互
    var ixsaliaScript: WebViewCallbackBridge? = null
    //微信分享的图片webjs回调
    var shareImageCallbackId: String? = null
    //获取poi数据webjs的回调
    var getPoiCallbackId: String? = null
    //打开扫码页面触发的webjs回调
    var openScanBarcodeCallbackId: String? = null

    /**
     * Millisecond timestamp that names the working image. copyUriToLocal and startPhotoZoom both
     * call getSourceImageUris with it, and the upload uses it as the object name. So the album
     * copy, the crop output and the uploaded name all share one base name until
     * chooseImageCallBackID or initData sets a new timestamp.
     */
    internal var sClickedParentId: Long = 0 // 时间戳
    //选择图片webjs的回调
    var chooseImageCallbackId: String? = null

    /**
     * A new pair is created by each initLocationOption call. closeLocationClient unregisters the
     * listener and stops the client, and onDestroy drops both references.
     */
    var bdAbstractLocationListener: BdLocationListener? = null
    var locationClient: LocationClient? = null
    //读取图片路径
    fun getSourceImageUris(nowTime: Long): String {
        // Builds "<storage root>shopapp/crop_upload/<shopId>/<nowTime>.jpg" and creates the
        // directory if it is missing. For nowTime 1700000000000 the file part is
        // 1700000000000.jpg. The root path is joined directly with the relative part, so its
        // trailing separator comes from FileUtils. The file itself is not created here.
        var uri = FileUtils.getStorageRootPath(this) + "shopapp/crop_upload/" + RootApplication.getIxsaliaPreferenceManager().getShopId()
        val file = File(uri)
        if (!file.exists()) {
            file.mkdirs()
        }
        uri += File.separator + nowTime + ".jpg"
        return uri
    }

    // The page shown now, set as each page starts; the bridge answers only the requested page's
    // origin.
    @Volatile
    private var pageUrl: String? = null

    /**
     * Crop aspect ratio, passed as ASPECT_RATIO_X/Y to CropImageActivity. The value is only
     * replaced when a chooseImage call includes crop. A later call without crop keeps the previous
     * ratio, starting from 800:800.
     */
    private var chooseImageWidth = 800
    private var chooseImageHeight = 800
    /**
     * Set from params.immediately by each chooseImage call. When true, the crop result is uploaded
     * and its URL is returned. When false, the local file is returned as base64.
     */
    private var immediately //是否立即上传
            : Boolean = false

    //默认进来是，调用自定义webjs
    @SuppressLint("JavascriptInterface")
    fun initData() {
        // Creates the bridge before any interface is registered. The page's replies go through
        // ixsaliaScript.callbackToJs with the WebView, the callbackId, a success flag and a JSON
        // payload.
        ixsaliaScript = WebViewCallbackBridge()
        val webView = mWebView
        val webSettings = webView!!.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // Exposes every @JavascriptInterface method of this activity, back and ixsalia, to the
        // page as the object "client". The bridge object is exposed as "ixsalia".
        webView.addJavascriptInterface(this, "client")
        webView.addJavascriptInterface(ixsaliaScript!!, "ixsalia")
        // Replaces the WebView's client with one that only overrides onPageStarted. It records
        // each new page's URL for the origin check in ixsalia, so the check always compares
        // against the page now loading.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pageUrl = url
            }
        }
        // Seeds the timestamp so the first chooseImage has a file name before any callback
        // refreshes it.
        sClickedParentId = System.currentTimeMillis()
    }

    /**
     * The order matters. setViews finds the views and reads the extras, setListens attaches the
     * listeners and loads requestUrl, and initData needs mWebView to be non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.url_upload_file_activity)
        setViews()
        setListens()
        initData()
        // Gives the launching intent to the WeChat SDK. If the intent carries a WeChat message,
        // the SDK calls onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(applicationContext, APP_ID).handleIntent(intent, this)
    }

    /**
     * cancel() stops the MainScope, so Alipay and share coroutines still running after destruction
     * never reply. The location client is stopped, and both location references are dropped so the
     * listener no longer holds this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        closeLocationClient()
        bdAbstractLocationListener = null
        locationClient = null
    }

    //回到
    @JavascriptInterface
    fun back() {
        // Called from the page through the "client" interface to close the screen.
        finish()
    }

    /**
     * Walks the WebView history unless isReturnDirectly is set or there is no history left. In
     * those cases the activity closes.
     */
    override fun onBackPressed() {
        val webView = mWebView
        if (!isReturnDirectly && webView!!.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads title, isShowTitleBar (default true) and isReturnDirectly (default false) from the
     * intent. A hidden title bar uses GONE, so it takes no layout space.
     */
    fun setViews() {
        mWebView = findViewById<LqkWebView>(R.id.webview)
        titleBar = findViewById<CommonTitleBar>(R.id.titleBar)
        mLoading = findViewById(R.id.loading)
        val title = intent.getStringExtra("title")
        isShowTitleBar = intent.getBooleanExtra("isShowTitleBar", true)
        isReturnDirectly = intent.getBooleanExtra("isReturnDirectly", false)
        val tvTitle = titleBar?.centerTextView
        tvTitle?.text = title
        titleBar?.setVisibility(if (isShowTitleBar) View.VISIBLE else View.GONE)
    }

    /**
     * Any incoming WeChat request opens MainActivity in a new task. Failures to start it are
     * swallowed.
     */
    override fun onReq(baseReq: BaseReq?) {
        try {
            val main = Intent(this, MainActivity::class.java)
            main.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(main)
        }catch (e:Exception){}

    }

    /**
     * Result of a share started by weixinShareImage or weixinShareMessage. The errCode becomes a
     * message under the key "mssage", the same key every failure reply in this class uses. Only
     * ERR_OK counts as success. The stored id is cleared in every case, so one share is answered
     * at most once and later responses find no id.
     */
    override fun onResp(baseResp: BaseResp?) {
        if (baseResp != null) {
            val callbackId = shareImageCallbackId
            if (callbackId != null) {
                val jsonObject = JSONObject()
                val state = if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    "分享被拒绝"
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    "取消分享"
                } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    "分享成功"
                } else {
                    "分享失败错误码:" + baseResp.errCode
                }
                jsonObject.put("mssage", state)
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, baseResp.errCode == BaseResp.ErrCode.ERR_OK, jsonObject) }
            }
        }
        shareImageCallbackId = null
    }

    //对H5界面的封装
    fun setListens() {
        // Wires the chooser and progress listeners, then loads the start page. A missing
        // requestUrl loads an empty string.
        val webView = mWebView
        webView?.setFileChooserListener(object : CustomWebChromeClient.FileChooserListener {
            override fun onFileChooser(valueCallback: ValueCallback<Array<Uri>>?, webSettings: WebChromeClient.FileChooserParams?) {
                // May be not called yet, so check if it is null
                if (mUploadMsgs != null) {
                    mUploadMsgs!!.onReceiveValue(null)
                }
                mUploadMsgs = valueCallback
                val requestCode = 1
                showSelectPictrueDialog(requestCode, webSettings)
            }
        })
        mWebView?.setProgressListener(object : CustomWebChromeClient.ProgressListener {
            // Below 100 the spinner replaces the WebView. At 100 the WebView is shown again, so
            // partial pages are never visible.
            override fun onProgress(view: WebView?, newProgress: Int) {
                if (newProgress < 100) {
                    mLoading?.setVisibility(View.VISIBLE)
                    mWebView?.setVisibility(View.GONE)
                } else {
                    mLoading?.setVisibility(View.GONE)
                    mWebView?.setVisibility(View.VISIBLE)
                }
            }
        })
        mWebView?.loadUrl(intent.getStringExtra("requestUrl") ?: "")
        // Tapping the title text acts like the back key, including history navigation.
        titleBar?.centerTextView?.apply { setOnSingleClickListener { onBackPressed() } }
    }

    /**
     * Unique-ish transaction tag made of the prefix plus the current milliseconds, for example
     * "img1700000000000". A null type gives only the digits.
     */
    internal fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Linear scan of installed packages for WeChat's package name. It returns false when the list
     * is null or the package is absent.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.getPackageManager()

        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {

                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Entry point for the page, and WebView calls it on its own background thread. The message is
     * dropped unless the page now shown matches requestUrl in scheme and host (both compared
     * case-insensitively) and in port. Uri.getPort gives -1 when no port is written, so the same
     * host with an explicit port where requestUrl has none is rejected. Unknown funcNames are
     * ignored. Any exception, for example a missing "params" object, is printed and the page gets
     * no reply.
     */
    @JavascriptInterface
    fun ixsalia(str: String) {
        Log.d(TAG, str)
        val page = Uri.parse(pageUrl ?: "")
        val trusted = Uri.parse(intent.getStringExtra("requestUrl") ?: "")
        if (!page.scheme.equals(trusted.scheme, true) || !page.host.equals(trusted.host, true) || page.port != trusted.port) {
            return
        }
        try {
            val jObject = JSONObject(str)
            val funcName = jObject.optString("funcName")
            if (StringUtils.isNull(funcName)) {
                return
            }
            if (funcName != null) {
                // getLocation and choosePoi are posted to the UI thread here because they start
                // with a permission request. The other handlers switch threads themselves when
                // they touch the UI.
                when (funcName) {
                    "weixinShareImage" -> weixinShareImage(jObject)
                    "shareMessage" -> weixinShareMessage(jObject)
                    "chooseImage" -> chooseImage(jObject)
                    "getSystemInfo" -> getSystemInfo(jObject)    //获取系统版本信息
                    "openApp" -> openApp(jObject)
                    "openScanBarcode" -> openScanBarcode(jObject)   //扫描二维码
                    "openMiniProgram" -> openMiniProgram(jObject)   //打开小程序
                    "openAlipayRealName" -> openAliPayRealName(jObject) //打开支付宝实名认证
                    "openURL" -> openURL(jObject)    //打开浏览器
                    "getLocation" -> runOnUiThread { getLocation(jObject) }    //定位
                    "getAutoBarcodeNumber" -> getAutoBarcodeNumber(jObject)   //自动生成条形码
                    "setClipboardData" -> setClipboardData(jObject)  //复制内容
                    "getClipboardData" -> getClipboardData(jObject) //获取复制内容
                    "choosePoi" -> runOnUiThread { choosePoi(jObject) }
                    "printByBLE" -> printByBLE(jObject)
                    "callAlipay" -> callAlipay(jObject)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //获取系统版本信息
    private fun getSystemInfo(jObject: JSONObject) {
        // Replies with the app's versionName under "version". It is always a success reply.
        val callbackId = jObject.optString("callbackId")
        val packInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
        val version = packInfo.versionName
        val `object` = JSONObject()
        `object`.put("version", version)
        runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, `object`) } }
    }
    //选择图片
    private fun chooseImage(jObject: JSONObject) {
        // The camera or album result goes through a copy and a crop (request 13), then through an
        // upload or a base64 encoding, and ends in chooseImageCallBackID. crop.width and
        // crop.height are read as strings and parsed. Without "params" getJSONObject throws, and
        // ixsalia swallows the error.
        chooseImageCallbackId = jObject.optString("callbackId")
        val params = jObject.getJSONObject("params")
        immediately = params.optBoolean("immediately")
        if (params.has("crop")) {
            val jsonObject = params.getJSONObject("crop")
            val width = jsonObject.getString("width")
            val height = jsonObject.getString("height")
            chooseImageWidth = StringUtils.parseInt(width)
            chooseImageHeight = StringUtils.parseInt(height)
        }
        runOnUiThread { initDialog() }
    }
    //选择照片
    private fun initDialog() {
        // Does nothing once the activity is finishing. The dialog and its three click handlers are
        // built on first use only.
        if (ToastUtils.isActivityFinished(this)) return
        if (addImageDialog == null) {
            addImageDialog = ImageSelectBottomSheetDialog(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_select_image, null)
            addImageDialog?.setContentView(view)
            view.findViewById<View>(R.id.tv_take_photo).setOnClickListener {
                PermissionHelper.requestPermission(this@UrlActivity, PermissionHelper.cameraPermission, object : BooleanCallback {
                    override fun onResult(granted: Boolean) {
                        if (granted) {
                            // The photo is written straight to the crop_upload path for the
                            // current time. mUri keeps that path because many camera apps return
                            // no data Uri when EXTRA_OUTPUT is set.
                            val photoFile = File(getSourceImageUris(System.currentTimeMillis()))
                            mUri = photoFile.absolutePath
                            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(this@UrlActivity, "$packageName.fileProvider", photoFile))
                            startActivityForResult(captureIntent, PHOTO_GRAPH)
                        }
                    }
                })
            }
            view.findViewById<View>(R.id.tv_select_from_gallery).setOnClickListener {
                PermissionHelper.requestPermission(this@UrlActivity, PermissionHelper.storagePermission, object : BooleanCallback {
                    override fun onResult(granted: Boolean) {
                        if (granted) {
                            val pickIntent = Intent(Intent.ACTION_PICK)
                            pickIntent.type = "image/*"
                            startActivityForResult(pickIntent, PHOTO_ALBUM)
                        }
                    }
                })
            }
            view.findViewById<View>(R.id.tv_take_cancel).setOnClickListener { addImageDialog?.dismiss() }
        }
        // Guards against showing the same dialog twice when the page calls chooseImage again while
        // it is open.
        if (!addImageDialog!!.isShowing) {
            addImageDialog!!.show()
        }
    }
    //统一callBack的方法
    private fun chooseImageCallBackID(rData: Pair<String, String>, isNetImg: Boolean) {
        // rData.first is the uploaded URL and rData.second is the local file path. isNetImg picks
        // which one the page receives. With isNetImg true and first "", the reply is
        // {images:[{image:"",url:""}]} with success false. With it false, the local file is scaled
        // to at most 800x800 and sent as base64. The local file is deleted after reading in both
        // cases, and the timestamp is renewed so the next image gets a fresh name.
        sClickedParentId = System.currentTimeMillis()
        val callbackId = chooseImageCallbackId
        if (callbackId != null) {
            try {
                val jsonObject = JSONObject()
                val imagesArray = JSONArray()
                val imagesObj = JSONObject()
                var isSuccess = true
                if (isNetImg) {
                    imagesObj.put("image", "")
                    if (!StringUtils.isNull(rData.first)) {
                        imagesObj.put("url", rData.first)
                    } else {
                        imagesObj.put("url", "")
                        isSuccess = false
                    }
                } else {
                    imagesObj.put("url", "")
                    if (!StringUtils.isNull(rData.second)) {
                        imagesObj.put("image", ImageUtils.loadScaledBase64(rData.second, 800, 800))
                    } else {
                        imagesObj.put("image", "")
                        isSuccess = false
                    }
                }
                imagesArray.put(imagesObj)
                jsonObject.put("images", imagesArray)
                if (!StringUtils.isNull(rData.second)) {
                    FileUtils.deleteFile(File(rData.second))
                }
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, isSuccess, jsonObject) }

            } catch (e: Exception) {
                val errorCallbackId = chooseImageCallbackId
                if (errorCallbackId != null) {
                    mWebView?.let { ixsaliaScript?.callbackToJs(it, errorCallbackId, false, JSONObject()) }
                }
            }

        }
        chooseImageCallbackId = null
    }

    //支付宝支付
    private fun callAlipay(jObject: JSONObject) {
        // payV2 blocks until the Alipay flow ends, so it runs on Dispatchers.IO. The result is
        // handled back on the main scope. A resultStatus of 9000 shows a toast and replies
        // success. Any other status, or a missing one, is returned under "mssage" with success
        // false.
        val orderInfo = jObject.getJSONObject("params").optString("orderInfo")
        val callBackId = jObject.optString("callbackId")
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    PayTask(this@UrlActivity).payV2(orderInfo, true)
                }
                val resultStatus = result["resultStatus"]
                val outObj = JSONObject()
                if (!StringUtils.isNull(resultStatus) && StringUtils.parseLong(resultStatus) == 9000L) {
                    Toast.makeText(this@UrlActivity, R.string.pos_alipay_pay_complete, Toast.LENGTH_LONG).show()
                    mWebView?.let { ixsaliaScript?.callbackToJs(it, callBackId, true, outObj) }
                } else {
                    outObj.put("mssage", resultStatus ?: "code为空")
                    mWebView?.let { ixsaliaScript?.callbackToJs(it, callBackId, false, outObj) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val errMsg = ex.message ?: "未知异常"
                shareImageCallbackId = null
                val outObj = JSONObject()
                outObj.put("mssage", errMsg)
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callBackId, false, outObj) }
            }
        }
    }

    //微信分享
    private fun weixinShareImage(jObject: JSONObject) {
        // params.url is downloaded and decoded on Dispatchers.IO, then shared as an image.
        // params.scene is required, because getString throws without it. The callbackId is stored
        // before the launch so onResp can answer when WeChat returns. Any failure here clears it
        // and replies false with the exception message.
        val params = jObject.getJSONObject("params")
        val imagePath = params.optString("url")
        val scene = StringUtils.parseInt(params.getString("scene"))
        val callbackId = jObject.optString("callbackId")
        shareImageCallbackId = callbackId
        launch {
            try {
                val image = withContext(Dispatchers.IO) {
                    URL(imagePath).openStream().use { BitmapFactory.decodeStream(it) }
                }
                val imageObj = WXImageObject(image)
                val msg = WXMediaMessage()
                msg.mediaObject = imageObj

                // 100 x 100 keeps the thumbnail's PNG under the 64 KB the SDK takes as thumbData.
                val thumbBmp = Bitmap.createScaledBitmap(image, 100, 100, true)
                msg.thumbData = BitmapEncoder.toPngBytes(thumbBmp, true)

                val api = WXAPIFactory.createWXAPI(applicationContext, APP_ID)
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("img")
                req.message = msg
                req.scene = scene
                api.sendReq(req)

                // The full bitmap is recycled right after sendReq. The 100x100 thumbnail is a
                // separate bitmap and is not recycled here.
                image.recycle()
            }catch (ex:Exception){
                ex.printStackTrace()
                val errMsg = ex.message ?: "未知异常"
                shareImageCallbackId = null
                val outObj = JSONObject()
                outObj.put("mssage", errMsg)
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, outObj) }
            }
        }
    }

    /**
     * Type 1 shares a webpage link from params.url. Any other type, including an unparsable one,
     * shares plain text built from params.description. Like the image share, the final reply comes
     * from onResp, and only failures are answered here.
     */
    private fun weixinShareMessage(jObject: JSONObject) {
        val params = jObject.getJSONObject("params")
        val shareType = StringUtils.parseInt(params.optString("type"))
        val scene = StringUtils.parseInt(params.getString("scene"))
        val callbackId = jObject.optString("callbackId")
        shareImageCallbackId = callbackId
        launch {
            try {
                val msg = WXMediaMessage()
                msg.title = params.optString("title")
                msg.description = params.optString("description")
                msg.mediaObject = if (shareType == 1) {
                    WXWebpageObject(params.optString("url"))
                } else {
                    WXTextObject(params.optString("description"))
                }
                val api = WXAPIFactory.createWXAPI(applicationContext, APP_ID)
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("message")
                req.message = msg
                req.scene = scene
                api.sendReq(req)
            } catch (ex: Exception) {
                ex.printStackTrace()
                val errMsg = ex.message ?: "未知异常"
                shareImageCallbackId = null
                val outObj = JSONObject()
                outObj.put("mssage", errMsg)
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, outObj) }
            }
        }
    }

    //扫二维码
    private fun openScanBarcode(jObject: JSONObject) {
        // Stores the callbackId and opens the scanner. The answer comes from onActivityResult
        // through callBackBarcodeProduct.
        openScanBarcodeCallbackId = jObject.optString("callbackId")
        startActivityForResult(this, BaseScannerActivity::class.java, REQUEST_CODE_SCAN)
    }

    //回传扫码结果
    private fun callBackBarcodeProduct(barcode: String?) {
        // Runs on the main scope. A null or empty barcode, such as a cancelled scan, replies with
        // barcode "" and success false. The id is cleared whether or not a reply was sent.
        launch {
            val callbackId = openScanBarcodeCallbackId
            if (callbackId != null) {
                val outObj = JSONObject()
                outObj.put("barcode", barcode ?: "")
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, !StringUtils.isNull(barcode), outObj) }
            }
            openScanBarcodeCallbackId = null
        }
    }

    /**
     * Starts WeChat's launcher activity by explicit component. The page is told success as soon as
     * the intent is sent, not when the user comes back. Without WeChat installed, a toast is shown
     * and the reply is false.
     */
    private fun openWeichatApp(callbackId: String) {
        if (isWeixinAvilible(this)) {
            val packageName = "com.tencent.mm"
            val className = "com.tencent.mm.ui.LauncherUI"
            val cmp = ComponentName(packageName, className)
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
            runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, JSONObject()) } }
        } else {
            runOnUiThread {
                ToastUtils.showToast(R.string.please_install_wechat)
                mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, JSONObject()) }
            }
        }
    }

    //自动生成条形码
    private fun getAutoBarcodeNumber(jObject: JSONObject) {
        // Returns the stored counter and saves counter+1. A stored value of 41 makes this call
        // reply 41 and the next call reply 42.
        val barcode = App.application.dataManager.getAutoMakeBarcode()
        App.application.dataManager.setAutoMakeBarcode(barcode + 1)
        val callbackId = jObject.optString("callbackId")
        val outObj = JSONObject()
        outObj.put("mssage", "")
        outObj.put("barcode", barcode)
        runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, outObj) } }
    }

    /**
     * Replies with the clipboard's text, trimmed, or "" when the clipboard holds no text. It is
     * always a success reply.
     */
    private fun getClipboardData(jObject: JSONObject) {
        val callbackId = jObject.optString("callbackId")
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = clipboard.text?.toString()?.trim() ?: ""
        val outObj = JSONObject()
        outObj.put("data", data)
        runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, outObj) } }
    }

    //复制内容
    private fun setClipboardData(jObject: JSONObject) {
        // params.data may be any JSON value. It is stringified, and a missing value becomes "".
        // The toast text always calls the copied value a WeChat ID, whatever it holds.
        val callbackId = jObject.optString("callbackId")
        val objParams = jObject.getJSONObject("params")
        val data = objParams.opt("data")?.toString() ?: ""
        val clip = ClipData.newPlainText("lable", data)
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(clip)
        runOnUiThread {
            ToastUtils.showToast("微信号 $data 已复制到剪切板")
            mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, JSONObject()) }
        }
    }

    //打开APP
    private fun openApp(jObject: JSONObject) {
        // Only app "weixin" is handled. For any other value the method returns without replying,
        // so the page's callback never fires.
        val callbackId = jObject.optString("callbackId")
        val objParams = jObject.getJSONObject("params")
        val appName = objParams.optString("app", "")
        if (appName == "weixin") {
            openWeichatApp(callbackId)
        }
    }

    //打开浏览器
    private fun openURL(jObject: JSONObject) {
        // Sends params.url to any app that handles VIEW, usually a browser, and replies success
        // right after starting it.
        val objParams = jObject.getJSONObject("params")
        val urlValue = objParams.optString("url")
        val callbackId = jObject.optString("callbackId")
        runOnUiThread {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(urlValue))
            startActivity(intent)
            mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, JSONObject()) }
        }
    }

    //打开小程序
    private fun openMiniProgram(jObject: JSONObject) {
        // miniType must be "income" or "tiantian", otherwise the reply is false. Both accepted
        // values open the same release mini program set by USERNAME, with params.path as the page
        // inside it. A missing miniType makes getString throw, and ixsalia swallows it without
        // replying.
        val params = jObject.getJSONObject("params")
        val path = params.optString("path")
        val type = params.getString("miniType")
        val callbackId = jObject.optString("callbackId")
        if (StringUtils.isNull(type) || (type != "income" && type != "tiantian")) {
            runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, JSONObject()) } }
            return
        }
        runOnUiThread {
            val api = WXAPIFactory.createWXAPI(applicationContext, APP_ID)

            val req = WXLaunchMiniProgram.Req()
            req.userName = USERNAME // 小程序原始ID
            req.path = path            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
            mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, JSONObject()) }
        }
    }

    //显示poi数据
    private fun choosePoi(jObject: JSONObject) {
        // With permission granted, the id is stored and PoiActivity is opened. The reply is built
        // in onActivityResult. Denial replies false at once.
        PermissionHelper.requestPermission(this, PermissionHelper.locationPermission, object : BooleanCallback {
            override fun onResult(granted: Boolean) {
                val callbackId = jObject.optString("callbackId")
                if (granted) {
                    getPoiCallbackId = callbackId
                    startActivityForResult(Intent(this@UrlActivity, PoiActivity::class.java), REQUEST_POI_CODE)
                } else {
                    mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, JSONObject()) }
                }
            }
        })
    }

    /**
     * A non-empty url is opened in the Alipay app through its scheme, with the url encoded into
     * the qrcode parameter, or in a browser when Alipay is missing. The reply is success in every
     * case, even for an empty url, where nothing is opened.
     */
    private fun openAliPayRealName(jObject: JSONObject) {
        val objParams = jObject.getJSONObject("params")
        val payQrCodeUrl = objParams.optString("url")
        val callbackId = jObject.optString("callbackId")
        runOnUiThread {
            if (!StringUtils.isNull(payQrCodeUrl)) {
                checkIsInstallAndJump(applicationContext,
                        "com.eg.android.AlipayGphone",
                        payQrCodeUrl,
                        "alipays://platformapi/startapp?saId=10000007&qrcode=${Uri.encode(payQrCodeUrl)}")
            }
            mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, JSONObject()) }
        }
    }

    /**
     * The scheme intent is started through the passed context, here the application context. A
     * non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The browser fallback
     * uses the activity itself.
     */
    private fun checkIsInstallAndJump(
            context: Context, pacName: String, jumpHref: String, schemaUrl: String) {
        if (!isAvilible(pacName, context)) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(jumpHref))
            startActivity(intent)
        } else {
            val intentAli = Intent()
            intentAli.data = Uri.parse(schemaUrl)
            intentAli.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intentAli)
        }
    }

    /**
     * Same scan as isWeixinAvilible, but the package name is compared case-insensitively.
     */
    private fun isAvilible(ponkName: String, mContext: Context): Boolean {
        val packageManager = mContext.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if (pinfo[i].packageName.equals(ponkName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    //蓝牙打印
    private fun printByBLE(jObject: JSONObject) {
        // Only params.type "clothesLabel" is printed. Other types return with no reply.
        val callBackId = jObject.optString("callbackId")
        val params = jObject.getJSONObject("params")
        if (params.optString("type", "") == "clothesLabel") {
            printCloseLabel(callBackId, params)
        }
    }

    //打印服装标签
    private fun printCloseLabel(callBackId: String, params: JSONObject) {
        // With no printers configured, a toast is shown and the reply is false. Otherwise one
        // PrintContent is built and the same content is sent to every printer. The page is told
        // success as soon as the jobs are queued, before any job finishes.
        val printers = PrinterUsage.getInstance(App.application).getPrinters()
        if (printers.isEmpty()) {
            ToastUtils.showToast(R.string.printer_notify_connected_failed)
            printResult(callBackId, false, getString(R.string.printer_notify_connected_failed))
            return
        }
        val printContent = PrintContent()
        val printQueue = PrintLog.getInstance()
        val labelBuilder = TsplLabelBuilder { item ->
            item.checkName == "productVipPrice"
            true
        }
        labelBuilder.density = 0
        val tagTemplateEntity = LabelTemplateFactory.createGeneralTemplate(App.application, System.currentTimeMillis())
        val data = params.getJSONArray("data")
        // Each product in params.data has a sizes array, and each size prints qty copies, with "1"
        // when qty is missing. Two products, the first with sizes of qty 2 and 1 and the second
        // with one size of qty 3, give 2+1+3 = 6 labels. A qty of 0 or less makes the range empty,
        // so that size prints nothing.
        for (i in 0 until data.length()) {
            val jsonObject = data.getJSONObject(i)
            val sizes = jsonObject.getJSONArray("sizes")
            for (j in 0 until sizes.length()) {
                val sizeJsonObject = sizes.getJSONObject(j)
                val qty = StringUtils.parseLong(sizeJsonObject.optString("qty", "1"))
                for (copy in 0L until qty) {
                    printContent.addData(labelBuilder.buildCommands(replaceTagTemplatePrintContent(jsonObject, sizeJsonObject, tagTemplateEntity)), 0, 0)
                }
            }
        }
        for (printer in printers) {
            val job = PrintJob(printer, printContent, PrinterEncoder())
            // Runs on every job state change. A finished job whose state is not 4 shows the
            // failure toast on the main thread. Every state change is recorded in PrintLog.
            job.setStateListener { _, state ->
                if (job.isFinished && state != 4) {
                    RootApplication.runOnMainThread { ToastUtils.showToast(R.string.printer_notify_connected_failed) }
                }
                printQueue.record(job)
            }
            BluetoothPrinterManager.print(job)
        }
        printResult(callBackId, true, "")
    }

    /**
     * The reply carries "error", an empty string on success. It is posted to the UI thread because
     * printCloseLabel runs on the bridge thread.
     */
    private fun printResult(callBackId: String, success: Boolean, error: String) {
        val outObj = JSONObject()
        outObj.put("error", error)
        runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callBackId, success, outObj) } }
    }

    //替换标签模板中的商品内容
    private fun replaceTagTemplatePrintContent(jsonObject: JSONObject, sizeJsonObject: JSONObject, tagTemplateEntity: TagTemplate): TagTemplate {
        // Maps one product and size to the template keys. memberPrice falls back to salePrice when
        // the key is absent. Size and color are joined with "/", so "M" and "Red" give "M/Red",
        // and two empty parts still give "/".
        val barcode = jsonObject.optString("barcode", "")
        val name = jsonObject.optString("name", "")
        val sizeName = sizeJsonObject.optString("sizeName", "")
        val colorName = sizeJsonObject.optString("colorName", "")
        val salePrice = jsonObject.optString("salePrice", "")
        val memberPrice = jsonObject.optString("memberPrice", salePrice)
        val hashMap = HashMap<String, String>()
        hashMap["productName"] = if (StringUtils.isNull(name)) "" else name
        hashMap["productSizeColor"] = (if (StringUtils.isNull(sizeName)) "" else sizeName) + "/" + (if (StringUtils.isNull(colorName)) "" else colorName)
        hashMap["productPrice"] = if (StringUtils.isNull(salePrice)) "" else salePrice
        hashMap["productVipPrice"] = if (StringUtils.isNull(memberPrice)) "" else memberPrice
        hashMap["productBarcode"] = if (StringUtils.isNull(barcode)) "" else barcode
        return TagTemplate.replaceContentToBuilder(tagTemplateEntity, hashMap)
    }

    //复制图片 到 临时文件夹
    private fun copyUriToLocal(data: Uri): String {
        // Turns a picked Uri into a file path. When that file exists, it is copied to the
        // crop_upload path for sClickedParentId. When no path can be resolved, the content is
        // streamed through the ContentResolver instead. The return is "" when the copy fails, when
        // a resolved path is not on disk, or when the stream cannot be opened. onActivityResult
        // skips cropping on "".
        val filepath: String?
        filepath = if (isKitKat && DocumentsContract.isDocumentUri(this, data)) {
            FileUtils.getPathFromDocumentUri(this, data)
        } else {
            FileUtils.getPathFromUri(this, data)
        }
        DebugLog.logDebug("filename", "filename_uri->$filepath")
        val res = getSourceImageUris(sClickedParentId)
        if (filepath != null && File(filepath).exists()) {
            return if (FileUtils.copyFile(filepath, res)) res else ""
        }
        //先进入相册目录查找相片的真实路径
        //对于某些型号手机，需要用以下方法才能获取到真实路径
        if (filepath == null) {
            try {
                val inputStream = contentResolver
                        .openInputStream(data)
                return if (FileUtils.copyStream(inputStream, res)) res else ""
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
        return ""
    }

    // 重置gallery的裁剪路径跟传递结果
    private fun startPhotoZoom(fromLocalPhoto: String) {
        // Opens CropImageActivity under request code 13 with the aspect ratio fixed to
        // chooseImageWidth:chooseImageHeight, so crop 3 and 4 gives 3:4. PHOTO_CROP_SAVEPATH is
        // the source, and PHOTO_CROP_SAVEPATH_OTHER is the output path that onActivityResult reads
        // back.
        val intent = Intent()
        intent.setClass(this, CropImageActivity::class.java)
        val res = getSourceImageUris(sClickedParentId)
        intent.putExtra("PHOTO_CROP_SAVEPATH", fromLocalPhoto)
        intent.putExtra("FIX_ASPECT_RATIO", true)
        intent.putExtra("PHOTO_CROP_SAVEPATH_OTHER", res)
        intent.putExtra("ASPECT_RATIO_X", chooseImageWidth)
        intent.putExtra("ASPECT_RATIO_Y", chooseImageHeight)
        startActivityForResult(intent, 13)
    }

    /**
     * isClear starts as true, so closing the dialog any way other than a launch path resolves the
     * pending chooser with null. The requestCode argument is only forwarded to
     * checkWriteExternalStoragePermission.
     */
    private fun showSelectPictrueDialog(requestCode: Int, fileChooserParams: WebChromeClient.FileChooserParams?) {
        isClear = true
        selectPicDialog = BottomSheetDialog(this, R.style.Dialog_NoTitle)
        selectPicDialog!!.setOnDismissListener {
            if (isClear) {
                clearUploadMsg()
            }
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null)
        val tvSelectPictrueAlbum = view.findViewById<TextView>(R.id.tv_select_pictrue_album)
        val tvSelectPictrueCamera = view.findViewById<TextView>(R.id.tv_select_pictrue_camera)
        val tvSelectPictrueCancel = view.findViewById<TextView>(R.id.tv_select_pictrue_cancel)
        tvSelectPictrueAlbum.setOnClickListener { checkWriteExternalStoragePermission(requestCode, fileChooserParams) }
        tvSelectPictrueCamera.setOnClickListener { checkCameraPhotoPermission() }
        tvSelectPictrueCancel.setOnClickListener {
            isClear = true
            selectPicDialog?.dismiss()
        }
        selectPicDialog?.setContentView(view)
        selectPicDialog?.show()
    }

    //检查相册权限
    private fun checkWriteExternalStoragePermission(requestCode: Int, fileChooserParams: WebChromeClient.FileChooserParams?) {
        PermissionHelper.requestPermission(this, PermissionHelper.storagePermission, object : BooleanCallback {
            override fun onResult(granted: Boolean) {
                // isClear must be set to false before dismiss, or the dismiss listener would clear
                // mUploadMsgs before the picker returns. The intent comes from the page's own
                // FileChooserParams, so its accept types apply. Denial, or no params, dismisses
                // with isClear still true, which cancels the chooser.
                if (granted && fileChooserParams != null) {
                    isClear = false
                    selectPicDialog?.dismiss()
                    startActivityForResult(fileChooserParams.createIntent(), REQUEST_SELECT_FILE_CODE)
                } else {
                    selectPicDialog?.dismiss()
                }
            }
        })
    }

    //接受具体操作结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Nothing is done once the activity is finishing. Any open chooseImage dialog is closed
        // first, whatever result arrived.
        super.onActivityResult(requestCode, resultCode, intent)
        if (ToastUtils.isActivityFinished(this)) return
        if (addImageDialog != null && addImageDialog!!.isShowing) {
            addImageDialog?.dismiss()
        }

        // Request code 0 is treated as a cancel, and one pending chooser callback is resolved with
        // null.
        if (requestCode == 0) {
            if (mUploadMsg != null) {
                mUploadMsg!!.onReceiveValue(null)
                mUploadMsg = null
                return
            } else if (mUploadMsgs != null) {
                mUploadMsgs!!.onReceiveValue(null)
                mUploadMsgs = null
                return
            }
        }

        var result: Uri? = null
        if (requestCode == REQUEST_SELECT_FILE_CODE) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMsgs == null) {
                    return
                }

                if (intent == null) {
                    mUploadMsgs!!.onReceiveValue(null)
                } else {
                    // parseResult returns null for a result other than RESULT_OK, so a cancelled
                    // pick still resolves the callback.
                    mUploadMsgs!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                }
                mUploadMsgs = null
            }
        } else if (requestCode == REQUEST_FILE_CHOOSER_CODE) {
            if (mUploadMsg == null) {
                return
            }

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.data
            }

            mUploadMsg!!.onReceiveValue(result)
            mUploadMsg = null
        } else if (requestCode == REQUEST_FILE_CAMERA_CODE) {

            // resultCode is not checked here. takePictureFromCamera decides from the file in
            // mFileFromCamera.
            takePictureFromCamera()
            //扫描二维码
        } else if (requestCode == REQUEST_CODE_SCAN) {

            var resultStr: String? = null
            if (intent != null && resultCode == Activity.RESULT_OK) {
                resultStr = intent.getStringExtra("barcodeResult")
            }
            // Only a RESULT_OK intent supplies a barcode. Anything else is sent on as null, which
            // becomes a failure reply.
            callBackBarcodeProduct(resultStr)

        } else if (requestCode == REQUEST_POI_CODE) {
            var poi: Serializable? = null
            if (intent != null && resultCode == Activity.RESULT_OK) {
                poi = intent.getSerializableExtra("poiEntity")
            }
            // A picked PoiEntity replies with name, address and a location object holding lat and
            // lng. A cancelled pick clears the id without replying to the page.
            if (poi != null) {
                if (poi is PoiEntity) {
                    val poiEntity = poi
                    val callbackPoiId = getPoiCallbackId
                    if (callbackPoiId != null) {
                        val outObj = JSONObject()
                        outObj.put("name", poiEntity.name)
                        outObj.put("address", poiEntity.address)
                        val location = JSONObject()
                        location.put("lat", poiEntity.latitude)
                        location.put("lng", poiEntity.longitude)
                        outObj.put("location", location)
                        val view = mWebView
                        if (view != null) {
                            ixsaliaScript?.callbackToJs(view, callbackPoiId, true, outObj)
                        }
                    }
                    getPoiCallbackId = null
                }
            } else {
                getPoiCallbackId = null
            }

        } else if (requestCode == PHOTO_ALBUM) {
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    // An album pick is copied to the crop_upload path first, and the crop runs on
                    // that copy.
                    val newFile = copyUriToLocal(data)
                    if (!StringUtils.isNull(newFile)) {
                        startPhotoZoom(newFile)
                    }
                }
            }
        } else if (requestCode == PHOTO_GRAPH) {
            val newFile: String?
            if (intent != null && intent.data != null) {
                // With EXTRA_OUTPUT set, many camera apps return a null intent or no data. In that
                // case the path saved in mUri is used, and an empty mUri ends the flow.
                newFile = if (isKitKat && DocumentsContract.isDocumentUri(this, intent.data)) {
                    FileUtils.getPathFromDocumentUri(this, intent.data)
                } else {
                    FileUtils.getPathFromUri(this, intent.data)
                }
            } else {
                if (TextUtils.isEmpty(mUri)) return
                newFile = mUri
            }
            if (!StringUtils.isNull(newFile)) {
                startPhotoZoom(newFile!!)
            }
        } else if (requestCode == 13) {
            // The crop result is ignored only when there is neither an intent nor extras.
            if (intent == null || intent.action == null) {
                if (intent?.extras == null) return
            }
            intent!!.getBooleanExtra("PHOTO_CROP_RESULT", false)
            intent.getStringExtra("PHOTO_CROP_SAVEPATH")
            val otherFileName = intent.getStringExtra("PHOTO_CROP_SAVEPATH_OTHER")
            // Runs on the IO scheduler. If the crop output exists and immediately is set, it is
            // uploaded as "weixin-images/images/<shopId>/<sClickedParentId>.jpeg", and a non-empty
            // signed URL yields the CDN address for that object name. Otherwise the URL stays "".
            // A missing file gives ("", ""), which chooseImageCallBackID reports as a failure. The
            // loading view is shown for the whole upload. Errors reply false and clear the id.
            Single.create<Pair<String, String>> { emitter ->
                try {
                    val objectDir = "weixin-images/images/" + RootApplication.getIxsaliaPreferenceManager().getShopId()
                    // 上传至云端
                    var imageUrl = ""
                    var localPath = otherFileName
                    if (!TextUtils.isEmpty(localPath) && File(localPath).exists()) {
                        if (immediately) {
                            val objectName = objectDir + "/" + sClickedParentId + ".jpeg"
                            val url = OssDownloadManager(this).signedUrl(OssDownloadManager.defaultCdnBucket, objectName, localPath)
                            if (!TextUtils.isEmpty(url)) {
                                imageUrl = "https://cdn.example/$objectName"
                            } else {
                                imageUrl = ""
                            }
                        }
                    } else {
                        localPath = ""
                    }
                    emitter.onSuccess(Pair(imageUrl, localPath ?: ""))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mLoading?.setVisibility(View.VISIBLE) }
                    .doFinally { mLoading?.setVisibility(View.INVISIBLE) }
                    .subscribe({ resultPair -> chooseImageCallBackID(resultPair, immediately) }, {
                        val errorCallbackId = chooseImageCallbackId
                        if (errorCallbackId != null) {
                            mWebView?.let { view -> ixsaliaScript?.callbackToJs(view, errorCallbackId, false, JSONObject()) }
                        }
                        chooseImageCallbackId = null
                    })
        }
    }

    /**
     * The status bar is made transparent only when the title bar is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShowTitleBar) {
            StatusBarUtils.transparentStatusBar(window)
        }
    }

    // 接受到打开相机选择的结果，清空回调
    internal fun clearUploadMsg() {
        // Resolves any pending chooser callback with null and clears it, so the page's file input
        // is not left waiting. It is used on dialog dismiss, when no camera is present, and when
        // the photo cannot be processed.
        if (mUploadMsg != null) {
            mUploadMsg!!.onReceiveValue(null)
            mUploadMsg = null
        }
        if (mUploadMsgs != null) {
            mUploadMsgs!!.onReceiveValue(null)
            mUploadMsgs = null
        }
    }

    //处理拍照结果
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun takePictureFromCamera() {
        // If the camera's target file exists, it is scaled into a new file. A media-scan broadcast
        // is sent for that file, and its file Uri is handed to the pending callback (as a
        // one-element array for mUploadMsgs). Any exception cancels the chooser instead.
        try {
            if (null != mFileFromCamera && mFileFromCamera!!.exists()) {
                val filePath = mFileFromCamera?.absolutePath
                val fileImg = ImageUtils.saveScaledImage(this, filePath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT)
                val data = Uri.fromFile(fileImg)
                sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data))
                val fromFile = Uri.fromFile(fileImg)
                if (mUploadMsg != null) {
                    mUploadMsg!!.onReceiveValue(fromFile)
                    mUploadMsg = null
                }
                if (mUploadMsgs != null) {
                    mUploadMsgs!!.onReceiveValue(arrayOf(fromFile))
                    mUploadMsgs = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            clearUploadMsg()
        }

    }

    //打开拍照
    fun takeCameraPhoto() {
        // 先判断相机是否存在
        val hasCamera: Boolean
        hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        if (!hasCamera) {
            Toast.makeText(this, R.string.device_without_camera, Toast.LENGTH_SHORT).show()
            clearUploadMsg()
            return
        }

        mFileFromCamera = getFileFromCamera()
        if (mFileFromCamera == null) {
            clearUploadMsg()
            return
        }
        val intentFromCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoURI: Uri? = null
        if (applicationInfo.targetSdkVersion > 23) {
            photoURI = FileProvider.getUriForFile(this, "$packageName.fileProvider", mFileFromCamera!!)
        } else {
            photoURI = Uri.fromFile(mFileFromCamera!!)
        }
        intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(intentFromCamera, REQUEST_FILE_CAMERA_CODE)
    }

    //创建拍照用的图片文件
    private fun getFileFromCamera(): File? {
        // Creates an empty temp file in the public Pictures directory. Its prefix is the current
        // time as yyyyMMdd_HHmmss, and createTempFile adds random digits and ".jpg". It returns
        // null when the file cannot be created.
        var image: File? = null
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        try {
            val dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            val storageDir = File(dirPath)
            storageDir.mkdirs()
            image = File.createTempFile(timeStamp, ".jpg", storageDir)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return image
    }

    /**
     * 检查照相权限
     */
    private fun checkCameraPhotoPermission() {
        // The permission result is saved. When it is granted, the capture is started and isClear
        // is set to false before the dismiss below, so the listener keeps the callback.
        // takeCameraPhoto may already have cleared it on failure.
        PermissionHelper.requestPermission(this, PermissionHelper.cameraPermission, object : BooleanCallback {
            override fun onResult(granted: Boolean) {
                RootApplication.getIxsaliaPreferenceManager().savePermissionResult(Manifest.permission.CAMERA, granted)
                if (granted) {
                    takeCameraPhoto()
                    isClear = false
                }

                selectPicDialog?.dismiss()
            }
        })
    }

    /**
     * Needs location permission, and denial replies false. A missing "params" object throws inside
     * the callback and also replies false. The success reply holds lat, lng, speed, accuracy,
     * altitude, verticalAccuracy and horizontalAccuracy, read from the LocationData the listener
     * builds.
     */
    private fun getLocation(jObject: JSONObject) {
        val callbackId = jObject.optString("callbackId")
        PermissionHelper.requestPermission(this, PermissionHelper.locationPermission, object : BooleanCallback {
            override fun onResult(granted: Boolean) {
                RootApplication.getIxsaliaPreferenceManager().savePermissionResult(Manifest.permission.ACCESS_COARSE_LOCATION, granted)
                if (granted) {
                    try {
                        val objParams = jObject.getJSONObject("params")
                        initLocationOption(objParams) { value ->
                            closeLocationClient()
                            val outObj = JSONObject()
                            outObj.put("lat", value.latitude)
                            outObj.put("lng", value.longitude)
                            outObj.put("speed", value.speed)
                            outObj.put("accuracy", value.accuracy)
                            outObj.put("altitude", value.altitude)
                            outObj.put("verticalAccuracy", value.verticalAccuracy)
                            outObj.put("horizontalAccuracy", value.horizontalAccuracy)
                            runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, true, outObj) } }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, JSONObject()) } }
                    }

                } else {
                    runOnUiThread { mWebView?.let { ixsaliaScript?.callbackToJs(it, callbackId, false, JSONObject()) } }
                }
            }
        })
    }

    /**
     * Any earlier session is closed first, so only one client is active. The SDK's privacy-consent
     * flag is set before the LocationClient is built. A requested "wgs84" (the default) is fetched
     * from the SDK as "gcj02" and converted back by the listener. Any other type is passed through
     * unchanged. The page's isHighAccuracy (default true) selects high-accuracy mode, and
     * highAccuracyExpireTime (default 3000) is the first argument of setOpenAutoNotifyMode.
     */
    private fun initLocationOption(objParams: JSONObject, callback: (value: LocationData) -> Unit) {
        closeLocationClient()
        LocationClient.setAgreePrivacy(true)
        val type = objParams.optString("type", "wgs84")
        var returnType = type
        val bdLocationListener = BdLocationListener(type, callback)
        bdAbstractLocationListener = bdLocationListener
        if (returnType == "wgs84") {
            returnType = "gcj02"
        }

        val needAltitude = objParams.optBoolean("altitude", false)
        val locationTimeOut = objParams.optInt("highAccuracyExpireTime", 3000)
        val isHighAccuracy = objParams.optBoolean("isHighAccuracy", true)

        locationClient = LocationClient(applicationContext)
        val option = LocationClientOption()
        locationClient?.registerLocationListener(bdAbstractLocationListener)
        if (isHighAccuracy) {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        }
        option.setCoorType(returnType)
        option.setScanSpan(1000)
        option.setIsNeedAddress(true)   //false 去编码请求
        option.setIsNeedLocationDescribe(true)
        option.setNeedDeviceDirect(false)
        option.setLocationNotify(true)
        option.setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        option.SetIgnoreCacheException(false)
        option.setOpenGnss(true)    //GPS定位
        option.setIsNeedAltitude(needAltitude)
        option.setOpenAutoNotifyMode()
        option.setOpenAutoNotifyMode(locationTimeOut, 1, 1)
        locationClient?.setLocOption(option)
        locationClient?.start()
    }

    //成功回调
    inner class BdLocationListener(private val locationType: String, private val resultCallback: (value: LocationData) -> Unit) : BDAbstractLocationListener() {
        /**
         * Only the first non-null fix is used. The callback runs and the client is closed, so the
         * page gets one reply even though the scan span is 1000 ms. When "wgs84" was asked for,
         * the GCJ-02 point is converted with CoordTransform.gcjToWgs. Coordinates are held as x =
         * longitude and y = latitude. LocationData is built positionally from speed, the
         * coordinate, the address ("" when missing) and altitude, with the other numeric slots set
         * to 0.0.
         */
        override fun onReceiveLocation(bdLocation: BDLocation?) {
            bdLocation?.let {
                val coordinate = if (locationType == "wgs84") CoordTransform.gcjToWgs(bdLocation.longitude, bdLocation.latitude) else Coordinate(bdLocation.longitude, bdLocation.latitude)
                val locationData = LocationData(0.0, bdLocation.speed, coordinate.x, 0.0, bdLocation.address?.address
                        ?: "", coordinate.y, 0.0, bdLocation.altitude)
                resultCallback(locationData)
                closeLocationClient()
            }
        }
    }

    //关闭 定位
    fun closeLocationClient() {
        // Does nothing when no client exists. The fields are kept so a later initLocationOption
        // can close them again, and onDestroy sets them to null.
        bdAbstractLocationListener?.let { locationClient?.unRegisterLocationListener(it) }
        locationClient?.stop()
    }
}
