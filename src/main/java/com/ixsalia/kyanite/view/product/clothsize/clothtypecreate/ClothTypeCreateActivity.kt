/*
 * Creates or edits one clothing size group; the launching intent chooses the mode, and edit mode
 * receives the group as a serialized extra. Title bar taps check the trimmed name and pass it to
 * the presenter, which calls the server and reports back through the view callbacks here. Each
 * success callback shows a toast, sets RESULT_OK and finishes, so the caller can act on that
 * result, while each error callback turns the server code into a toast message.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypecreate

import android.app.Activity
import android.text.TextUtils
import android.view.View
import statusbar.StatusBarUtils
import app.util.ToastUtils
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.product.models.ClothesSizeGroup
import com.ixsalia.uimodule.itemview.ItemViewGroup
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class ClothTypeCreateActivity : BaseActivity<ClothTypeCreateView, ClothTypeCreatePresenter>(), ClothTypeCreateView {
    private var sizeTypeNameGroup: ItemViewGroup? = null
    private var deleteSizeTypeView: View? = null
    private var titleBar: CommonTitleBar? = null
    /**
     * Read once in initViews from the "isCreate" extra with a default of false, so a launch
     * without the extra is treated as an edit.
     */
    private var isCreate = false             //是否是新建

    /**
     * Assigned only in edit mode, and the delete and update paths read it, so both depend on edit
     * mode.
     */
    private lateinit var sizeGroup: ClothesSizeGroup
    /**
     * Returned by createPresenter, so the click handlers and the base class share one instance.
     */
    private val presenter = ClothTypeCreatePresenter()

    override fun getLayoutId(): Int = R.layout.activity_cloth_type_create

    override fun createPresenter(): ClothTypeCreatePresenter {
        return presenter
    }

    override fun initViews() {
        sizeTypeNameGroup = findViewById(R.id.ivgSizeTypeName)
        deleteSizeTypeView = findViewById(R.id.deleteSizeType)
        titleBar = findViewById(R.id.title_bar_cloth_size_create)
        isCreate = intent.getBooleanExtra("isCreate", false)
        if (!isCreate) {                                                              // 编辑状态回显数据
            // The cast requires the caller to put a ClothesSizeGroup under "clothesSizeGroup"
            // whenever isCreate is false.
            sizeGroup = intent.getSerializableExtra("clothesSizeGroup") as ClothesSizeGroup
            sizeTypeNameGroup?.rightEditText?.setText(sizeGroup.groupName)
        }

        deleteSizeTypeView?.visibility = if (isCreate) hiddenVisibility() else shownVisibility()
        deleteSizeTypeView?.setOnSingleClickListener {
            presenter.deleteSizeGroup(sizeGroup.groupID)
        }

        titleBar?.leftTextView?.setOnSingleClickListener { onBackPressed() }
        titleBar?.rightTextView?.setOnSingleClickListener {
            // Surrounding whitespace is dropped, so "  Shirt " is sent as "Shirt" and an all-blank
            // entry stops at the first branch.
            val sizeTypeName = sizeTypeNameGroup?.rightEditText?.text.toString().trim()
            when {
                TextUtils.isEmpty(sizeTypeName) -> {
                    ToastUtils.showToast(getString(R.string.please_input_cloth_size_name))
                }
                isCreate -> {                                                        // 新增状态保存数据到后台
                    presenter.saveSizeGroup(sizeTypeName)
                }
                else -> {                                                            // 编辑状态保存数据到后台
                    // The positional copy keeps the ID and children and replaces only the name.
                    presenter.updateSizeGroup(sizeGroup.copy(sizeGroup.groupID, sizeTypeName, sizeGroup.children))
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onCreateSuccess() {
        ToastUtils.showToast(R.string.create_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showSaveError(code: Int) {
        when (code) {
            // 500002 and any unlisted code, including the -1 the presenter sends when the request
            // throws, show the same failure text, so only 500001 differs.
            500002 -> {
                ToastUtils.showToast(R.string.save_fail)
            }
            500001 -> {                             //服饰名称已被占用
                ToastUtils.showToast(R.string.cloth_size_type_exist)
            }
            else -> {
                ToastUtils.showToast(R.string.save_fail)
            }
        }
    }

    override fun onUpdateSuccess() {
        ToastUtils.showToast(R.string.update_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showUpdateError(code: Int) {
        when (code) {
            500001 -> {         //服饰名称已被占用
                ToastUtils.showToast(R.string.cloth_size_type_exist)
            }
            500009 -> {
                ToastUtils.showToast(R.string.update_fail)
            }
            else -> {
                ToastUtils.showToast(R.string.update_fail)
            }
        }
    }

    override fun onDeleteSuccess() {
        ToastUtils.showToast(R.string.delete_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showDeleteError(code: Int) {
        // 500003 and 500018 get their own messages, while 500004, -1 from a thrown request and any
        // other code show the generic delete failure.
        when (code) {
            500004 -> {
                ToastUtils.showToast(R.string.delete_fail)
            }
            500003 -> {      //尺码类型不存在
                ToastUtils.showToast(R.string.cloth_size_type_not_exist)
            }
            500018 -> {
                ToastUtils.showToast(R.string.cloth_size_type_have_size)
            }
            else -> {
                ToastUtils.showToast(R.string.delete_fail)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //引入状态栏
        StatusBarUtils.transparentStatusBar(window)
        //设置状态栏字体
        StatusBarUtils.setLightMode(window)
    }

}
