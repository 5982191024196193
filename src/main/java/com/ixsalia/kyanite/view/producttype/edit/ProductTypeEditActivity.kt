/*
 * Screen for creating, editing or deleting one product type, bound through data binding and driven
 * by a presenter that calls the repository. initData picks the mode from the intent extra. Without
 * an extra, it binds a blank entity and hides delete. With one, it asks the presenter to load the
 * type, which comes back through showProductType. The save and delete buttons disable themselves
 * when they start a request, and onComplete turns them back on. Each success callback shows its
 * message and finishes the activity.
 */
package com.ixsalia.kyanite.view.producttype.edit

import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil

import statusbar.StatusBarUtils
import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.ActivityProductTypeEditBinding
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener

class ProductTypeEditActivity : BaseActivity<ProductTypeEditView, ProductTypeEditPresenter>(), ProductTypeEditView {
    /**
     * createPresenter returns this same instance, so the click handlers and the base class share
     * one presenter.
     */
    private val presenter = ProductTypeEditPresenter()
    private lateinit var binding: ActivityProductTypeEditBinding
    /**
     * Set in initData. When true, saving calls presenter.create instead of presenter.update, and
     * the delete button is hidden.
     */
    private var isCreate = false
    override fun onCreateSuccess(messageRes: Int) {
        showMessageRes(messageRes)
        finish()
    }

    override fun onUpdateSuccess(messageRes: Int) {
        showMessageRes(messageRes)
        finish()
    }

    override fun showProductType(productType: ProductTypeEntity) {
        this.binding.setProductType(productType)
    }


    override fun initViews() {
        binding.typeNameGroup.leftTextView?.text = Html.fromHtml(resources.getString(R.string.pos_product_type_edit_type_name_label))
        binding.titleBarProductTypeEdit.rightTextView.setOnSingleClickListener {
            // A missing entity or a blank name only shows a toast. No request starts, so the
            // button stays enabled.
            if (TextUtils.isEmpty(binding.getProductType()?.typeName)) {
                ToastUtils.showToast(R.string.pos_product_type_name_not_null)
            } else {
                // Disabled to block repeated submits. It is turned back on in onComplete.
                binding.titleBarProductTypeEdit.rightTextView.isEnabled = false
                if (isCreate) {
                    presenter.create(binding.getProductType()!!)
                } else {
                    presenter.update(binding!!.getProductType()!!)
                }
            }
        }
        binding.titleBarProductTypeEdit.leftTextView.setOnSingleClickListener {
            onBackPressed()
        }
        binding.ptDeleteButton.setOnSingleClickListener {
            // Does nothing while no entity is bound, for example before a load returns.
            val productType = binding.productType ?: return@setOnSingleClickListener
            binding.ptDeleteButton.isEnabled = false
            presenter.delete(productType)
        }
    }

    override fun getLayoutId(): Int {
        // No layout ID is given here; the view is set up through data binding in onNoLayoutResId.
        return 0
    }

    override fun onNoLayoutResId(layoutResId: Int) {
        super.onNoLayoutResId(layoutResId)
        // binding is lateinit, so this must have run before initViews or initData reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_type_edit)
    }


    override fun createPresenter(): ProductTypeEditPresenter {
        return presenter
    }

    override fun showMessageRes(messageRes: Int) {
        ToastUtils.showToast(messageRes)
    }

    override fun initData() {
        val productType = intent.getParcelableExtra<ProductTypeEntity>("productTypeEntity")
        if (productType == null) {
            // 新建商品类型
            binding.setProductType(ProductTypeEntity(500000L, ""))
            isCreate = true
            binding.ptDeleteButton.visibility = View.GONE
        } else {
            isCreate = false
            // The bound entity stays null until showProductType delivers the loaded one. Until
            // then, saving only shows the empty-name toast and delete does nothing.
            presenter.getProductType(productType.ID)
            binding.ptDeleteButton.visibility = View.VISIBLE
        }
        // Passed as true only in create mode.
        binding.setShowOnCash(isCreate)
        binding.titleBarProductTypeEdit.centerTextView.text =
                getString(if (isCreate) R.string.pos_product_create_type else R.string.pos_product_update_type)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onComplete() {
        // Re-enables both buttons, whichever one started the request.
        binding.titleBarProductTypeEdit.rightTextView.isEnabled = true
        binding.ptDeleteButton.isEnabled = true
    }

    override fun onDeleteSuccess(messageRes: Int) {
        showMessageRes(messageRes)
        finish()
    }
}
