package com.ixsalia.kyanite.view.scan

/**
 * Callbacks that QrCodeParser uses to report a login uuid, check the network and show text.
 */
interface ScanView {

    fun onLoginUuid(uuid: String)
    fun checkNetwork(): Boolean
    fun showMessage(message: String)

}
