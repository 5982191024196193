/*
 * Hosts a ZXing camera scanner, passes each decoded text to QrCodeParser and serves as the
 * ScanView that the parser calls back into. onCreate requests camera permission, and the camera
 * starts once permission is granted and again on every onResume; onPause stops it. When the parser
 * reports a login uuid, LoginConfirmationActivity is opened for a result, and only a successful
 * confirmation closes this screen.
 */
package com.ixsalia.kyanite.view.scan

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.Result
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.utils.MultiClickListener
import com.ixsalia.kyanite.utils.NetworkUtils
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.dialog.BooleanCallback
import app.image.PermissionHelper

class BarcodeScanActivity : AppCompatActivity(), ScanView {

    /**
     * Created on first use, which is the first decoded result, with this activity as its ScanView.
     */
    val qrCodeParser: QrCodeParser by lazy {
        QrCodeParser(this)
    }
    var scannerView: ZXingScannerView? = null
        private set
    /**
     * One handler instance is shared by setupScanner, onResume and the permission callback, so
     * every decode ends in handleScanResult.
     */
    private val resultListener = ZXingScannerView.ResultHandler {
        handleScanResult(it)
    }

    override fun checkNetwork(): Boolean {
        val networkAvailable = NetworkUtils.isNetworkAvailable(this)
        if (!networkAvailable) {
            showMessage(getString(R.string.please_check_network))
        }
        return networkAvailable
    }

    fun finishScanning() {
        finish()
    }

    override fun onLoginUuid(uuid: String) {
        LoginConfirmationActivity.start(this, uuid)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code LoginConfirmationActivity.start uses; a cancelled or failed
        // confirmation leaves the scanner open, and onResume restarts the camera.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finishScanning()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        scannerView = findViewById(R.id.mScannerView)
        setupScanner()
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again before each camera start so that results keep going to
        // handleScanResult after a pause.
        scannerView?.setResultHandler(resultListener)
        scannerView?.startCamera()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun setupScanner() {
        requestCameraPermission()
        scannerView?.setResultHandler(resultListener)
        scannerView?.setOnTouchListener(MultiClickListener(object : MultiClickListener.Callback {
            override fun onDoubleClick() {
                //no-op
            }

            override fun onSingleClick() {
                //no-op
            }
        }))
    }

    private fun handleScanResult(rawResult: Result) {
        // The parser decides what to do with the text: it shows text without the login scheme as a
        // toast, ignores malformed login links and calls onLoginUuid for a valid uuid.
        qrCodeParser.parse(rawResult.text)
    }

    private fun requestCameraPermission() {
        val entity = PermissionHelper.cameraPermission
        PermissionHelper.requestPermission(this, entity, object : BooleanCallback {
            override fun onResult(isGrant: Boolean) {
                // The answer is saved under the permission's name whether it was granted or
                // denied; the camera is started here only on a grant.
                RootApplication.getIxsaliaPreferenceManager().savePermissionResult(entity.permission, isGrant)
                if (isGrant) {
                    scannerView!!.setResultHandler(resultListener)
                    scannerView!!.startCamera()
                }
            }
        })
    }
}
