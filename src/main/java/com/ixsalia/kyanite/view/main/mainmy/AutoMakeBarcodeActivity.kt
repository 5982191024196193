/*
 * Lets the user set the starting number for automatically generated barcodes. initViews loads the
 * stored value from the data manager into nextBarcode and shows it in the edit field. The left
 * title action goes back. The right title action checks the entered text and, if it is valid,
 * stores it. nextBarcode is not refreshed after a save, so the lower bound stays at the value
 * loaded when the page opened.
 */
package com.ixsalia.kyanite.view.main.mainmy

import statusbar.StatusBarUtils
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.uimodule.itemview.ItemViewGroup
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class AutoMakeBarcodeActivity : AppCompatActivity() {

    private var titleBar: CommonTitleBar? = null
    private var itemGroup: ItemViewGroup? = null

    /**
     * Holds the value read in initViews. Entered values below it are rejected.
     */
    private var nextBarcode = 0L

    fun getNextBarcode() = nextBarcode

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_auto_make_barcode)
        initViews()
    }

    private fun initViews() {
        titleBar = findViewById(R.id.titleBarAutoMakeBarcode)
        itemGroup = findViewById(R.id.ivAutoMakeBarcode)

        nextBarcode = App.application.dataManager.getAutoMakeBarcode()
        itemGroup?.rightEditText?.setText(nextBarcode.toString())
        titleBar?.getLeftTextView()?.setOnSingleClickListener {
            onBackPressed()
        }
        titleBar?.getRightTextView()?.setOnSingleClickListener {
            val text = itemGroup?.rightText ?: ""
            // The text is parsed before the empty check, but the empty branch returns before the
            // parsed value is used.
            val startingBarcode = FormatUtils.parseLongOrZero(text)
            if (TextUtils.isEmpty(text)) {
                FormatUtils.showStringResToast(R.string.pos_auto_code_not_empty)
                return@setOnSingleClickListener
            }
            // Example: if 1000 was loaded, entering 999 shows a toast naming 1000 and saves
            // nothing, while 1000 or more passes.
            if (startingBarcode < getNextBarcode()) {
                val toastTxt = String.format(
                    getString(R.string.pos_auto_code_not_less_now),
                    getNextBarcode()
                )
                FormatUtils.showToast(toastTxt)
                return@setOnSingleClickListener
            }
            // Giving focus to the left title text takes focus away from the edit field.
            titleBar?.getLeftTextView()?.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            // The success toast is shown before the value is handed to the data manager.
            FormatUtils.showStringResToast(R.string.pos_save_success)
            App.application.dataManager.setAutoMakeBarcode(startingBarcode)

        }
    }
}
