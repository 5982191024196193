/*
 * Confirmation screen for a scanned login uuid. initData hands the uuid to
 * LoginConfirmationPresenter, which reports the scanned status to the server, and the confirm and
 * cancel buttons send agree or disagree. The presenter drives this screen through the
 * LoginConfirmationView methods, and the screen ends with RESULT_OK or RESULT_CANCELED for
 * BarcodeScanActivity to read. onDestroy disposes the presenter's pending requests.
 */
package com.ixsalia.kyanite.view.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.util.StringUtils
import com.ixsalia.agate.R

class LoginConfirmationActivity : AppCompatActivity(), LoginConfirmationView {

    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null
    private var loadingView: View? = null
    /**
     * onCreate replaces this instance, and the onCreate one is the presenter that receives clicks
     * and is disposed.
     */
    private var presenter = LoginConfirmationPresenter(this)

    override fun showQrExpired() {
        showMessage(getString(R.string.qr_code_expired))
    }

    override fun finishWithSuccess() {
        // The launching intent goes back as the result data.
        setResult(RESULT_OK, intent)
        finish()
    }

    fun bindViews() {
        confirmButton = findViewById(R.id.tvConfirmLogin)
        cancelButton = findViewById(R.id.tvCancelLogin)
        loadingView = findViewById(R.id.loading)
        confirmButton?.setOnClickListener(::onConfirmClicked)
        cancelButton?.setOnClickListener(::onCancelClicked)
    }

    override fun finishWithCancel() {
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun showMessageRes(res: Int) {
        showMessage(getString(res))
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    fun initData() {
        // The scanned status is only sent when the activity was opened through start, which sets
        // both extras.
        val isLogin = intent.getBooleanExtra(IS_LOGIN,false)
        if (isLogin && intent.hasExtra(UUID)) {
            // A null uuid extra becomes an empty string, and that empty uuid is still posted.
            val uuid: String = intent.getStringExtra(UUID) ?: ""
            presenter.onUuidScanned(uuid)
        }
    }

    override fun showMessage(msg: String) {
        // Empty server messages produce no toast.
        if(!StringUtils.isEmpty(msg)){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginConfirmationPresenter(this)
        setContentView(R.layout.activity_login_confirmation)
        initData()
        bindViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    fun setLoading(view: View?) {
        loadingView = view
    }

    private fun onConfirmClicked(view: View) {
        presenter.confirmLogin()
    }

    private fun onCancelClicked(view: View) {
        presenter.cancelLogin()
    }

    companion object {

        /**
         * Must stay equal to the 101 that BarcodeScanActivity.onActivityResult checks.
         */
        private const val REQUEST_CODE = 101
        private const val IS_LOGIN = "isLogin"
        private const val UUID = "uuid"

        fun start(activity: Activity, uuid: String) {
            val intent = Intent(activity, LoginConfirmationActivity::class.java)
            intent.putExtra(UUID, uuid)
            intent.putExtra(IS_LOGIN,true)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

    }
}
