/*
 * Shows one screen that creates a product color or, when started with an existing ColorInfo,
 * updates or deletes it. onCreate binds the name field, the color dialog and the title bar buttons
 * to ColorCreateViewModel, which holds the values and sends the requests. Results come back on the
 * view model's message stream and become toasts; each success also closes the screen. The view
 * model's editableColorInfo is rendered back into the name field and the color swatch, and the
 * message and editableColorInfo subscriptions are disposed in onDestroy.
 */
package com.ixsalia.kyanite.view.product.color

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.util.ToastUtils
import statusbar.StatusBarUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.ProductPictureHelper
import com.ixsalia.uimodule.itemview.ItemViewGroup
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import dialog.CommonDialogBuilder
import dialog.CustomDialog
import dialog.CustomViewFactory
import io.reactivex.disposables.CompositeDisposable

class ColorEditActivity : BaseClassActivity() {

    companion object {
        /**
         * Intent extra key under which onCreate reads a Serializable ColorInfo.
         */
        val colorInfoKey = "COLOR_INFO"
    }

    private lateinit var viewModel: ColorCreateViewModel
    private var titleBar: CommonTitleBar? = null
    private var deleteView: View? = null
    private var colorNameGroup: ItemViewGroup? = null
    private var colorSelectorView: View? = null
    private var colorImage: ImageView? = null

    /**
     * Starts true and becomes false only when onCreate receives a ColorInfo whose id differs from
     * a default ColorInfo's id. The save button reads it to choose between create and update.
     */
    private var isCreateMode = true
    // The view model outlives a re-created screen, so what this screen subscribes to it ends with it.
    private val disposables = CompositeDisposable()

