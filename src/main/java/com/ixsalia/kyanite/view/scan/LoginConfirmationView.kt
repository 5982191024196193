package com.ixsalia.kyanite.view.scan

/**
 * UI callbacks that LoginConfirmationPresenter uses to show progress and messages and to close the
 * confirmation screen.
 */
interface LoginConfirmationView {

    fun showQrExpired()
    fun finishWithSuccess()
    fun finishWithCancel()
    fun showMessageRes(res: Int)
    fun hideLoading()
    fun showLoading()
    fun showMessage(msg: String)
}
