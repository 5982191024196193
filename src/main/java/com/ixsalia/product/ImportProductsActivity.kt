/*
 * Runs the product import screen by building an inner view over the layout and handing it to a
 * ProductImportPresenter. The presenter drives the screen, and clicks on the view call back into
 * the presenter. While the activity is resumed, a broadcast receiver pushes media mount, scan and
 * removal actions into a subject. A scan over consecutive actions then decides when to re-run the
 * status check. The receiver and subscription are set up in onResume and torn down in onPause, and
 * the presenter is disposed in onDestroy.
 */
package com.ixsalia.product

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixsalia.infrastructure.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ListDialog
import com.ixsalia.ui.dialog.CancelableWaitingDialog

import com.ixsalia.kyanite.utils.setOnSingleClickListener

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ImportProductsActivity : ActivityRoot() {

    /**
     * The subject outlives pause and resume, but each onResume subscribes again, so only actions
     * received while resumed reach the filter.
     */
    private val actionSubject = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()
    /**
     * Holds a callback that waits for a permission result; onRequestPermissionsResult removes it
     * whether or not access was granted.
     */
    private val pendingPermissionCallbacks = LinkedHashMap<Int, Runnable>()
    private lateinit var view: ImportView
    private lateinit var presenter: ImportPresenter

    private fun checkAndRequestPermissions(
        requestCode: Int,
        callback: () -> Unit,
        vararg permissions: String
    ) {
        // When every permission is already granted, the callback runs at once. Otherwise the
        // system dialog is shown and the callback waits in pendingPermissionCallbacks.
        if (permissions.all {
                ContextCompat.checkSelfPermission(self,it) == PackageManager.PERMISSION_GRANTED
            }) callback()
        else {
            ActivityCompat.requestPermissions(self, permissions, requestCode)
            pendingPermissionCallbacks[1] = Runnable { callback() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // pos_title is laid out above the content: an AppCompat window takes no custom title.
        setTitleBarContentView(R.layout.activity_import_product)
        setTitleResOnly(R.string.pos_product_import)

        // ImportViewImpl looks up its views when it is constructed, so it must be created after
        // the layout is set above. The presenter receives the view before start is called.
        view = ImportViewImpl()
        presenter = ProductImportPresenter(view)
        presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.dispose()
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
        // This pairs with registerReceiver in onResume. Clearing disposables also drops the scan
        // state, so a MOUNTED received before a pause is forgotten.
        unregisterReceiver(usbReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                val callback = pendingPermissionCallbacks.remove(1)
                // The callback runs only if the first result is granted. Because it was already
                // removed, a denial drops it and the import frame must be clicked again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback?.run()
                }
                return
            }
        }
    }


    override fun onResume() {
        super.onResume()
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_REMOVED)
            // Media broadcasts carry a file: data URI, so without this scheme the filter would not
            // match them.
            addDataScheme(ContentResolver.SCHEME_FILE)
        }
        registerReceiver(usbReceiver, filter)
        // scan turns the action stream into (previous, current) pairs, seeded with two
        // SCANNER_FINISHED values. RxJava emits that seed first, and the seed fails the filter.
        disposables.add(
            actionSubject
                .scan(Intent.ACTION_MEDIA_SCANNER_FINISHED to Intent.ACTION_MEDIA_SCANNER_FINISHED) { acc, cur ->
                    acc.second to cur
                }
                .filter {
                    // && binds tighter than ||, so this passes a MOUNTED followed directly by
                    // SCANNER_FINISHED, or any REMOVED. For example, MOUNTED then SCANNER_FINISHED
                    // gives (FINISHED, MOUNTED), which is filtered out, then (MOUNTED, FINISHED),
                    // which calls onStatusClicked. A second MOUNTED in between breaks the pair.
                    it.first == Intent.ACTION_MEDIA_MOUNTED && it.second == Intent.ACTION_MEDIA_SCANNER_FINISHED || it.second == Intent.ACTION_MEDIA_REMOVED
                }
                .subscribe {
                    presenter.onStatusClicked()
                }
        )
    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A null action becomes an empty string, which moves the pair along but never passes
            // the filter.
            actionSubject.onNext(intent.action ?: "")
        }
    }

    /**
     * An inner class so it can reach the activity's views, strings and presenter. Clicks on the
     * download, import frame and status views call the presenter, and the import frame does so
     * only after the storage permission check.
     */
    internal inner class ImportViewImpl : ImportView {
        private var progressDialog: CancelableWaitingDialog? = null
        private val statusView = findViewById<View>(R.id.rl_status)
        private val importPathTitleView = findViewById<TextView>(R.id.tv_import_path_title)
        private val importPathView = findViewById<TextView>(R.id.tv_import_path)
        private val okView = findViewById<View>(R.id.v_ok)
        private val udiskStatusView = findViewById<TextView>(R.id.tv_udisk_status)
        private val rightArrowView = findViewById<View>(R.id.v_right_arrow)
        private val progressView = findViewById<View>(R.id.ivProgress)
        private val importLqkFrame = findViewById<View>(R.id.frameLayout_import_lqk)
        private val importResultView = findViewById<TextView>(R.id.tv_import_result)
        private val downloadTemplateView = findViewById<View>(R.id.tv_download_template)

        init {
            downloadTemplateView.setOnSingleClickListener {
                notifyDownloadTemplate()
            }
            importLqkFrame.setOnSingleClickListener {
                requestStoragePermission()
            }
            statusView.setOnSingleClickListener {
                notifyStatusClicked()
            }
        }
//        文本选择框列表
        private fun createChoiceDialog(
            items: Array<String>,
            choiceCallback: (Int) -> Unit
        ): ListDialog<String> = ListDialog<String>(
            this@ImportProductsActivity,
            items,
            ProductImportListener(choiceCallback)
        ).apply {
            // Dismissing the list without a pick resets the screen to the insert prompt.
            setOnCancelListener {
                showInsertUdisk()
            }
            setMaxWidth(500)
            setSelectedIndex(-1)
        }

        /**
         * true shows the path title, path and ok mark, and enables the import frame. false shows
         * the status text and arrow, and disables the frame, so an import can be requested only
         * while a file path is shown. The progress spinner is hidden either way.
         */
        private fun setViewState(isShowImportPath: Boolean) {
            importPathTitleView.visibility = if (isShowImportPath) View.VISIBLE else View.GONE
            importPathView.visibility = if (isShowImportPath) View.VISIBLE else View.GONE
            okView.visibility = if (isShowImportPath) View.VISIBLE else View.GONE
            udiskStatusView.visibility = if (!isShowImportPath) View.VISIBLE else View.GONE
            rightArrowView.visibility = if (!isShowImportPath) View.VISIBLE else View.GONE
            importLqkFrame.isEnabled = isShowImportPath
            progressView.visibility = View.GONE
        }

        private fun notifyDownloadTemplate() {
            presenter.onDownloadTemplate()
        }

        private fun requestStoragePermission() {
            checkAndRequestPermissions(
                1,
                { presenter.onStorageGranted() },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        private fun notifyStatusClicked() {
            presenter.onStatusClicked()
        }

        override fun showProgressDialog(show: Boolean) {
            if (show) {
                // Any earlier dialog is dismissed first, so repeated show calls leave one dialog
                // on screen. Cancelling it notifies the presenter.
                progressDialog?.dismiss()
                progressDialog = CancelableWaitingDialog(this@ImportProductsActivity) { presenter.onProgressCancelled() }.apply {
                    show()
                }
            } else {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }

        override fun showSearchingUdisk() {
            setViewState(false)
            // setViewState(false) makes the arrow visible, so it is hidden again here and replaced
            // by the spinner; this order matters.
            rightArrowView.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            udiskStatusView.text = getString(R.string.pos_product_searching_for_udisk)
        }

        override fun showInsertUdisk() {
            setViewState(false)
            udiskStatusView.text = getString(R.string.pos_product_insert_udisk)
        }

        override fun showNoMatchFile() {
            setViewState(false)
            udiskStatusView.text = getString(R.string.pos_no_match_file)
        }

        override fun updateProgress(text: String) {
            // Nothing happens when no progress dialog is showing.
            progressDialog?.setProgressText(text)
        }

        override fun showImportResult(text: CharSequence) {
            importResultView.text = text
        }

        override fun showUdiskChoices(choices: List<String>) {
            // The dialog reports a position in the array built from choices, so choices[it] maps
            // it back to the same string.
            createChoiceDialog(choices.toTypedArray()) {
                presenter.onUdiskSelected(choices[it])
            }.show()
        }

        override fun showFileChoices(choices: List<String>) {
            createChoiceDialog(choices.toTypedArray()) {
                presenter.onFileSelected(choices[it])
            }.show()
        }

        override fun showFilePath(text: CharSequence) {
            setViewState(true)
            importPathView.text = text
        }
    }
}
