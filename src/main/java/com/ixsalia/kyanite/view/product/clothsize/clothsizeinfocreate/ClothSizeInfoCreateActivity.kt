/*
 * Creates or edits a single clothing size; the intent's isCreate flag picks the mode. An optional
 * clothesSizeGroup extra or a picker screen supplies the size's group. The title bar's right
 * button checks the name and the group before passing a SizeInfo to the presenter. Save and delete
 * run through ClothSizeInfoCreatePresenter, which reports back through the view callbacks here; on
 * success they toast, set RESULT_OK and finish so the caller can reload. In edit mode a sizeInfo
 * extra is required and its name fills the field.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate

import statusbar.StatusBarUtils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.product.clothsize.clothtypelist.ClothTypeListActivity
import com.ixsalia.product.models.ClothesSizeGroup
import com.ixsalia.product.models.SizeInfo
import com.ixsalia.uimodule.itemview.ItemViewGroup
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class ClothSizeInfoCreateActivity : BaseActivity<ClothSizeInfoCreateView, ClothSizeInfoCreatePresenter>(),
    ClothSizeInfoCreateView {

    private val presenter = ClothSizeInfoCreatePresenter()
    private var sizeTypeGroup: ItemViewGroup? = null
    private var sizeNameGroup: ItemViewGroup? = null
    private var titleBar: CommonTitleBar? = null
    private var clothesSizeGroup: ClothesSizeGroup? = null
    private var deleteButton: View? = null
    /**
     * Set once in initViews from the intent; it decides the title, whether the delete button
     * shows, which SizeInfo is built and which toasts appear.
     */
    private var isCreate = false
    /**
     * Assigned from the intent in edit mode, or on a valid save in create mode; the delete button
     * is hidden in create mode, so it cannot be tapped before this is assigned.
     */
    private lateinit var sizeInfo: SizeInfo

    override fun getLayoutId(): Int = R.layout.activity_cloth_size_info_create

    override fun createPresenter(): ClothSizeInfoCreatePresenter = presenter

    override fun initViews() {

        deleteButton = findViewById(R.id.deleteSize)
        sizeTypeGroup = findViewById(R.id.ivgSizeTypeName)
        sizeNameGroup = findViewById(R.id.ivgSizeName)
        val extra = intent.getSerializableExtra("clothesSizeGroup")
        isCreate = intent.getBooleanExtra("isCreate", false)
        deleteButton?.visibility = if (isCreate) View.GONE else View.VISIBLE

        extra?.let {
            clothesSizeGroup = it as ClothesSizeGroup
        }
        clothesSizeGroup?.let {
            sizeTypeGroup?.rightTextView?.text = clothesSizeGroup?.groupName
        }

        if (!isCreate) {
            // Edit mode needs this extra; if it is missing or of the wrong type, the cast throws.
            sizeInfo = intent.getSerializableExtra("sizeInfo") as SizeInfo
            sizeNameGroup?.rightEditText?.setText(sizeInfo.name)
        }

        titleBar = findViewById(R.id.title_bar_cloth_size_create)
        titleBar?.centerTextView?.setText(
            if (isCreate) getString(R.string.activity_title_size_new) else getString(
                R.string.activity_title_size_edit
            )
        )
        titleBar?.leftTextView?.setOnSingleClickListener {   //返回
            onBackPressed()
        }
        titleBar?.rightTextView?.setOnSingleClickListener { //保存
            val etName = sizeNameGroup?.rightEditText?.text.toString().trim()
            if (TextUtils.isEmpty(etName)) {
                ToastUtils.showToast(getString(R.string.please_input_cloth_size_name))
                return@setOnSingleClickListener
            }
            // A group is needed because a new size carries its groupID, which the presenter sends
            // on create.
            if (clothesSizeGroup == null) {
                ToastUtils.showToast(getString(R.string.please_select_cloth_size_type))
                return@setOnSingleClickListener
            }

            if (isCreate) {
                // The current time in milliseconds becomes the new size's code.
                sizeInfo = SizeInfo(
                    etName,
                    System.currentTimeMillis(),
                    false,
                    true,
                    clothesSizeGroup!!.groupID
                )
            } else {
                sizeInfo.name = etName
            }
            presenter.saveSize(isCreate, sizeInfo)
        }

        sizeTypeGroup?.setOnSingleClickListener {
            // Request code 0 opens the type list in selection mode; onActivityResult accepts the
            // pick only for that code.
            startActivityWithIntentForResult(this, ClothTypeListActivity::class.java, Intent().putExtra("isSelect", true), 0)
        }

        deleteButton?.setOnSingleClickListener {
            presenter.deleteSize(sizeInfo.code)
        }


    }

    override fun initData() {}

    override fun onDeleteSuccess() {
        ToastUtils.showToast(R.string.delete_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 500007 maps to a "not exist" message; 500004, -1 from a request error, and any other code
     * all show delete_fail.
     */
    override fun onDeleteFailed(errorCode: Int) {
        when (errorCode) {
            500004 -> {
                ToastUtils.showToast(R.string.delete_fail)
            }
            500007 -> {
                ToastUtils.showToast(R.string.cloth_size_not_exist)
            }
            else -> {
                //删除失败
                ToastUtils.showToast(R.string.delete_fail)
            }
        }
    }

    /**
     * 500006 maps to the "already exists" message; any other code, including -1 from a thrown
     * request, shows save or update failure depending on the mode.
     */
    override fun onSaveFailed(errorCode: Int) {
        when (errorCode) {
            500002 -> {
                ToastUtils.showToast(if (isCreate) R.string.save_fail else R.string.update_fail)
            }
            500006 -> {
                ToastUtils.showToast(R.string.cloth_size_exist)
            }
            else -> {
                ToastUtils.showToast(if (isCreate) R.string.save_fail else R.string.update_fail)
            }
        }
    }

    override fun onSaveSuccess() {
        ToastUtils.showToast(if (isCreate) R.string.create_success else R.string.update_success)
        //保存成功
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or missing data keeps the current group.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && null != data) {
            clothesSizeGroup = data.getSerializableExtra("clothesSizeGroup") as ClothesSizeGroup
            sizeTypeGroup?.rightTextView?.text = clothesSizeGroup!!.groupName
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Makes the status bar transparent and sets its light mode each time the activity attaches
        // to a window.
        StatusBarUtils.transparentStatusBar(this.window)
        StatusBarUtils.setLightMode(this.window)
    }
}