    fun showColorDialog() {
        CommonDialogBuilder(this).also { builder ->
            builder.setTitle(R.string.create_product_color)
            builder.setCustomView(CustomViewFactory(this, R.layout.layout_flag))
            // The picked color goes into colorValue. It flows through the view model's
            // combineLatest into editableColorInfo, which repaints colorImage.
            builder.setPositiveButton(getString(R.string.pos_dialog_button_text_confirm)) { dialog: CustomDialog, _: Boolean ->
                this.viewModel.colorValue.accept(dialog.color)
            }

            builder.setNegativeButton(getString(R.string.pos_dialog_button_text_cancel)) { dialog, _ -> dialog.dismiss() }
            builder.prepare()
            builder.configure()
            builder.show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(this.window)
        StatusBarUtils.setLightMode(this.window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_color_create)
        titleBar = findViewById(R.id.title_color_create)
        deleteView = findViewById(R.id.tv_delete_color)
        colorNameGroup = findViewById(R.id.color_name)
        colorSelectorView = findViewById(R.id.ll_color_selector)
        colorImage = findViewById(R.id.iv_product_color)

        val info = intent.getSerializableExtra(colorInfoKey)

        // With this activity as owner, the provider returns the same view model across
        // re-creation, so its relays keep the user's edits.
        this.viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ColorCreateViewModel::class.java)

        // A missing extra, or a ColorInfo carrying the default id, leaves create mode on.
        // Otherwise the info becomes the origin; this must happen before subscribeOriginColorInfo
        // at the end of onCreate so that its take(1) reads this info.
        if (info != null && (info as ColorInfo).id != ColorInfo().id) {
            this.titleBar?.centerTextView?.text = getString(R.string.pos_product_update)
            this.viewModel.originColorInfo.accept(info)
            this.deleteView?.visibility = View.VISIBLE
            this.isCreateMode = false
        }

        // The left title text closes the screen without sending the current edits.
        this.titleBar?.leftTextView?.let { view ->
            RxView.clicks(view)
                .subscribe {
                    this.finish()
                }
        }
        this.titleBar?.rightTextView?.let { view ->
            RxView.clicks(view)
                .subscribe {
                    ToastUtils.hideKeyboard(this@ColorEditActivity)
                    // In update mode the request is refused with a toast when
                    // ProductPictureHelper.containsColorId reports the origin id; create mode has
                    // no such check.
                    if (this.isCreateMode) {
                        viewModel.createColor()
                    } else {
                        if (ProductPictureHelper.containsColorId(this.viewModel.originColorInfo.value!!.id)){
                            Toast.makeText(this, R.string.default_color_cannot_be_update, Toast.LENGTH_SHORT).show()
                        } else {
                            this.viewModel.updateColor()
                        }
                    }
                }
        }

        // skipInitialValue keeps the field's text at binding time from overwriting colorName,
        // which after re-creation still holds the user's edit.
        RxTextView.textChanges(this.colorNameGroup?.rightEditText!!).skipInitialValue().map { it.toString() }.subscribe(this.viewModel.colorName)
        this.colorSelectorView?.let { view ->
            RxView.clicks(view)
                .subscribe {
                    ToastUtils.hideKeyboard(this@ColorEditActivity)
                    this.showColorDialog()
                }
        }
        this.deleteView?.let { view ->
            RxView.clicks(view)
                .subscribe {
                    // Same guard as update: when containsColorId reports the origin id, a toast is
                    // shown and the delete request is not sent.
                    if (ProductPictureHelper.containsColorId(this.viewModel.originColorInfo.value!!.id)){
                        Toast.makeText(this, R.string.default_color_cannot_be_update, Toast.LENGTH_SHORT).show()
                    } else {
                        this.viewModel.deleteColor()
                    }

                }
        }

        // addSucceeded, updateSucceeded and deleteSucceeded close the screen. addFailed, updateFailed
        // and deleteFailed pick a toast by msg.type and keep the screen open.
        disposables.add(this.viewModel.message
            .subscribe { msg ->
                when (msg.what) {
                    ColorDataSource.addSucceeded -> {
                        Toast.makeText(
                            this@ColorEditActivity,
                            R.string.long_press_on_custom_colors_to_edit,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        this.finish()
                    }

                    // errorUpdate maps to the creation-failed text and errorAdd to the
                    // duplicate-name text. Any other type gets the generic retry text.
                    ColorDataSource.addFailed -> {
                        if (msg.type == ColorDataSource.errorUpdate) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_creation_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (msg.type == ColorDataSource.errorAdd) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.duplicate_color_name,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.submit_failed_please_try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    ColorDataSource.updateSucceeded -> {
                        Toast.makeText(this@ColorEditActivity, R.string.update_completed, Toast.LENGTH_SHORT)
                            .show()
                        this.finish()
                    }

                    ColorDataSource.updateFailed -> {
                        // errorSave shows the update-failed text and errorQuery the does-not-exist
                        // text. Other types fall back to the generic retry text.
                        if (msg.type == ColorDataSource.errorSave) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_update_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (msg.type == ColorDataSource.errorQuery) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_does_not_exist,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.submit_failed_please_try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    ColorDataSource.deleteSucceeded -> {
                        Toast.makeText(this@ColorEditActivity, R.string.delete_success, Toast.LENGTH_SHORT)
                            .show()
                        this.finish()
                    }

                    ColorDataSource.deleteFailed -> {
                        // errorDefault shows the color_has_owner text, while errorLimit and
                        // errorOther show the deletion-failed and does-not-exist texts. Anything
                        // else gets the generic retry text.
                        if (msg.type == ColorDataSource.errorLimit) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_deletion_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (msg.type == ColorDataSource.errorOther) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_does_not_exist,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (msg.type == ColorDataSource.errorDefault) {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.color_has_owner,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this@ColorEditActivity,
                                R.string.submit_failed_please_try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // colorsLoaded to requestFinished are accepted here and deliberately do nothing.
                    ColorDataSource.colorsLoaded -> {

                    }

                    ColorDataSource.requestStarted -> {

                    }

                    ColorDataSource.requestFinished -> {

                    }

                    else -> {
                        // Any what code not listed above is handed to
                        // ColorDataSource.handleOtherCode.
                        ColorDataSource.handleOtherCode()
                    }
                }
            })

        // Compares only name and color, so an info that differs in other fields, such as id, does
        // not reset the field. setText then fires textChanges, which feeds the same name back into
        // colorName, and the view model's own distinctUntilChanged stops that echo.
        disposables.add(this.viewModel.editableColorInfo
            .distinctUntilChanged { t1, t2 ->
                t1.name == t2.name && t1.color == t2.color
            }
            .subscribe {
                this.colorNameGroup?.rightEditText!!.setText(it.name)
                // Places the cursor after the text, so for "Red" the selection index is 3.
                this.colorNameGroup?.rightEditText!!.setSelection(it.name.length)
                this.colorImage?.background = ColorDrawable(it.color)
            })

        // Called after the editableColorInfo subscription is registered, so the origin's name and
        // color pushed here reach the name field and the swatch.
        this.viewModel.subscribeOriginColorInfo()
    }

    override fun onDestroy() {
        // Disposes only the two subscriptions collected above; the view model and its relays live
        // on while the owner is merely re-created.
        disposables.dispose()
        super.onDestroy()
    }
}
