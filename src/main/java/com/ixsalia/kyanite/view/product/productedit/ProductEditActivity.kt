/*
 * Creates a new product or edits an existing one on a data-bound form, with the presenter doing
 * the loading, saving, deleting and barcode lookups and answering through the view callbacks
 * below. initData picks the mode from the intent extras, and initViews wires the title bar, item
 * rows, scanner and input watchers. The form's state lives in binding.product, which the dialogs,
 * watchers, scan results and presenter callbacks all read or replace. The three watchers keep
 * quantity, purchase price and amount consistent: whichever field the user is typing in drives a
 * recalculation of one of the others.
 */
package com.ixsalia.kyanite.view.product.productedit

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.ActivityProductEditBinding
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.productlist.base.ProductTypeListAdapter
import com.ixsalia.ui.dialog.LoadingDialog
import dialog.HintDialog
import statusbar.StatusBarUtils
import watcher.SimpleTextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtils

/**
 * 新增/编辑 商品
 *
 * @see com.ixsalia.kyanite.databinding.ActivityProductEditBinding
 */
class ProductEditActivity : BaseActivity<ProductEditView, ProductEditPresenter>(), ProductEditView {

    /**
     * 编辑/新增模式
     */
    private var isUpdate: Boolean = false

    /**
     * 商品状态值，与状态选项顺序对应，写入 [ProductEntity.status]
     */
    private val statusValues = intArrayOf(
            600001,
            600004
    )

    /**
     * Created on the first setLoading(true) and then reused. Being cancelable, the user can
     * dismiss it with back while a request runs.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this).apply {
            setCancelable(true)
        }
    }

    /**
     * Built eagerly and returned by createPresenter, so the activity calls this same instance
     * directly.
     */
    private val presenter = ProductEditPresenter()

    override fun createPresenter(): ProductEditPresenter {
        return presenter
    }

    override fun getLayoutId(): Int {
        return 0 //return 0 ; because we use dataBinding instead of id.
    }

