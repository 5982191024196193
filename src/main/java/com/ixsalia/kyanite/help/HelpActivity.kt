/*
 * Shows the help screen in portrait with no title bar and a transparent status bar, and passes the
 * Back key to the help fragment declared in its layout. Back is always reported as handled here
 * and skips the default key handling, so the fragment decides what Back does. All other keys get
 * default handling.
 */
package com.ixsalia.kyanite.help

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import statusbar.StatusBarUtils
import com.ixsalia.agate.R

class HelpActivity : AppCompatActivity() {

    private var helpFragment: HelpFragment? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Window features must be requested before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.help_activity)
        // The nullable cast keeps a missing fragment as null, and Back then does nothing.
        helpFragment = supportFragmentManager.findFragmentById(R.id.fragment_help) as HelpFragment?
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var result = true
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (helpFragment != null) {
                helpFragment!!.handleBackKey(keyCode, event)
            }
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }
}
