/*
 * Defines the calls a view forwards to the import logic, from start through dispose.
 */
package com.ixsalia.product

interface ImportPresenter {

    fun start()

    fun dispose()

    fun onStatusClicked()

    fun onFileSelected(path: String)

    fun onUdiskSelected(path: String)

    fun onDownloadTemplate()

    fun onStorageGranted()

    fun onProgressCancelled()
}
