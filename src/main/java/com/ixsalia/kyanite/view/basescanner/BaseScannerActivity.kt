/*
 * Runs a full-screen barcode scanner and hands the decoded text back to the calling activity. The
 * scanner view and the inactivity timer are built in code in onNoLayoutResId. startCamera is
 * called when the camera-permission callback reports success and again on every onResume, and
 * onPause stops the camera and the timer. When a code is decoded, the timer is cancelled and,
 * after a short delay on a background executor, the activity sets RESULT_OK with the text under
 * "barcodeResult" and finishes.
 */
package com.ixsalia.kyanite.view.basescanner

import android.app.Activity
import android.content.Intent
import com.google.zxing.Result
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.base.BaseView
import app.dialog.BooleanCallback
import app.image.PermissionHelper
import me.dm7.barcodescanner.zxing.ZXingScannerView
import java.util.concurrent.TimeUnit
import scanner.InactivityTimer
import scanner.ScannerPresenter
import scanner.ScannerView
import executor.BackgroundExecutor

class BaseScannerActivity : BaseActivity<BaseView, ScannerPresenter>(), ZXingScannerView.ResultHandler {

    private var scannerView: ZXingScannerView? = null
    private var inactivityTimer: InactivityTimer? = null
    private val presenter: ScannerPresenter = ScannerPresenter()

    override fun initViews() {
        this.checkCameraPermission()
    }

    /**
     * No layout resource id is given, and the scanner view is built in onNoLayoutResId instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onNoLayoutResId(resId: Int) {
        super.onNoLayoutResId(resId)
        val view = ScannerView(this)
        this.scannerView = view
        view.setAutoFocus(true)
        this.setContentView(this.scannerView)
        this.inactivityTimer = InactivityTimer(this)
    }

    override fun createPresenter(): ScannerPresenter {
        return this.presenter
    }

    override fun initData() {}

    /**
     * onNoLayoutResId must have run before this, because both fields are read with !!.
     */
    override fun onPause() {
        super.onPause()
        this.inactivityTimer!!.close()
        this.scannerView!!.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        this.scannerView!!.setResultHandler(this)
        this.scannerView!!.startCamera()
        this.inactivityTimer!!.start()
    }

    override fun handleResult(result: Result) {
        this.inactivityTimer!!.cancel()
        val activity = this
        // Finishing is scheduled 250 ms later on a background executor and is not done inside the
        // callback.
        BackgroundExecutor.getExecutor().schedule({
            BaseScannerActivity.finishWithResult(result, activity)
        }, 250, TimeUnit.MILLISECONDS)
    }

    private fun checkCameraPermission() {
        val cameraPermission = PermissionHelper.cameraPermission
        PermissionHelper.requestPermission(
                this, cameraPermission, object : BooleanCallback {
            override fun onResult(success: Boolean) {
                // The permission result is saved whether it was granted or denied. When it is
                // denied, nothing is started.
                RootApplication.getIxsaliaPreferenceManager().savePermissionResult(cameraPermission.permission, success)
                if (!success) {
                    return
                }
                scannerView!!.setResultHandler(this@BaseScannerActivity)
                scannerView!!.startCamera()
                inactivityTimer!!.start()
            }
        })
    }

    companion object {

        private fun finishWithResult(result: Result, activity: BaseScannerActivity) {
            val data = Intent()
            data.putExtra("barcodeResult", result.text)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }
}
