/*
 * Lists the screen updates the import presenter drives: udisk status text, a progress dialog,
 * choice lists, import results and the chosen path.
 */
package com.ixsalia.product

interface ImportView {

    fun showProgressDialog(show: Boolean)

    fun showSearchingUdisk()

    fun showInsertUdisk()

    fun showNoMatchFile()

    fun updateProgress(text: String)

    fun showImportResult(text: CharSequence)

    fun showUdiskChoices(choices: List<String>)

    fun showFileChoices(choices: List<String>)

    fun showFilePath(text: CharSequence)
}
