/*
 * Runs a stock-entry screen for clothing products: searching or scanning a barcode, listing
 * matched products, and editing each product in a reusable dialog before submitting. User actions
 * go to ProductStockManagePresenter, which reports back through the StockManageView callbacks.
 * Those callbacks fill or extend the list, open the dialog, update rows and show or hide progress.
 * One MaterialDialog is built on first use and then rebound to each product. Three text watchers
 * keep its price, quantity and amount fields consistent with one another.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.basic.AppInfo
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.ClothStockManageDialogLayoutBinding
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.clothproductedit.ClothProductEditActivity
import com.ixsalia.kyanite.view.product.productedit.ProductEditActivity
import com.ixsalia.ui.dialog.LoadingDialog
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import dialog.DialogWrapper
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import statusbar.StatusBarUtils
import watcher.SimpleTextWatcher
import app.util.ToastUtils

class ClothProductStockManageActivity : BaseActivity<StockManageView, ProductStockManagePresenter>(),
    StockManageView {
    /**
     * Made unclickable when a query starts and clickable again only through enableQuery(), which
     * the presenter calls.
     */
    private var queryView: View? = null
    /**
     * Created on first use and not cancelable, so the user cannot dismiss it while a submit is
     * running. hideSubmitProgress() closes it.
     */
    private val dialogLazy by lazy {
        val dialog = LoadingDialog(this)
        dialog.setCancelable(false)
        dialog
    }

    /**
     * Every show and dismiss of the submit spinner goes through this getter, so they all act on
     * the single lazily created dialog.
     */
    private val loadingDialog: LoadingDialog
        get() = dialogLazy

    private var refreshLayout: TwinklingRefreshLayout? = null
    /**
     * Built lazily by showEditDialog() and reused for every product. Its position field records
     * which list row the open dialog edits.
     */
    private var dialog: DialogWrapper? = null
    /**
     * Assigned only when the dialog is first built, so code that runs before any dialog has been
     * shown must not read it.
     */
    private lateinit var dialogLayoutBinding: ClothStockManageDialogLayoutBinding

    private lateinit var productListAdapter: ProductStockManageAdapter

    //编辑模式：false为新增，true为编辑
    private var editMode = false

    /**
     * createPresenter() hands back this same instance, so the direct calls in this class and
     * whatever the base class does with the presenter reach one object.
     */
    private val presenter = ProductStockManagePresenter()
    override fun createPresenter() = presenter
    override fun getLayoutId(): Int {
        return R.layout.activity_product_stock_manage
    }

    override fun initViews() {

        findViewById<View>(R.id.vSpinner1).visibility = View.GONE
        findViewById<View>(R.id.vSpinner2).visibility = View.GONE

        queryView = findViewById(R.id.vQuery)
        val etSearch = findViewById<EditText>(R.id.etSearch)
        etSearch.requestFocus()
        queryView?.setOnSingleClickListener {
            val search = etSearch.text.toString().trim()
            if (TextUtils.isEmpty(search)) {
                ToastUtils.showToast(getString(R.string.pos_please_input_search))
            } else {
                // The button stays disabled until enableQuery() runs, so one query cannot be fired
                // twice while it is running.
                queryView?.isClickable = false
                presenter.searchProducts(search, false, true)
            }
        }
        val vScan = findViewById<View>(R.id.vScan)
        vScan.setOnSingleClickListener {
            startActivityForResult(
                this,
                BaseScannerActivity::class.java,
                0
            )
        }
        val title = findViewById<CommonTitleBar>(R.id.titleStockManage)
        title.rightTextView.setOnSingleClickListener { presenter.submit() }
        title.leftTextView.setOnSingleClickListener { onBackPressed() }
        setupProductList()
        val refreshViewHolder = SinaRefreshView(this)
        refreshLayout = findViewById(R.id.refreshProductStockManageList)
        refreshLayout?.setHeaderView(refreshViewHolder)
        refreshLayout?.setFloatRefresh(false)
        // Load-more starts enabled. setNoMoreData() turns it off once the presenter reports that
        // no further pages exist.
        refreshLayout?.setEnableLoadmore(true)
        refreshLayout?.setOverScrollBottomShow(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // A pull-down asks for a fresh first page. The load-more branch below asks for the
                // next page to append.
                presenter.loadProductList(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                presenter.loadProductList(false)
            }
        })
    }

    private fun setupProductList() {
        val orderList = findViewById<RecyclerView>(R.id.productStockManageList)
        // The number 5 here is the same value initData() assigns to presenter.mode.
        productListAdapter = ProductStockManageAdapter(R.layout.item_product_stock_manage_item, 5)
        val headView =
            getLayoutInflater().inflate(R.layout.item_product_stock_manage_head, null, false)
        // When the user is offline, the stock price and amount column headers are hidden. The
        // dialog applies its own offline rule separately in bindEntityToDialog().
        if (!App.application.loginUserInfo?.isOnline!!) {
            headView.findViewById<View>(R.id.stockPrice).visibility = View.GONE
            headView.findViewById<View>(R.id.amount).visibility = View.GONE
        }
        productListAdapter.addHeaderView(headView)
        orderList.adapter = productListAdapter
        orderList.layoutManager = LinearLayoutManager(this)
        orderList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Tapping a row opens the dialog in edit mode for that row's entity and index.
        productListAdapter.setOnItemClickListener { _, _, position ->
            showEditDialog(productListAdapter.data[position], position, true)
        }
    }

    /**
     * Rebinds the shared dialog to a new entity. The title is the size followed by name, barcode
     * and colour. For example, size "M", name "Shirt", barcode "123" and colour "Red" give
     * "M(Shirt/123 /Red)". With no colour the result is "M(Shirt/123 )".
     */
    private fun bindEntityToDialog(entity: StockManageProductEntity) {
        dialogLayoutBinding.stockManageProduct = entity
        val colorName = if (TextUtils.isEmpty(entity.colorName)) "" else "/" + entity.colorName
        val title = String.format(
            "(%s/%s %s)",
            entity.sProductName,
            entity.sBarcode,
            colorName
        )
        dialog?.setTitle(entity.sizeValue + title)

        //线下模式且用户等级为0时，隐藏两个价格项
        if (!App.application.loginUserInfo?.isOnline!!) {
            App.application.loginUserInfo?.userLevel?.let { level ->
                if (level == 0) {
                    dialogLayoutBinding.priceItem.visibility = View.GONE
                    dialogLayoutBinding.stockPriceItem.visibility = View.GONE
                }
            }
        }
        val editText = dialogLayoutBinding.priceItem.rightEditText
        // With costPriceMode 0, the price field shows the entity's stored stock price and cannot
        // be edited. In any other mode, the entity's price is reset to 0.0 and the user types it
        // in.
        if (App.application.dataManager.costPriceMode == 0) {
            editText?.setText(entity.fStockPrice.toString())
            editText?.isEnabled = false
        } else {
            entity.fStockPrice = 0.0
            editText?.setText("0.0")
            editText?.isEnabled = true
        }
    }


    /**
     * isEdit decides whether Confirm calls updateProductStock or saveProduct. Delete is offered in
     * both cases.
     */
    private fun showEditDialog(
        entity: StockManageProductEntity,
        i: Int,
        isEdit: Boolean
    ) {
        // Stored in a field because the onPositive lambda is created only once, with the first
        // dialog. It must read the current mode when Confirm is clicked, not the mode that applied
        // when the lambda was built.
        editMode = isEdit
        if (dialog == null) {

            val layoutInflater = LayoutInflater.from(getContext())
            dialogLayoutBinding = DataBindingUtil.inflate<ClothStockManageDialogLayoutBinding>(
                layoutInflater,
                R.layout.cloth_stock_manage_dialog_layout,
                null,
                false
            )

            // The button callbacks read stockManageProduct and dialog.position when they are
            // clicked. Because of this, a dialog built for the first product still acts on
            // whichever entity and row were bound most recently.
            val dialogBuilder =
                MaterialDialog.Builder(this).title("")
                    .customView(dialogLayoutBinding.root, false)
                    .positiveText(getString(R.string.pos_dialog_button_text_confirm))
                    .onPositive { _, _ ->
                        if (editMode) {
                            presenter.updateProductStock(
                                dialogLayoutBinding.stockManageProduct!!,
                                dialog!!.position
                            )
                        } else
                            presenter.saveProduct(
                                dialogLayoutBinding.stockManageProduct!!,
                                dialog!!.position
                            )
                    }
                    .positiveColor(resources.getColor(R.color.text_main_black))
                    .negativeText(getString(R.string.pos_dialog_button_text_cancel))
                    .onNegative { dialog, _ -> dialog.cancel() }
                    .negativeColor(resources.getColor(R.color.text_main_black))
                    .neutralText(getString(R.string.pos_dialog_button_text_delete))
                    .onNeutral { _, _ ->
                        presenter.deleteProduct(
                            dialogLayoutBinding.stockManageProduct!!,
                            dialog!!.position
                        )
                    }
                    .neutralColor(resources.getColor(R.color.text_main_black))
            dialog = DialogWrapper(dialogBuilder)
            dialog?.setInputEditText(dialogLayoutBinding.memberPriceItem.rightEditText)

            val memberPriceItemEdit = dialogLayoutBinding.memberPriceItem.rightEditText
            val priceEdit = dialogLayoutBinding.priceItem.rightEditText
            val stockPriceItemEdit = dialogLayoutBinding.stockPriceItem.rightEditText
            // The three fields are linked: the amount (stockPriceItem) equals memberPriceItem ×
            // priceItem. Each watcher reacts only while its own field has focus. The setText calls
            // it makes on the other fields therefore do not start their watchers, which prevents
            // loops.
            if (memberPriceItemEdit != null) {
                memberPriceItemEdit.addTextChangedListener(
                    AmountFromPriceWatcher(
                        memberPriceItemEdit,
                        stockPriceItemEdit,
                        priceEdit
                    )
                )
            }
            if (priceEdit != null) {
                priceEdit.addTextChangedListener(
                    AmountFromQuantityWatcher(
                        priceEdit,
                        stockPriceItemEdit,
                        memberPriceItemEdit
                    )
                )
            }
            if (stockPriceItemEdit != null) {
                stockPriceItemEdit.addTextChangedListener(
                    PriceFromAmountWatcher(
                        stockPriceItemEdit,
                        priceEdit,
                        memberPriceItemEdit
                    )
                )
            }
        }
        // Binding and setting the position must happen before show(), because the buttons read
        // both values.
        bindEntityToDialog(entity)
        dialog?.position = i
        dialog?.show()
        // The presenter answers with showTotalQuantity(), which writes into this dialog's quantity
        // row.
        presenter.showProductCount(entity.supplierId)
    }

    override fun openProductCreate(barcode: String) {
        // An empty barcode, as passed by offerCreateProduct(), opens the editor with no prefilled
        // code. Request code 1 marks the result as coming from product creation.
        val intent = Intent().putExtra("isUpdate", false).putExtra("barcode", barcode)
        startActivityWithIntentForResult(this,
            if (AppInfo.isClothingMode()) ClothProductEditActivity::class.java else ProductEditActivity::class.java,
            intent,
            1)
    }

    override fun appendProduct(list: StockManageProductEntity) {
        productListAdapter.addData(list)
    }

    override fun startRefresh() {
        refreshLayout?.startRefresh()
    }

    override fun showProductDialog(
        stockInventoryProductEntity: StockManageProductEntity,
        byBarcode: Boolean
    ) {
        // Products found by barcode open in edit mode, and others open in add mode. Position 0 is
        // used in both cases.
        showEditDialog(
            stockInventoryProductEntity,
            0,
            byBarcode
        )
    }

    override fun updateItem(position: Int) {
        // The header view occupies the first adapter slot. For example, data index 2 is adapter
        // position 3 when there is one header.
        productListAdapter.notifyItemChanged(position + productListAdapter.headerLayoutCount)
    }


    override fun showProducts(list: List<StockManageProductEntity>) {
        productListAdapter.setNewData(list)
    }

    override fun appendProducts(list: List<StockManageProductEntity>) {
        productListAdapter.addData(list)
    }

    override fun offerCreateProduct() {
        // Shown when a search finds nothing. Confirming opens product creation with no barcode.
        MaterialDialog.Builder(this)
            .title(R.string.diaog_hint_title)
            .titleGravity(GravityEnum.CENTER)
            .content(getString(R.string.not_this_product))
            .positiveText(getString(R.string.create_and_stock_in))
            .onPositive { _, _ -> openProductCreate("") }
            .negativeText(
                R.string.pos_dialog_button_text_cancel
            )
            .negativeColorRes(
                R.color.text_color_des_grey
            )
            .positiveColorRes(
                R.color.text_color_text_blue
            )
            .build()
            .show()
    }

    override fun setNoMoreData(noMore: Boolean) {
        refreshLayout?.setEnableLoadmore(!noMore)
    }

    override fun showMessageRes(res: Int) {
        ToastUtils.showToast(res)
    }

    /**
     * Sets the presenter mode first, then asks it to load the order number.
     */
    override fun initData() {
        presenter.mode = 5
        presenter.loadOrderNo()
    }

    override fun showTotalQuantity(quantity: Double) {
        // Checking that the dialog is showing also guarantees that dialogLayoutBinding has been
        // assigned, because both are created together in showEditDialog().
        if (dialog?.isShowing == true) {
            dialogLayoutBinding.quantityItem.rightTextView?.text = quantity.toString()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request 0 is the scanner. A non-empty scanned code is searched with the second
                // flag set to true, whereas the query button passes false.
                0 -> {
                    data?.getStringExtra("barcodeResult")?.let {
                        if (!TextUtils.isEmpty(it))
                            presenter.searchProducts(it, true, true)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status bar is made transparent with light-mode icons once the window exists.
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onBackPressed() {
        // With rows in the list, leaving needs confirmation. The positive button calls deleteOrder()
        // before finishing, and the other button does the plain back action. The return keeps the
        // default back from running at once.
        if (productListAdapter.data.size > 0) {
            MaterialDialog.Builder(this).title(R.string.diaog_hint_title).titleGravity(GravityEnum.CENTER)
                .content(
                    R.string.pos_shut_down_stock_back
                )
                .positiveText(R.string.pos_product_warning_exit_dialog_right).onPositive { _, _ ->
                    presenter.deleteOrder()
                    finish()
                }.negativeText(
                    R.string.pos_product_warning_exit_dialog_left
                ).onNegative { _, _ -> super.onBackPressed() }
                .negativeColorRes(
                    R.color.text_color_des_grey
                ).positiveColorRes(
                    R.color.text_color_text_blue
                ).build().show()
            return
        }
        super.onBackPressed()
    }

    override fun enableQuery() {
        queryView?.isClickable = true
    }

    override fun remove(position: Int) {
        productListAdapter.remove(position)
    }

    override fun showSubmitProgress() {
        // Avoids calling show() again while a submit is already displaying the spinner.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    override fun showLoading() {
        // Ends the load-more animation of the list. hideLoading() below ends the pull-down refresh
        // animation.
        refreshLayout?.finishLoadmore()
    }

    override fun hideLoading() {
        refreshLayout?.finishRefreshing()
    }

    override fun hideSubmitProgress() {
        loadingDialog.dismiss()
    }

    /**
     * Attached to the memberPriceItem field. With qtyEdit bound to the priceItem field, it writes
     * memberPriceItem × priceItem into stockPriceItem.
     */
    private class AmountFromPriceWatcher(
        private val priceEdit: EditText, private val stockPriceItemEdit: EditText?,
        private val qtyEdit: EditText?
    ) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            if (priceEdit.hasFocus()) {
                val price = s.toString().trim()
                // An empty or zero value leaves the amount as it is. For example, 12.5 with
                // priceItem "4" writes formatDecimal(50.0, 2) into stockPriceItem.
                if (!TextUtils.isEmpty(price) && ToastUtils.parseDouble(price) != 0.0)
                    stockPriceItemEdit!!.setText(
                        ToastUtils.formatDecimal(
                            ToastUtils.parseDouble(
                                qtyEdit!!.text.toString().trim()) * ToastUtils.parseDouble(
                                price
                            ), 2
                        )
                    )
            }
        }
    }

    /**
     * Attached to the priceItem field, with priceEdit bound to memberPriceItem. When priceItem
     * changes, the amount is recomputed as priceItem × memberPriceItem.
     */
    private class AmountFromQuantityWatcher(
        private val qtyEdit: EditText, private val stockPriceItemEdit: EditText?,
        private val priceEdit: EditText?
    ) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            if (qtyEdit.hasFocus()) {
                val qty = s.toString().trim()
                // Zero or empty input is skipped, so clearing the field keeps the last amount. For
                // example, "4" with memberPriceItem "12.5" writes formatDecimal(50.0, 2).
                if (!TextUtils.isEmpty(qty) && ToastUtils.parseDouble(qty) != 0.0)
                    stockPriceItemEdit!!.setText(
                        ToastUtils.formatDecimal(
                            ToastUtils.parseDouble(
                                priceEdit!!.text.toString().trim()) * ToastUtils.parseDouble(
                                qty
                            ), 2
                        )
                    )
            }
        }
    }

    /**
     * Attached to the stockPriceItem (amount) field. Here qtyEdit is the priceItem field and
     * priceEdit is the memberPriceItem field. It derives one factor from the amount and the other
     * factor.
     */
    private class PriceFromAmountWatcher(
        private val stockPriceItemEdit: EditText,
        private val qtyEdit: EditText?,
        private val priceEdit: EditText?
    ) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            if (stockPriceItemEdit.hasFocus()) {
                val qty = qtyEdit?.text
                    .toString().trim()
                val amount = s.toString().trim()

                // When priceItem holds a non-zero value, memberPriceItem is set to amount ÷
                // priceItem with 3 decimals. For example, amount 50 and priceItem 4 give
                // formatDecimal(12.5, 3).
                if (!TextUtils.isEmpty(qty) && ToastUtils.parseDouble(qty) != 0.0)
                    priceEdit
                        ?.setText(
                            ToastUtils.formatDecimal(
                                ToastUtils.parseDouble(amount) / ToastUtils.parseDouble(
                                    qty
                                ),
                                3
                            )
                        )
                else {
                    // When priceItem is empty or zero, it is derived instead: a non-zero
                    // memberPriceItem of 12.5 with amount 50 writes formatDecimal(4.0, 2) into
                    // priceItem. If both are empty or zero, nothing changes.
                    val price =
                        priceEdit?.text.toString().trim()
                    if (!TextUtils.isEmpty(price) && ToastUtils.parseDouble(
                            price
                        ) != 0.0
                    )
                        qtyEdit
                            ?.setText(
                                ToastUtils.formatDecimal(
                                    ToastUtils.parseDouble(amount) / ToastUtils.parseDouble(
                                        price
                                    ),
                                    2
                                )
                            )
                }
            }
        }
    }
}
