/*
 * Builds a stock-in or stock-out order: products are found by typed search, barcode scan or
 * pull-to-refresh paging, and tapping a row opens one reused dialog that edits quantity, stock
 * price, retail price, supplier, batch and production date. The activity is the view for
 * ProductStockManagePresenter. It sends search, save, update, delete and submit calls, and the
 * presenter answers through the StockManageView callbacks below, which refresh rows, toggle
 * progress and show totals. Results from the scanner, supplier list and batch picker come back
 * through onActivityResult and are written into the entity bound to the dialog.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.StockManageDialogLayoutBinding
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.entity.SupplierEntity
import com.ixsalia.kyanite.productselectbatch.BatchEntity
import com.ixsalia.kyanite.productselectbatch.ProductSelectBatchActivity
import com.ixsalia.kyanite.supplier.SupplierListActivity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.utils.startActivityWithIntentForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.clothproductedit.ClothProductEditActivity
import com.ixsalia.kyanite.view.product.productedit.ProductEditActivity
import com.ixsalia.basic.AppInfo
import com.ixsalia.ui.dialog.LoadingDialog
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import app.util.ToastUtils
import common.formatDate
import statusbar.StatusBarUtils
import dialog.DialogWrapper
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import java.util.Date

class ProductStockManageActivity : BaseActivity<StockManageView, ProductStockManagePresenter>(), StockManageView {
    override
    /**
     * Status bar styling waits until the window is attached; the bar is made transparent and
     * switched to light mode.
     */
    fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    private var titleBar: CommonTitleBar? = null
    private var refreshLayout: TwinklingRefreshLayout? = null
    /**
     * Internal so SearchClickHandler can disable it during a search; enableQuery makes it
     * clickable again.
     */
    internal var vQuery: View? = null


    /**
     * Created on the first showProductDialog call and reused for every product; its position field
     * records which list row the open dialog edits.
     */
    private var productDialog: DialogWrapper? = null
    private var dateDialog: DialogWrapper? = null
    /**
     * Inflated together with productDialog. Because it is lateinit, reading it before the first
     * showProductDialog call throws.
     */
    private lateinit var dialogBinding: StockManageDialogLayoutBinding
    private var datePicker: WheelDatePicker? = null
    /**
     * Set by each showProductDialog call; confirming the dialog updates the row when true and
     * saves a new one when false.
     */
    private var isEditing = false
    private var selectedPosition = 0

    /**
     * Non-cancelable, so it stays up until hideSubmitProgress dismisses it; created on the first
     * showSubmitProgress call.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this).apply {
        setCancelable(false)
    } }

    private lateinit var productListAdapter: ProductStockManageAdapter

    /**
     * The clothing editor is chosen when AppInfo reports clothing mode, otherwise the general
     * product editor, in both cases as a new product carrying the barcode.
     */
    override fun openProductCreate(barcode: String) {
        val intent = Intent().putExtra("isUpdate", false).putExtra("barcode", barcode)
        startActivityWithIntentForResult(this,
            if (AppInfo.isClothingMode()) ClothProductEditActivity::class.java
            else ProductEditActivity::class.java, intent, 1
        )
    }

    override fun appendProduct(list: StockManageProductEntity) {
        productListAdapter.addData(list)
    }

    override fun showSubmitProgress() {
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    override fun showLoading() {
        refreshLayout?.finishLoadmore()
    }

    override fun hideLoading() {
        refreshLayout?.finishRefreshing()
    }

    override fun hideSubmitProgress() {
        loadingDialog.dismiss()
    }

    /**
     * Presenter positions are data indices, but the header view occupies adapter slots. For
     * example, data row 2 with one header is adapter item 3.
     */
    override fun updateItem(position: Int) {
        productListAdapter.notifyItemChanged(position + productListAdapter.headerLayoutCount)
    }

    /**
     * Passes the bound entity and the row stored in productDialog to the presenter. isEditing from
     * the last showProductDialog call picks update or save.
     */
    private fun onDialogConfirm(dialog: MaterialDialog, which: DialogAction) {
        val product = dialogBinding.product
        if (isEditing) {
            presenter.updateProductStock(product!!, productDialog!!.position)
        } else {
            presenter.saveProduct(product!!, productDialog!!.position)
        }
    }

    private fun onDialogCancel(dialog: MaterialDialog, which: DialogAction) {
        dialog.cancel()
    }

    /**
     * Deletes using the same bound entity and stored row position as confirm.
     */
    private fun onDialogDelete(dialog: MaterialDialog, which: DialogAction) {
        presenter.deleteProduct(dialogBinding.product!!, productDialog!!.position)
    }


    /**
     * Shared by list taps and the presenter: records mode and row, builds the dialog and binding
     * on first use, binds the entity, then asks the presenter for the header total.
     * bindEntityToDialog needs dialogBinding, which is why creation comes first.
     */
    private fun showProductDialog(
        product: StockManageProductEntity,
        position: Int,
        isEditing: Boolean,
    ) {
        this.isEditing = isEditing
        selectedPosition = position

        // 创建单例对话框
        if (productDialog == null) {
            // Inflated without a parent because the dialog's custom view hosts the binding root.
            dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.stock_manage_dialog_layout,
                null,
                false,
            )
            // The handlers read dialogBinding and productDialog when clicked, so one built dialog
            // serves whichever product was bound last.
            productDialog = DialogWrapper(
                MaterialDialog.Builder(this).title("")
                    .customView(dialogBinding.root, false)
                    .positiveText(getString(R.string.pos_dialog_button_text_confirm))
                    .onPositive(::onDialogConfirm)
                    .positiveColor(resources.getColor(R.color.text_main_black))
                    .negativeText(getString(R.string.pos_dialog_button_text_cancel))
                    .onNegative(::onDialogCancel)
                    .negativeColor(resources.getColor(R.color.text_main_black))
                    .neutralText(getString(R.string.pos_dialog_button_text_delete))
                    .onNeutral(::onDialogDelete)
                    .neutralColor(resources.getColor(R.color.text_main_black))
            )
        }


        // 更新数据
        bindEntityToDialog(product)
        productDialog?.position = position
        productDialog?.show()
        // Must follow show(), because showTotalQuantity writes the total only while the dialog is
        // showing. It passes supplierId, the same field showBatchSelect sends as productId.
        presenter.showProductCount(product.supplierId)
    }

    /**
     * Copies one entity into the dialog. It sets the title from size and colour, hides rows by
     * login state, sets stock-price editability by cost-price mode, and labels quantity by
     * presenter mode. Then it wires the price watchers and the supplier, batch and date rows.
     */
    @SuppressLint("SetTextI18n")
    private fun bindEntityToDialog(product: StockManageProductEntity) {
        val model = product
        dialogBinding.product = model
        dialogBinding.setQuantity(presenter.mode)
        // Example: sizeValue M with colorName Red gives the title M(Red); an empty colorName
        // leaves just M.
        productDialog?.setTitle(if (TextUtils.isEmpty(model.colorName)) model.sizeValue else model.sizeValue + "(" + model.colorName + ")")
        productDialog?.setInputEditText(dialogBinding.costPriceGroup.rightEditText)


        val quantityEditText = dialogBinding.costPriceGroup.rightEditText
        // Offline users at userLevel 0 lose the stock-price and retail-price rows. The !! requires
        // loginUserInfo and its isOnline to be non-null.
        if (!App.application.loginUserInfo?.isOnline!! && App.application.loginUserInfo?.userLevel == 0) {
            dialogBinding.stockGroup.visibility = View.GONE
            dialogBinding.retailPriceGroup.visibility = View.GONE
        }

        val stockPriceEditText = dialogBinding.stockGroup.rightEditText
        val priceEditText = dialogBinding.retailPriceGroup.rightEditText
        // With costPriceMode 0 the entity's stock price is shown read-only. Any other mode zeroes
        // it on the entity itself and lets the user type one.
        if (App.application.dataManager.costPriceMode == 0) {
            stockPriceEditText?.setText(product.fStockPrice.toString())
            stockPriceEditText?.isEnabled = false
        } else {
            product.fStockPrice = 0.0
            stockPriceEditText?.setText("0.0")
            stockPriceEditText?.isEnabled = true
        }

        // Modes 5 and 6 relabel the quantity row as stock-in or stock-out quantity; other modes
        // keep the layout's own label.
        when(presenter.mode) {
            5 -> {
                dialogBinding.costPriceGroup.leftTextView?.text = getString(R.string.stock_in_qty)
            }

            6 -> {
                dialogBinding.costPriceGroup.leftTextView?.text = getString(R.string.stock_out_qty)
            }
        }

        // 添加软键盘"完成"按钮监听
        quantityEditText!!.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done on the keyboard clicks the positive button, so it takes the same confirm path as
        // tapping it.
        quantityEditText.setOnEditorActionListener(::handleEditorAction)


        // Quantity or stock-price edits rewrite the retail price, and retail-price edits derive
        // quantity or stock price back. Each watcher acts only while its own field has focus.
        quantityEditText.addTextChangedListener(QuantityAmountWatcher(quantityEditText, priceEditText, stockPriceEditText))
        stockPriceEditText?.addTextChangedListener(PriceAmountWatcher(stockPriceEditText, priceEditText, quantityEditText))
        priceEditText?.addTextChangedListener(QuantityPriceWatcher(priceEditText, stockPriceEditText, quantityEditText))

        // 设置生产日期监听
        if (model.updatedTime != 0L) {
            // Reached only for a non-zero updatedTime; with zero the row's text is left as it is.
            dialogBinding.promptGroup.rightTextView?.text = formatDate(Date(model.updatedTime))
        }

        // Supplier results return under request code 2, batch results under 3, and the date
        // through onDateConfirmed.
        dialogBinding.nameGroup.setOnClickListener { startSupplierSelect() }
        dialogBinding.discountGroup.setOnClickListener { showBatchSelect(model) }
        dialogBinding.promptGroup.setOnClickListener { showProduceDatePicker() }
    }

    /**
     * Returning true consumes Done; any other action returns false and gets the default editor
     * handling.
     */
    private fun handleEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            productDialog!!.getActionButton(DialogAction.POSITIVE).performClick()
            return true
        }
        return false
    }

    private fun startSupplierSelect() {
        startActivityForResult(
            Intent(this, SupplierListActivity::class.java),
            2
        )
    }

    /**
     * Sends supplierId under the productId extra; the chosen batch comes back through request code
     * 3.
     */
    private fun showBatchSelect(product: StockManageProductEntity) {
        val intent = Intent(this, ProductSelectBatchActivity::class.java)
        intent.putExtra("productId", product.supplierId)
        startActivityForResult(intent, 3)
    }

    /**
     * Builds a new date dialog on every call and keeps its picker in datePicker for
     * onDateConfirmed. The picker is preset from the formatted date split on '-', with the three
     * parts read as year, month and day.
     */
    fun showProduceDatePicker() {
        // 初始化日期选择器
        val inflater = LayoutInflater.from(this)
        val dialogView =
            inflater.inflate(R.layout.dialog_date_pick, null, false)

        datePicker = dialogView.findViewById(R.id.date_picker)

        val time = dialogBinding.product?.updatedTime
        // An updatedTime of 0 means no date is stored, so the picker opens on today.
        val listDate: List<String?> = if (time != 0L) {
            formatDate(
                Date(
                    time!!
                )
            ).split('-')
        } else {
            formatDate(Date()).split('-')
        }
        datePicker!!.setYearAndMonth(ToastUtils.parseInt(listDate[0]), ToastUtils.parseInt(listDate[1]))
        //找到当前时间
        datePicker!!.setSelectedDay(ToastUtils.parseInt(listDate[2]))
        // Wheel changes update the row text at once, but only confirming stores the date in the
        // entity.
        datePicker!!.setOnDateSelectedListener(::onDateChanged)


        // 创建对话框
        val dateDialogBuilder: MaterialDialog.Builder =
            MaterialDialog.Builder(this).title("选择生产日期").customView(dialogView, false)
                .positiveText(getString(R.string.pos_dialog_button_text_confirm))
                .onPositive(::onDateConfirmed)
                .positiveColor(resources.getColor(R.color.text_main_black)).negativeText(
                    getString(
                        R.string.pos_dialog_button_text_cancel
                    )
                )
                .onNegative({ dialog, which -> dialog.cancel() })
                .negativeColor(resources.getColor(R.color.text_main_black))
        dateDialog = DialogWrapper(dateDialogBuilder)
        dateDialog!!.show()
    }

    private fun onDateChanged(datePicker: WheelDatePicker, date: Date) {
        dialogBinding.promptGroup.rightTextView?.text = formatDate(date)
    }

    /**
     * Reads the picker's current date rather than the last callback value, stores it as epoch
     * milliseconds in updatedTime and refreshes the row text.
     */
    private fun onDateConfirmed(dialog: MaterialDialog, which: DialogAction) {
        val selectedDate: Date = datePicker!!.currentDate
        val product = dialogBinding.product
        product?.updatedTime = selectedDate.time
        dialogBinding.promptGroup.rightTextView?.text = formatDate(selectedDate)
    }

    /**
     * Gives the base class the same instance the view methods call directly, so both refer to one
     * presenter.
     */
    override fun createPresenter(): ProductStockManagePresenter {
        return presenter
    }

    /**
     * Internal so SearchClickHandler can start searches on it.
     */
    internal val presenter = ProductStockManagePresenter()

    override fun enableQuery() {
        vQuery?.isClickable = true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_stock_manage
    }

    override fun initData() {
        presenter.loadOrderNo()
    }

    /**
     * Ignored while the product dialog is closed, so a total that arrives then leaves the binding
     * untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun showTotalQuantity(quantity: Double) {
        if (productDialog?.isShowing == true)
            dialogBinding.headerGroup.rightTextView?.text = quantity.toString()
    }

    /**
     * Mode is read from the launch extras first (0 if absent) because the title, row and header
     * layouts and the adapter all depend on it.
     */
    override fun initViews() {
        intent.extras?.let {
            presenter.mode = it.getInt("mode", 0)
        }

        titleBar = findViewById(R.id.titleStockManage)

        vQuery = findViewById(R.id.vQuery)
        if (presenter.mode == 6) {
            titleBar?.centerTextView?.text = getString(R.string.menu_product_stock_out)
        } else {
            titleBar?.centerTextView?.text = getString(R.string.menu_product_stock_in_out)
        }
        findViewById<View>(R.id.vSpinner1)!!.visibility = hiddenVisibility()
        findViewById<View>(R.id.vSpinner2)!!.visibility = hiddenVisibility()

        val etSearch = findViewById<EditText>(R.id.etSearch)
        etSearch.requestFocus()

        vQuery?.setOnSingleClickListener(SearchClickHandler(etSearch, this))

        // Scanned barcodes come back under request code 0 and are passed to the presenter's
        // search.
        findViewById<View>(R.id.vScan)!!.setOnSingleClickListener {
            startActivityForResult(
                this,
                BaseScannerActivity::class.java,
                0
            )
        }

        titleBar = findViewById(R.id.titleStockManage)
        // 点击右侧文字
        titleBar!!.rightTextView.setOnSingleClickListener{ presenter.submit() }

        // 点击左侧箭头
        titleBar!!.leftTextView.setOnSingleClickListener {
            // Goes through onBackPressed so the back arrow gets the same warning as the system
            // back key when rows are present.
            onBackPressed()
        }

        setupRecyclerView()
        setupRefreshLayout()
    }

    /**
     * Mode 6 picks the stock-out row and header layouts. Offline users get a header without the
     * stock price and amount columns. This header is why updateItem offsets positions.
     */
    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.productStockManageList)
        val cell = if (presenter.mode == 6) R.layout.item_product_stock_manage_out_item else R.layout.item_product_stock_manage_item
        productListAdapter = ProductStockManageAdapter(cell, presenter.mode)

        val head = if (presenter.mode == 6) R.layout.item_product_stock_manage_out_head
        else R.layout.item_product_stock_manage_head
        val headerView = layoutInflater.inflate(head, null, false)
        if (!App.application.loginUserInfo?.isOnline!!) {
            headerView.findViewById<View>(R.id.stockPrice).visibility = View.GONE
            headerView.findViewById<View>(R.id.amount).visibility = View.GONE
        }
        productListAdapter.addHeaderView(headerView)

        recyclerView.adapter = productListAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        productListAdapter.setOnItemClickListener(::onItemClicked)
    }

    /**
     * The click position indexes data directly, and the row opens in edit mode tied to that
     * position.
     */
    private fun onItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val product = productListAdapter.data[position] as StockManageProductEntity
        showProductDialog(product, position, true)
    }

    /**
     * Presenter-driven entry that ties the dialog to row 0, for editing and adding alike.
     */
    override fun showProductDialog(product: StockManageProductEntity, isEditing: Boolean) {
        showProductDialog(product, 0, isEditing)
    }

    /**
     * Pull-down reloads from the start with loadProductList(true), and pull-up appends the next
     * page with false. setNoMoreData later switches load-more off.
     */
    private fun setupRefreshLayout() {
        val headerView = SinaRefreshView(this)
        refreshLayout = findViewById(R.id.refreshProductStockManageList)
        refreshLayout?.setHeaderView(headerView)
        refreshLayout?.setFloatRefresh(false)
        refreshLayout?.setEnableLoadmore(true)
        refreshLayout?.setOverScrollBottomShow(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                presenter.loadProductList(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                presenter.loadProductList(false)
            }
        })
    }

    override fun showProducts(products: List<StockManageProductEntity>) {
        productListAdapter.setNewData(products)
    }

    override fun appendProducts(products: List<StockManageProductEntity>) {
        productListAdapter.addData(products)
    }

    /**
     * Confirming opens the product editor with an empty barcode; cancelling just closes the
     * prompt.
     */
    override fun offerCreateProduct() {
        MaterialDialog.Builder(this).title(R.string.diaog_hint_title)
            .titleGravity(GravityEnum.CENTER)
            .content(getString(R.string.not_this_product))
            .positiveText(getString(R.string.create_and_stock_in))
            .onPositive(::onCreateAndStockIn)
            .negativeText(R.string.pos_dialog_button_text_cancel)
            .negativeColorRes(R.color.text_color_des_grey)
            .positiveColorRes(R.color.text_color_text_blue)
            .build()
            .show()
    }

    private fun onCreateAndStockIn(dialog: MaterialDialog, which: DialogAction) {
        openProductCreate("")
    }

    override fun startRefresh() {
        refreshLayout?.startRefresh()
    }

    /**
     * Load-more stays enabled exactly while the presenter reports more pages.
     */
    override fun setNoMoreData(noMore: Boolean) {
        refreshLayout?.setEnableLoadmore(!noMore)
    }

    override fun showMessageRes(msg: Int) {
        ToastUtils.showToast(msg)
    }

    override fun remove(position: Int) {
        productListAdapter.remove(position)
    }

    /**
     * Only RESULT_OK results are handled: request 0 carries a barcode, 2 a SupplierEntity and 3 a
     * BatchEntity. Requests 2 and 3 start from the product dialog, so dialogBinding is already
     * inflated when they return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val barcode = data?.getStringExtra("barcodeResult")
                    if (!TextUtils.isEmpty(barcode)) {
                        // Searches the scanned barcode like typed text, except that the second
                        // flag is true instead of false.
                        presenter.searchProducts(barcode!!, true, true)
                    }
                }

                2 -> {
                    val supplier = data?.getSerializableExtra("supplier") as SupplierEntity?
                    if (supplier != null) {
                        // The supplier's name and id are stored in producedDate and nProductID on
                        // the entity, with a null id stored as 0.
                        dialogBinding.product?.producedDate = supplier.name
                        dialogBinding.product?.nProductID = supplier.id ?: 0L
                        dialogBinding.nameGroup.rightTextView?.text = supplier.name
                    }
                }

                3 -> {
                    val batch = data?.getSerializableExtra("productSelectBatch") as BatchEntity?
                    if (batch != null) {
                        // The batch id goes into createdTime and is shown as text in the batch
                        // row.
                        dialogBinding.product?.createdTime = batch.batchId
                        dialogBinding.discountGroup.rightTextView?.text = batch.batchId.toString()
                    }
                }
            }
        }
    }

    /**
     * With rows present it asks before leaving: positive deletes the order through the presenter
     * and finishes, negative runs the default back handling. An empty list leaves at once.
     */
    override fun onBackPressed() {
        if (productListAdapter.data.size > 0) {
            //目前仍然有商品在页面上，提示退出警告弹框
            MaterialDialog.Builder(this)  //创建提示对话框
                .title(R.string.diaog_hint_title) //标题
                .titleGravity(GravityEnum.CENTER) //布局居中
                .content(R.string.pos_shut_down_stock_back) //提示信息
                .positiveText(R.string.pos_product_warning_exit_dialog_right).onPositive(
                    ::onExitConfirmed
                ) //确定按钮
                .negativeText(R.string.pos_product_warning_exit_dialog_left).onNegative(
                    { _: MaterialDialog, _: DialogAction ->
                        super.onBackPressed()
                    }) //取消按钮
                .negativeColorRes(R.color.text_color_des_grey) //取消颜色
                .positiveColorRes(R.color.text_color_text_blue) //确定颜色
                .build().show() //显示
        } else {
            super.onBackPressed()
        }
    }

    private fun onExitConfirmed(dialog: MaterialDialog, which: DialogAction) {
        presenter.deleteOrder()
        finish()
    }
}
