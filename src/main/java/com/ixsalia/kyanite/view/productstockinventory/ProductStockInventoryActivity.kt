/*
 * Runs a stock-inventory screen that lists stock records, filtered to verified or unverified ones,
 * and lets the user find records by typed text or a scanned barcode and edit each one in a
 * reusable dialog. Every user action goes to the single presenter, which answers through the
 * InventoryView callbacks such as showProducts, appendProducts, update, remove, resetStockDialog
 * and dismissStockDialog. The verifiable flag picked in the toggle dialog is passed to every list
 * and count load. confirmEnabled, set by bindDialogData and resetStockDialog, decides what the
 * dialog's confirm button does. setupRecyclerView fills reasonArray and mAdapter, so it must run
 * before any dialog is shown.
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.entity.StockRecord
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.databinding.StockInventoryDialogLayoutBinding
import com.ixsalia.kyanite.utils.NetworkUtils
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.kyanite.view.product.productlist.ProductStockInventoryAdapter
import com.ixsalia.ui.dialog.LoadingDialog
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import dialog.DialogWrapper
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import statusbar.StatusBarUtils
import app.util.ToastUtils

class ProductStockInventoryActivity : BaseActivity<InventoryView, ProductStockInventoryPresenter>(), InventoryView {
    private var typeSpinner1Layout: View? = null
    private var typeSpinner2Layout: View? = null
    private var typeSpinnerText: TextView? = null
    private var scanLayout: View? = null
    private var queryLayout: View? = null

    private var refreshLayout: TwinklingRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var headerView: View? = null
    private lateinit var mAdapter: ProductStockInventoryAdapter
    private var submitOrder: View? = null
    private var createOrderLayout: View? = null
    private var searchInput: EditText? = null
    private var titleBar: CommonTitleBar? = null
    private var toggleDialog: MaterialDialog? = null
    /**
     * True shows verified records. The toggle dialog sets it from the chosen index, and it is
     * passed to every loadProductList and loadTotalCount call and picks the header text in
     * showPageCount.
     */
    private var verifiable: Boolean = true
    private var reasonDialog: DialogWrapper? = null
    private lateinit var dialogLayoutBinding: StockInventoryDialogLayoutBinding
    private lateinit var reasonPairList: ArrayList<Pair<String, Int>>
    private lateinit var reasonArray: Array<String>
    private var reasonSelectDialog: MaterialDialog? = null
    /**
     * A single instance made with the activity. createPresenter returns this same object, so every
     * createPresenter() call below reaches the same presenter and never builds a new one.
     */
    private var presenter = ProductStockInventoryPresenter()
    /**
     * Besides enabling the price field, it chooses between updateStock and loadStockPrice when a
     * verified item's confirm button is pressed.
     */
    private var confirmEnabled = true //数量输入是否可用
    private var refreshLayoutContainer: View? = null

    /**
     * The dialog is non-cancelable, so the user cannot close it by hand. Once shown, it stays up
     * until hideSubmitProgress dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this).apply {
            setCancelable(false)
        }
    }

    override fun createPresenter() = presenter

    private fun setupRecyclerView() {
        // reasonArray is read by the adapter, by the reason list built in showStockDialog and by
        // resetStockDialog, so it must be loaded before any of them run.
        reasonArray = resources.getStringArray(R.array.check_product_reason)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        mAdapter = ProductStockInventoryAdapter()
        mAdapter.setReasonArray(reasonArray)
        searchInput?.requestFocus()
        // Inflated without attaching, so the adapter can add it as a header. showPageCount later
        // finds the total label inside it with a non-null assertion, which requires this view to
        // exist before any count arrives.
        headerView = layoutInflater.inflate(R.layout.item_stock_head_total_num, recyclerView, false)
        val emptyView = layoutInflater.inflate(R.layout.pos_stock_manage_nodata, recyclerView, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tv_no_data)
        tvNoData.text = getString(
            R.string.produc_stock_inventory_no_verifiable_product
        )
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.addHeaderView(headerView)
        // The click position is used directly as an index into mAdapter.data. update later adds
        // headerLayoutCount to turn that index back into an adapter position.
        mAdapter.setOnItemClickListener { _, _, position ->
            val mItem = mAdapter.data[position] as StockRecord
            showStockDialog(mItem, position, false)
        }
        mAdapter.setEmptyView(emptyView)
    }

    private fun showToggleDialog() {
        // Built once on first use and reused after that, so the item list and callback are set up
        // only one time.
        if (toggleDialog == null) {
            val mBuilder = MaterialDialog
                    .Builder(this)
                    .title(getString(R.string.pos_please_select))
            toggleDialog = mBuilder.itemsGravity(GravityEnum.CENTER)
                .items(R.array.toggleVerifiableDialogItem)
                .itemsCallback { _, _, index, text ->
                    typeSpinnerText?.text = text
                    // Index 0 means verified and any other index means unverified. refresh then
                    // starts a pull refresh, which reaches onRefresh and reloads the first page
                    // with the new flag.
                    verifiable = index == 0
                    refresh()
                }
                .itemsGravity(GravityEnum.CENTER)
                .build()
        }
        toggleDialog?.show()
    }

    /**
     * Shows only the reason text of each (text, index) pair in the selector list.
     */
    class ReasonLabelProvider: TextSelectAdapter.LabelProvider<Pair<String, Int>> {
        override fun getLabel(item: Pair<String, Int>): String {
            return item.first
        }
    }

    private fun showReasonSelector() {
        // Built once. Its data is reasonPairList, which is filled in showStockDialog. That is safe
        // because this method can only be reached through the reason-group listener set up there.
        if (reasonSelectDialog == null) {
            val adapter = TextSelectAdapter<Pair<String, Int>>()
            adapter.setLabelProvider(ReasonLabelProvider())
            adapter.setNewData(reasonPairList)
            reasonSelectDialog = MaterialDialog.Builder(this)
                .customView(RecyclerView(this).apply { this.adapter = adapter; layoutManager = LinearLayoutManager(this@ProductStockInventoryActivity) }, false)
                .build().apply {
                    customView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                }
            adapter.setOnItemClickListener { _, _, position ->
                val resultPair = adapter.data[position]
                // The text goes to the visible field. The pair's second value is the index in the
                // full reasonArray, not the row position. If the array has nine entries, rows map
                // to indices 0,2,3,4,5,6,8, so tapping row 3 stores inventoryReasonId 4.
                dialogLayoutBinding.unitGroup.rightTextView?.text = resultPair.first
                dialogLayoutBinding.item?.inventoryReasonId = resultPair.second
                reasonSelectDialog?.dismiss()
            }
        }
        reasonSelectDialog?.show()
    }

    //dialog
    private fun showStockDialog(mItem: StockRecord, position: Int, quickScanAdd: Boolean) {
        // The dialog, its binding and the reason list are created once and reused, while
        // bindDialogData rebinds them per item. dialogLayoutBinding is lateinit, so resetStockDialog,
        // dismissStockDialog and showTotalQuantity must not run before the first showStockDialog call.
        if (reasonDialog == null) {
            val inflater = LayoutInflater.from(getContext())
            dialogLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.stock_inventory_dialog_layout, null, false)
            reasonPairList = ArrayList<Pair<String, Int>>()
            // Indices 1 and 7 are left out, but each kept entry keeps its original index as its
            // id.
            for (i in reasonArray.indices) {
                if (i != 1 && i != 7) {
                    reasonPairList.add(Pair(reasonArray[i], i))
                }
            }
            // The binding gets the full reason array, including the entries left out of the
            // selector.
            dialogLayoutBinding.setUnits(resources.getStringArray(R.array.check_product_reason))
            val dialogBuilder = MaterialDialog.Builder(this)
                .title("")
                .customView(dialogLayoutBinding.root, false)
                .autoDismiss(false)
                .positiveText(getString(R.string.pos_dialog_button_text_confirm))
                .onPositive { _, _ ->
                    //更新数据
                    val mStockRecord = dialogLayoutBinding.item
                    // For a verified item, confirmEnabled is false right after binding, so the
                    // first confirm reloads the price instead of updating. resetStockDialog sets the
                    // flag back to true and resets the inputs, and after that confirm calls
                    // updateStock.
                    if (mStockRecord!!.verifiable) {//已经验证过，则更新商品的数量，否则添加商品
                        if (confirmEnabled) {
                            createPresenter().updateStock(mStockRecord, reasonDialog!!.position, quickScanAdd)
                        } else {
                            createPresenter().loadStockPrice(mStockRecord.productId)
                        }
                    } else {
                        createPresenter().addProduct(mStockRecord, reasonDialog!!.position, quickScanAdd)
                    }
                }
                .positiveColor(resources.getColor(R.color.text_main_black))
                .negativeText(getString(R.string.pos_dialog_button_text_cancel))
                .onNegative { dialog, _ ->
                    dialog.cancel()
                }
                .negativeColor(resources.getColor(R.color.text_main_black))
                .neutralText(getString(R.string.pos_dialog_button_text_delete))
                .onNeutral { _, _ ->
                    val mStockRecord = dialogLayoutBinding.item
                    // Only verified items can be deleted, because bindDialogData hides this button
                    // for unverified ones.
                    createPresenter().deleteProduct(mStockRecord!!, reasonDialog!!.position, quickScanAdd)
                }
                .neutralColor(resources.getColor(R.color.text_main_black))
            reasonDialog = DialogWrapper(dialogBuilder)
            // bindDialogData sets this again for each item, and resetStockDialog enables it after a
            // price reload.
            dialogLayoutBinding.priceGroup.rightEditText?.isEnabled = confirmEnabled
            val reasonGroup = dialogLayoutBinding.unitGroup //原因
            reasonGroup.setOnSingleClickListener { showReasonSelector() }
        }
        bindDialogData(mItem)
        // The row position is stored on the wrapper so the button handlers can pass it to the
        // presenter. Scanned products come in with position 0.
        reasonDialog?.position = position
        reasonDialog?.show()
    }

    private fun bindDialogData(mItem: StockRecord) {
        dialogLayoutBinding.item = mItem
        // The barcode gets a leading slash only when present. Colour "Red", size "M" and barcode
        // "123" give "(Red/M /123)". An empty barcode gives "(Red/M )".
        val barcode = if (TextUtils.isEmpty(mItem.barcode)) "" else "/" + mItem.barcode
        val productNameString = String.format(
            "(%s/%s %s)",
            mItem.colorInfo.name, mItem.sizeInfo.name, barcode
        )
        reasonDialog?.setTitle(mItem.productName + productNameString)
        val view = reasonDialog?.getActionButton(DialogAction.NEUTRAL)
        // The delete button shows only for verified items.
        view?.visibility = if (mItem.verifiable) View.VISIBLE else View.GONE
        val view1 = reasonDialog?.getActionButton(DialogAction.POSITIVE)
        // A verified item shows the "verify again" label and locks the price field. Its first
        // confirm then goes to loadStockPrice, as handled in onPositive.
        if (mItem.verifiable) {//验证过，已经盘点进去了
            view1?.text = getString(R.string.pos_product_verifiable_again)
            confirmEnabled = false
        } else {//没验证过，没有进盘点
            view1?.text = getString(R.string.pos_dialog_button_text_confirm)
            confirmEnabled = true
        }
        dialogLayoutBinding.priceGroup.rightEditText?.isEnabled = confirmEnabled
        // An unverified item starts with an empty field, while a verified one keeps whatever the
        // field already holds.
        if (!mItem.verifiable) {
            dialogLayoutBinding.priceGroup.rightEditText?.setText("")
        }
        reasonDialog?.setInputEditText(dialogLayoutBinding.priceGroup.rightEditText)
    }

    override fun initViews() {
        typeSpinnerText = findViewById(R.id.tvTypeSpinner1)
        typeSpinner1Layout = findViewById(R.id.vSpinner1)
        typeSpinner2Layout = findViewById(R.id.vSpinner2)
        submitOrder = findViewById(R.id.tv_create_stock_inventory_order)//提交按钮
        refreshLayoutContainer = findViewById(R.id.ll_refresh)
        queryLayout = findViewById(R.id.vQuery)

        scanLayout = findViewById(R.id.vScan)

        createOrderLayout = findViewById(R.id.createStockInventoryOrder)
        searchInput = findViewById(R.id.etSearch)
        titleBar = findViewById(R.id.titleStockInventory)
        refreshLayout = findViewById(R.id.refreshProductStockInventoryList)
        recyclerView = findViewById(R.id.productList)
        typeSpinnerText?.setText(R.string.toggle_verifiable)
        typeSpinner1Layout?.setOnSingleClickListener { showToggleDialog() }
        // Only the first spinner is used on this screen, so the second one is hidden.
        typeSpinner2Layout?.visibility = View.GONE
        setupRecyclerView()
        titleBar?.leftTextView?.setOnSingleClickListener { onBackPressed() }
        val header = SinaRefreshView(this)
        refreshLayout?.setHeaderView(header)
        refreshLayout?.setFloatRefresh(false)
        // Load-more starts enabled. setNoMoreData turns it off when the presenter reports the last
        // page.
        refreshLayout?.setEnableLoadmore(true)
        refreshLayout?.setOverScrollBottomShow(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // A pull refresh reloads the first page (true).
                createPresenter().loadProductList(true, verifiable)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                // A load-more also reloads the total count, while a pull refresh here only reloads
                // the list.
                createPresenter().loadTotalCount(verifiable)
                createPresenter().loadProductList(false, verifiable)
            }
        })
        titleBar?.rightTextView?.setOnSingleClickListener { createPresenter().checkAndSubmit() }
        submitOrder?.setOnClickListener { createPresenter().createStockOrder() }
        // This container is visible only after initData finds no network, and tapping it retries
        // initData.
        refreshLayoutContainer?.setOnSingleClickListener { initData() }
        queryLayout?.setOnSingleClickListener {
            val inputStr = searchInput?.text.toString().trim()
            //判断网络
            if(NetworkUtils.isNetworkAvailable(this)) {
                // An empty query only shows a toast and returns before the button is disabled, so
                // the query stays clickable.
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtils.showToast(getString(R.string.pos_please_input_search))
                    return@setOnSingleClickListener
                }
                // Further queries are blocked until enableQuery restores clicking, which stops
                // duplicate searches.
                queryLayout?.isClickable = false
                createPresenter().searchProducts(inputStr, false)
            } else {
                ToastUtils.showToast(R.string.please_check_network)
            }
        }
        scanLayout?.setOnSingleClickListener {
            // Request code 0 is the one onActivityResult checks to read the scanned barcode.
            startActivityForResult(this, BaseScannerActivity::class.java, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_stock_inventory
    }

    override fun showProducts(data: MutableList<StockRecord>) {
        mAdapter.setNewData(data)
    }

    override fun appendProducts(data: MutableList<StockRecord>) {
        mAdapter.addData(data)
    }

    override fun setNoMoreData(noMore: Boolean) {
        // When noMore is true, load-more is turned off. When it is false, load-more is turned back
        // on.
        refreshLayout?.setEnableLoadmore(!noMore)
    }

    override fun showMessageRes(resId: Int) {
        ToastUtils.showToast(resId)
    }

    override fun initData() {
        // The order id is fetched only when the network is available. Otherwise the retry
        // container is shown.
        if(NetworkUtils.isNetworkAvailable(this)) {//获取盘点单id
            createPresenter().fetchOrderId()
            refreshLayoutContainer?.visibility = View.GONE
        } else {
            refreshLayoutContainer?.visibility = View.VISIBLE
            ToastUtils.showToast(R.string.please_check_network)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 0 is handled. A missing or empty "barcodeResult"
        // extra is ignored. Scanned codes are searched with true, while typed queries use false.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val barcodeResult = data?.getStringExtra("barcodeResult")
                    if (!TextUtils.isEmpty(barcodeResult)) {
                        createPresenter().searchProducts(barcodeResult!!, true)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onBackPressed() {
        // The default back action is wrapped in a lambda and given to the presenter. The activity
        // closes only if the presenter invokes that lambda.
        createPresenter().checkHasVerifiable { super@ProductStockInventoryActivity.onBackPressed() }
    }

    override fun resetStockDialog() {
        // Unlocks the price field and restores the plain confirm label, so the next confirm on a
        // verified item calls updateStock.
        confirmEnabled = true
        dialogLayoutBinding.priceGroup.rightEditText?.isEnabled = confirmEnabled
        reasonDialog?.getActionButton(DialogAction.POSITIVE)
            ?.text = getString(R.string.pos_dialog_button_text_confirm)
        // Sets the reason text to reasonArray[0] and the id to 0 together, which matches the first
        // selector row because index 0 is never skipped.
        dialogLayoutBinding.unitGroup.rightTextView?.text = reasonArray[0]
        dialogLayoutBinding.item?.inventoryReasonId = 0
        dialogLayoutBinding.priceGroup.rightEditText?.setText("")
    }

    override fun setCreateOrderVisibility(visibility: Int) {
        createOrderLayout?.visibility = visibility
    }

    override fun showProductDetail(product: StockRecord) {
        // Scanned products open the dialog at position 0 with quickScanAdd set to true.
        showStockDialog(product, 0, true)
    }

    override fun showPageCount(total: Int) {
        // The format string is chosen by the current filter, and total fills its placeholder.
        val tvTotal = headerView!!.findViewById<TextView>(R.id.tv_stock_inventory_check_total_num)
        tvTotal
            .text = String.format(
            if (verifiable) getString(R.string.pos_stock_inventory_verifiable_total_num) else getString(R.string.pos_stock_inventory_not_verifiable_total_num),
            total
        )
    }

    override fun enableQuery() {
        queryLayout?.isClickable = true
    }

    override fun refresh() {
        refreshLayout?.startRefresh()
    }

    override fun remove(index: Int) {
        // After a row is removed, the total is reloaded with the current filter so the header
        // stays correct.
        mAdapter.remove(index)
        createPresenter().loadTotalCount(verifiable)
    }

    override fun showSubmitProgress() {
        // The isShowing check stops the same dialog from being shown twice.
        if(!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    override fun dismissStockDialog() {
        val context = reasonDialog?.context
        // The keyboard is hidden from the price field before the dialog is dismissed.
        ToastUtils.hideKeyboard(context, dialogLayoutBinding.priceGroup.rightEditText)
        reasonDialog?.dismiss()
    }

    override fun update(position: Int) {
        // Adds the header count to the data index. With one header, data position 3 refreshes
        // adapter position 4.
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    override fun showLoading() {
        // Ends the load-more animation of the refresh layout.
        refreshLayout?.finishLoadmore()
    }

    override fun finishPage() {
        setCreateOrderVisibility(View.VISIBLE)
        // Shows the create-order area and clears the list by giving the adapter an empty list.
        mAdapter.setNewData(ArrayList())
    }

    override fun hideLoading() {
        // Ends the pull-refresh animation.
        refreshLayout?.finishRefreshing()
    }

    override fun hideSubmitProgress() {
        loadingDialog.dismiss()
    }

    override fun showTotalQuantity(quantity: Double) {
        // Writes the Double's string form into the stock field, so 5.0 appears as "5.0".
        dialogLayoutBinding.stockGroup.rightEditText?.setText(quantity.toString())
    }
}
