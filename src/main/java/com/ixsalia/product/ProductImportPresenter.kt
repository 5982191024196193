/*
 * Walks the user through importing products from a spreadsheet on a USB drive, running each lookup
 * on the io scheduler and handing results back to the view on the main thread. The steps go in
 * order: start searches for drives, choosing a drive lists its xls/xlt files, and choosing a file
 * stores its map. After that, onStorageGranted imports the file's path and follows the progress
 * stream. The chosen drive, the listed files and the chosen file are kept in fields between steps.
 * Every subscription goes into one CompositeDisposable, so cancel or dispose stops them together.
 */
package com.ixsalia.product

import androidx.annotation.StringRes
import backup.BackupUtil
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.product.interactor.ImportProductTemplate
import com.ixsalia.product.interactor.ProductImportInteractor
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util.ToastUtils

class ProductImportPresenter(
        private val view: ImportView
) : ImportPresenter {
    /**
     * Set only by onUdiskSelected; onDownloadTemplate reports an error while it is still null.
     */
    private var selectedUdiskPath: String? = null
    /**
     * Replaced on each listing; entries are read by their "name" and "path" keys.
     */
    private var excelFiles: List<Map<String, Any>> = emptyList()
    /**
     * Empty until onFileSelected runs, so onStorageGranted must come after a file has been chosen.
     */
    private var selectedFile: Map<String, Any> = emptyMap()

    /**
     * clear() in onProgressCancelled keeps the container usable, while dispose() ends it and
     * RxJava then disposes anything added later right away.
     */
    private val disposables = CompositeDisposable()

    private val templateDownloader = ImportProductTemplate()
    private val importInteractor = ProductImportInteractor()

    /**
     * Looked up again on each access rather than cached.
     */
    private val application: RootApplication
        get() = RootApplication.getApplication()

    // Work on the io scheduler, deliver results on the main thread.
    private fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> {
        return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> Observable<T>.applyObservableSchedulers(): Observable<T> {
        return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun <T> Maybe<T>.applyMaybeSchedulers(): Maybe<T> {
        return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shared error callback for the drive search, the file listing, the import and the progress
     * streams; it shows the generic failure text and also hides the progress dialog.
     */
    private fun defaultErrorHandler(e: Throwable) {
        e.printStackTrace()
        view.showImportResult(getString(R.string.import_fail_common))
        view.showProgressDialog(false)
        try {
            e.stackTrace
        } catch (e1: Exception) {
        }
    }

    /**
     * Starting the presenter is the same as tapping the status, so the first drive search runs at
     * once.
     */
    override fun start() {
        onStatusClicked()
    }

    override fun onProgressCancelled() {
        // This disposes every subscription held here, including drive searches and template
        // downloads; later work can still be added.
        disposables.clear()
    }

    override fun onDownloadTemplate() {
        // The selected drive path is passed to the template downloader; with no drive selected,
        // the same error text shows without any background work.
        selectedUdiskPath?.also { udiskPath ->
            disposables.add(Observable.fromCallable { templateDownloader
                    .execute(ImportProductTemplate.ImportRequest(udiskPath)) }
                    .applyObservableSchedulers()
                    .subscribe({ response ->
                        if (response.success) {
                            view.showImportResult(getString(R.string.pos_product_down_success))
                        } else {
                            view.showImportResult(getString(R.string.diagnose_state_error))
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        view.showImportResult(getString(R.string.diagnose_state_error))
                    }))
        } ?: view.showImportResult(getString(R.string.diagnose_state_error))
    }

    /**
     * The view first shows a searching state, then the count decides the next step: with no drives
     * it asks for one, with one it goes straight to listing files, and with two or more it lets
     * the user pick.
     */
    override fun onStatusClicked() {
        view.showSearchingUdisk()

        disposables.add(searchUdisks()
                .applyObservableSchedulers()
                .subscribe({ udisks ->
                    when (udisks.size) {
                        0 -> view.showInsertUdisk()
                        1 -> onUdiskSelected(udisks.first())
                        else -> view.showUdiskChoices(udisks)
                    }
                }, { throwable ->
                    defaultErrorHandler(throwable)
                }))
    }

    override fun onFileSelected(fileName: String) {
        // Takes the first entry whose "name" equals fileName, so on duplicate names the earlier
        // one wins; a name that is not in excelFiles makes the !! throw.
        selectedFile = excelFiles.firstOrNull { it["name"] == fileName }!!
        view.showFilePath(selectedFile["path"].toString())
    }

    override fun onUdiskSelected(udiskPath: String) {
        selectedUdiskPath = udiskPath

        disposables.add(listExcelFiles(udiskPath)
                .applyObservableSchedulers()
                .subscribe({ files ->
                    excelFiles = files

                    when (files.size) {
                        0 -> view.showNoMatchFile()
                        1 -> onFileSelected(files.first()["name"].toString())
                        else -> view.showFileChoices(files.map { it["name"].toString() })
                    }
                }, { throwable ->
                    defaultErrorHandler(throwable)
                }))
    }

    /**
     * Starts two subscriptions: the import result reports only failures, while the summary for a
     * finished import comes from the completion of the progress stream below.
     */
    override fun onStorageGranted() {
        view.showProgressDialog(true)
        val filePath = selectedFile["path"].toString()
        disposables.add(importInteractor
                .executeAsync(ProductImportInteractor.RequestValues(filePath))
                .applyObservableSchedulers()
                .subscribe({ response ->
                    if (!response.success) {
                        // Error code 0 marks a file that doesn't follow the template
                        view.showImportResult(when (response.errorCode) {
                            0 -> getString(R.string.import_fail_unconform_specifications)
                            else -> getString(R.string.import_fail_common)
                        })
                    }
                }, { throwable ->
                    defaultErrorHandler(throwable)
                }))

        disposables.add(importInteractor
                .progress()
                .applyMaybeSchedulers()
                .subscribe({ (progressFlow, outputFile) ->
                    var lastProgress = ProductImportInteractor.ImportProgress(0, 0)
                    // The inner subscription goes into the same container, so cancelling also
                    // stops progress updates.
                    disposables.add(progressFlow
                            .applyFlowableSchedulers()
                            .subscribe({ progressFrame ->
                                lastProgress = progressFrame
                                view.updateProgress("${progressFrame.successCount}/${progressFrame.total}")
                            }, { throwable ->
                                defaultErrorHandler(throwable)
                            }, {
                                val successCount: Int = lastProgress.successCount
                                // For example, a last frame of 7 successes out of 10 gives
                                // failCount 3, which adds the repair hint naming the output file.
                                val failCount: Int = lastProgress.total - lastProgress.successCount

                                StringBuilder().apply {
                                    append(application.resources.getString(R.string.import_result_count, successCount, failCount))
                                    append("\n")
                                    if (failCount > 0) {
                                        append(String.format(
                                                getString(R.string.import_result_promt_repair),
                                                outputFile.outputFileName))
                                    }
                                    view.showImportResult(this)
                                }
                                // The dialog is hidden only here or in defaultErrorHandler, not
                                // when the import result reports a failure.
                                view.showProgressDialog(false)
                            }))
                }, { throwable ->
                    defaultErrorHandler(throwable)
                }))
    }

    private fun listExcelFiles(udiskPath: String): Observable<List<Map<String, Any>>> {
        return Observable.fromCallable { filterImportFiles(udiskPath) }
    }

    private fun filterImportFiles(udiskPath: String): List<Map<String, Any>> {
        // Keeps xls and xlt files and drops names that start with a dot, such as "._items.xls".
        return BackupUtil.getListOfImportFiles(udiskPath, arrayOf("xls", "xlt"), true, true)
                .filterNot { fileInfo -> fileInfo["name"].toString().startsWith(".") }
    }

    private fun searchUdisks(): Observable<List<String>> {
        return Observable.fromCallable { findUdiskPaths() }
    }

    private fun findUdiskPaths(): List<String> {
        return ToastUtils.getUdiskPaths(RootApplication.getApplication(), true)
    }

    /**
     * Disposes the container for good, so the presenter cannot start new work after this.
     */
    override fun dispose() {
        disposables.dispose()
    }

    /**
     * Resolves the text through the application resources on each call.
     */
    private fun getString(@StringRes id: Int): String {
        return application.resources.getString(id)
    }
}
