package com.browser.base.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the activity's user for the given permissions and runs onAllGranted once every one of
 * them is held. The activity hands its permission results to onRequestPermissionsResult.
 */
class PermissionsManager(
        private val activity: Activity,
        private val permissions: Array<String>,
        private val onAllGranted: () -> Unit
) {

    fun hasAllPermissions(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE && hasAllPermissions()) {
            onAllGranted()
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x5e
    }
}
