package com.ixsalia.kyanite.view.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixsalia.agate.R

/**
 * Asks the user to read the privacy agreement before logging in: its text opens the agreement
 * page; consent itself is the login screen's check box.
 */
class PrivacyDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_protection_dialog)
        findViewById<View>(R.id.tvPrivacyDialogMessage).setOnClickListener {
            activity.startActivity(Intent(activity, PrivacyProtectionActivity::class.java))
        }
        findViewById<View>(R.id.tvPrivacyDialogOk).setOnClickListener { dismiss() }
    }
}