    /**
     * getLayoutId returns 0, so the layout is inflated here through data binding. initData and
     * initViews read the lateinit binding, so they would throw if this had not run first.
     */
    override fun onNoLayoutResId(layoutResId: Int) {
        super.onNoLayoutResId(layoutResId)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_edit)
    }

    private lateinit var binding: ActivityProductEditBinding

    /**
     * Reads the extras "productEntity", "isUpdate" and "barcode". In edit mode only the passed
     * product's ID is used, falling back to 0 when absent, and the full product arrives later
     * through showProduct. In new mode a blank entity with the default type and status texts is
     * bound instead.
     */
    override fun initData() {
        val product: ProductEntity? = intent.getParcelableExtra("productEntity")
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        binding.titleBar.centerTextView.setText(
                getString(if (isUpdate) R.string.pos_update_product else R.string.pos_new_product)
        )
        val barcode: String? = intent.getStringExtra("barcode")
        binding.setWeightFlag(isUpdate)
        if (isUpdate) {
            presenter.loadProduct(product?.ID ?: 0L)
        } else {
            val productEntity = ProductEntity()
            // A non-empty barcode starts a lookup whose product name comes back through
            // showScannedProductName.
            if (!TextUtils.isEmpty(barcode)) { //有条码时按条码查询
                presenter.queryBarcode(barcode ?: "")
            }
            productEntity.typeName = getString(R.string.pos_no_type)
            productEntity.statusString = getString(R.string.product_status_normal)
            productEntity.barcode = barcode
            binding.product = productEntity

        }
    }

    /**
     * The right title text saves the product. It refuses a null or empty name, then updates or
     * creates depending on the mode read in initData.
     */
    override fun initViews() {
        binding.titleBar?.let {
            it.rightTextView.setOnSingleClickListener {
                val productEntity = binding.product
                if (TextUtils.isEmpty(productEntity?.name)) {
                    ToastUtils.showToast(getString(R.string.product_create_name_not_be_null))
                    return@setOnSingleClickListener
                }
                if (isUpdate) { //编辑模式保存
                    presenter.updateProduct(binding.product)
                } else presenter.createProduct(binding.product)  //新增模式保存
            }
        }

        binding.titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }
        binding.actionButton?.setOnSingleClickListener {
            showDeleteConfirm() //删除按钮
        }
        binding.typeItem?.setOnSingleClickListener {
            presenter.loadProductTypes() //点击类别
        }
        binding.statusItem?.setOnSingleClickListener {
            showStatusDialog() //点击状态
        }
        bindAmountWatchers()

        // Request code 0 is the one onActivityResult checks for a scanned barcode.
        binding.barcodeItem?.rightImageButton?.setOnSingleClickListener {
            startActivityForResult(this, BaseScannerActivity::class.java, 0)
        } //条码扫描按钮
    }

    /**
     * 绑定输入框变化监听
     */
    private fun bindAmountWatchers() {
        // 给"数量" "进价" "金额"各个控件 绑定计算事件
        val quantityEdit = binding.quantityItem?.rightEditText //获取对应控件的输入框
        // Each row may lack its input field, so the watchers get nullable references to their
        // partner fields.
        val stockPriceEdit = binding.stockPriceItem?.rightEditText
        val stockAmountEdit = binding.stockAmountItem?.rightEditText

        quantityEdit?.addTextChangedListener(AmountTextWatcher(quantityEdit, stockPriceEdit, this)) //监听数量输入框

        stockPriceEdit?.addTextChangedListener(RoundedAmountTextWatcher(stockPriceEdit, quantityEdit, this))

        stockAmountEdit?.addTextChangedListener(QuantityPriceTextWatcher(stockAmountEdit, stockPriceEdit, this, quantityEdit))
    }

    /**
     * 数量计算监听
     */
    class AmountTextWatcher(
            private val quantityEdit: EditText,
            private val stockPriceEdit: EditText?,
            private val activity: ProductEditActivity
    ) : SimpleTextWatcher() {
        /**
         * Recomputes amount = price × quantity only while the quantity field has focus, so values
         * pushed into it by other code are ignored. An empty or zero quantity leaves the amount as
         * it was. For example, quantity 3 and price 2.5 give 7.5, stored without rounding.
         */
        override fun afterTextChanged(s: Editable) {
            if (quantityEdit.hasFocus()) {
                val quantity = s.toString().trim()
                if (!TextUtils.isEmpty(quantity) && ToastUtils.parseDouble(quantity) != 0.0) {
                    val price: String = stockPriceEdit!!.text.toString().trim()
                    val stockAmount = ToastUtils.parseDouble(price) * ToastUtils.parseDouble(quantity)
                    activity.binding.product?.stockAmount = stockAmount
                    activity.binding.product?.notifyPropertyChanged(12) //刷新 stockAmount

                }
            }
        }
    }

    /**
     * 进价计算监听
     */
    class RoundedAmountTextWatcher(
            private val stockPriceEdit: EditText,
            private val quantityEdit: EditText?,
            private val activity: ProductEditActivity
    ) : SimpleTextWatcher() {
        /**
         * Same product as the quantity watcher but triggered by the price field, and the result is
         * passed through formatDoubleSimple before being stored. An empty or zero price changes
         * nothing.
         */
        override fun afterTextChanged(s: Editable) {
            if (stockPriceEdit.hasFocus()) {
                val price: String = s.toString().trim()
                if (!TextUtils.isEmpty(price) && ToastUtils.parseDouble(price) != 0.0) {
                    val quantity: String = quantityEdit!!.text.toString().trim()
                    val stockAmount = ToastUtils.parseDouble(price) * ToastUtils.parseDouble(quantity)
                    activity.binding.product?.stockAmount = ToastUtils.formatDoubleSimple(stockAmount).toDouble()
                    activity.binding.product?.notifyPropertyChanged(12) //刷新 stockAmount

                }
            }
        }
    }

    /**
     * 金额计算监听
     */
    class QuantityPriceTextWatcher(
            private val stockAmountEdit: EditText,
            private val stockPriceEdit: EditText?,
            private val activity: ProductEditActivity,
            private val quantityEdit: EditText?
    ) : SimpleTextWatcher() {
        /**
         * When the amount field has focus, back-computes one of the other two fields. If the price
         * is non-zero it derives the quantity. Otherwise it derives the price from a non-zero
         * quantity. If both are empty or zero, nothing changes.
         */
        override fun afterTextChanged(s: Editable) {
            if (stockAmountEdit.hasFocus()) {
                val price: String = stockPriceEdit?.text.toString().trim()
                val stockAmount = s.toString().trim()
                val isEmpty = TextUtils.isEmpty(price)
                val isNonzero = !isEmpty && ToastUtils.parseDouble(price) != 0.0
                if (isNonzero) {
                    // Example: amount 10 and price 3 give 3.333…, which formatDecimal rounds to 3
                    // places before storing.
                    val quantity = ToastUtils.parseDouble(stockAmount) / ToastUtils.parseDouble(price)
                    activity.binding.product?.quantity = ToastUtils.formatDecimal(quantity, 3).toDouble()
                    activity.binding.product?.notifyPropertyChanged(10) //刷新 quantity

                } else {
                    // With no usable price, the price is derived instead: amount 10 and quantity 4
                    // give 2.5.
                    val quantity: String = quantityEdit?.text.toString().trim()
                    if (!TextUtils.isEmpty(quantity) && ToastUtils.parseDouble(quantity) != 0.0) {
                        val stockPrice = ToastUtils.parseDouble(stockAmount) / ToastUtils.parseDouble(quantity)
                        activity.binding.product?.stockPrice = ToastUtils.formatDoubleSimple(stockPrice).toDouble()
                        activity.binding.product?.notifyPropertyChanged(15) //刷新 stockPrice

                    }
                }
            }
        }
    }


    override fun showMessageRes(msgRes: Int) {
        ToastUtils.showToast(msgRes)
    }

    /**
     * 状态选择
     */
    private var statusDialog: MaterialDialog? = null

    /**
     * The dialog is built once and reused. The tapped index i picks statusValues[i], so the string
     * array must list the statuses in the same order and have no more items than statusValues.
     */
    private fun showStatusDialog() {
        if (statusDialog == null) {
            val hint = resources.getStringArray(R.array.product_edit_status_array)
            statusDialog = MaterialDialog.Builder(this)
                    .cancelable(true)
                    .items(hint.asList())
                    .itemsCallback { _, _, i, items ->
                        binding.product?.status = statusValues[i]
                        // Stores the tapped item's text as the display string next to the numeric
                        // status.
                        binding.product?.statusString = items.toString()
                    }.itemsGravity(GravityEnum.CENTER)
                    .title(R.string.product_edit_status)
                    .titleGravity(GravityEnum.CENTER)
                    .build().apply {
                        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                    }
        }
        statusDialog!!.show()
    }

    //region 扫码结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only scanner results are handled. Other request codes or a non-OK result are passed to
        // super and otherwise ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {
            val result = data?.getStringExtra("barcodeResult")
            // A scanned barcode is applied only in new mode. The same lookup as in initData then
            // fills the name.
            if (!isUpdate && !TextUtils.isEmpty(result)) {//添加时才能修改
                binding.product?.barcode = result
                binding.product?.notifyPropertyChanged(2) //刷新 barcode
                //查询并加载商品
                presenter.queryBarcode(result!!)
            }
        }
    }
    //endregion

    override fun showScannedProductName(sProductName: String) {
        // Called with the lookup result. The name is set and its binding field refreshed, so the
        // form shows it.
        binding.product?.name = sProductName
        binding.product?.notifyPropertyChanged(6) //刷新 name
    }

    /**
     * A new list and dialog are built on every tap of the type row, from the list the presenter
     * loaded.
     */
    override fun showProductTypes(productTypeList: ArrayList<ProductTypeEntity>) {
        val adapter = ProductTypeListAdapter()
        val typeList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ProductEditActivity); this.adapter = adapter }
        val dialog = MaterialDialog.Builder(this)
                .cancelable(true)
                .customView(typeList, false)
                .title(R.string.pos_product_type)
                .titleGravity(GravityEnum.CENTER)
                .build()
        adapter.setNewData(productTypeList)
        typeList.overScrollMode = View.OVER_SCROLL_NEVER
        dialog.show()
        // Tapping a row copies its ID and name into the product, then closes the dialog.
        adapter.setOnItemClickListener { _, _, position ->
            val productType = adapter.data[position]
            binding.product?.typeID = productType.ID
            binding.product?.typeName = productType.typeName
            dialog.dismiss()
        }

    }

    /**
     * 删除确认.
     */
    fun showDeleteConfirm() {
        // The product is deleted only after the user confirms. Cancel and dismiss do nothing.
        val dialog = HintDialog(this, object : HintDialog.HintDialogListener {
            override fun onConfirm() {
                presenter.deleteProduct(binding.product)
            }

            override fun onCancel() {}
            override fun onDismiss() {}
        })
        dialog.setMessageText(getString(R.string.pos_product_batch_delete_prompt))
        dialog.setTitleText(getString(R.string.pos_dialog_title_prompt))
        dialog.setCancelText(getString(R.string.pos_dialog_button_text_cancel))
        dialog.setConfirmText(getString(R.string.pos_dialog_button_text_confirm))
        dialog.show()
    }

    /**
     * Replaces the whole bound product, so every field on the form rebinds to the loaded entity.
     */
    override fun showProduct(productEntity: ProductEntity) {
        binding.product = productEntity
    }

    /**
     * Reports OK with no data, unlike onSaveSuccess, which also returns the product.
     */
    override fun onCreateSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Same result as a successful create: OK with no data, then close.
     */
    override fun onDeleteSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Checks isShowing before showing, so repeated loading calls open only one dialog. Hiding
     * always calls dismiss.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } else {
            loadingDialog.dismiss()
        }
    }

    /**
     * Makes the status bar transparent with light-mode styling once the window is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onSaveSuccess() {
        //保存成功后把商品传回上一页
        setResult(Activity.RESULT_OK, Intent().putExtra("productEntity", binding.product))
        finish()
    }
}
