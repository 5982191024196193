package com.ixsalia.kyanite.view.scan

import java.util.regex.Pattern

class QrCodeParser(private val view: ScanView) {

    private val schemePrefix = "sabao://"
    private val pathPrefix = "login.action?"
    private val uuidPrefix = "uuid="
    /**
     * Accepts lowercase hex in 8-4-4-4-12 groups, and matches() requires the whole string, so a
     * trailing "&x=1" or uppercase hex fails.
     */
    private val uuidPattern = Pattern
            .compile("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")

    fun isValidUuid(uuid: String): Boolean {
        return uuidPattern.matcher(uuid).matches()
    }

    fun parse(scanContext: String) {
        if (scanContext.isEmpty()) {
            return
        }

        if(!scanContext.startsWith(schemePrefix)){
            //如果二维码不是以sabao://开头的字符要展示出来
            view.showMessage(scanContext)
            return
        }

        val content = scanContext.substring(schemePrefix.length)
        if (!content.startsWith(pathPrefix)) {
            return
        }

        val uuidString = content.substring(pathPrefix.length)
        if (!uuidString.startsWith(uuidPrefix)) {
            return
        }

        val uuid = uuidString.substring(uuidPrefix.length)
        // checkNetwork shows its own message when the device is offline.
        if (isValidUuid(uuid) && view.checkNetwork()) {
            view.onLoginUuid(uuid)
        }
    }


}
