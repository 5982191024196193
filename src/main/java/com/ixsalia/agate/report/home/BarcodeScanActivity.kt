package com.ixsalia.agate.report.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.ixsalia.agate.R
import com.ixsalia.agate.util.AndroidUtil
import com.ixsalia.kyanite.view.scan.QrCodeParser
import com.ixsalia.kyanite.view.scan.ScanView
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Scans a code with the camera: a web login code opens the login confirmation (its result closes
 * this screen too); any other text is shown.
 */
class BarcodeScanActivity : AppCompatActivity(), ScanView, ZXingScannerView.ResultHandler {

    private val qrCodeParser: QrCodeParser by lazy { QrCodeParser(this) }
    private var scannerView: ZXingScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        scannerView = findViewById(R.id.mScannerView)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scannerView?.startCamera()
        }
    }

    override fun handleResult(rawResult: Result) {
        qrCodeParser.parse(rawResult.text)
        scannerView?.resumeCameraPreview(this)
    }

    override fun onLoginUuid(uuid: String) {
        LoginConfirmationActivity.startActivityForResult(this, uuid)
    }

    override fun checkNetwork(): Boolean {
        val available = AndroidUtil.isNetworkAvailable(this)
        if (!available) {
            showMessage(getString(R.string.please_check_network))
        }
        return available
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LoginConfirmationActivity.requestLoginCode && resultCode == RESULT_OK) {
            finish()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 1
    }
}
