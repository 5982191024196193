/*
 * Provides a generic product list screen driven by one mutable ProductListParam. The sort dialog,
 * type dialog, search box and scan result each edit that param in place and then call
 * startRefresh. The refresh listener hands the param to the presenter, which replies through
 * showProducts, appendProducts, setNoMoreData, showLoading and hideLoading. Subclasses supply the
 * row adapter in initAdapter, the presenter in buildPresenter, and the add and row-selection
 * actions.
 */
package com.ixsalia.kyanite.view.product.productlist.base

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.ui.LqkRefreshView
import com.ixsalia.kyanite.utils.startActivityForResult
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.view.basescanner.BaseScannerActivity
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import com.ixsalia.uimodule.edittext.ClearEditText
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import product.list.ProductListParam
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import statusbar.StatusBarUtils
import app.util.ToastUtils

abstract class ProductListActivity<S> : BaseActivity<ProductListView<S>, BaseProductListPresenter<S>>(), ProductListView<S> {
    private var sortValues: Array<String>? = null
    private var sortDialog: MaterialDialog? = null
    private var sortAdapter: TextSelectAdapter<String>? = null
    protected lateinit var productListAdapter: ProductListAdapter<S>
    private var selectedPosition = 0
    private var titleBar: CommonTitleBar? = null
    private var refreshLayout: TwinklingRefreshLayout? = null
    private var sortNameView: TextView? = null
    private var typeView: View? = null
    private var sortView: RelativeLayout? = null
    private var searchEditText: ClearEditText? = null
    private var searchButton: View? = null
    private var queryView: View? = null
    private var scanView: View? = null
    private var typeNameView: TextView? = null
    protected var recyclerView: RecyclerView? = null
        private set
    private var searchLayout: View? = null
    private val presenter = buildPresenter()
    /**
     * This is the single query state shared by every filter control and by the refresh listener,
     * and it is mutated in place rather than replaced.
     */
    private var productListParam = ProductListParam(true, -1L, "", "", false, false)

    abstract fun onAddClicked()

    /**
     * This must assign productListAdapter, because initRecyclerView reads the lateinit field right
     * after calling it.
     */
    abstract fun initAdapter()
    /**
     * This only resets the search state and UI and does not reload, so the list keeps the filtered
     * rows until the next refresh.
     */
    private fun exitSearch() {
        productListParam.isSearch = false
        productListParam.keyWord = ""
        searchLayout?.visibility = hiddenVisibility()
        searchEditText?.setText("")
        ToastUtils.hideKeyboard(this, searchEditText)
        updateTitleBar(false)
    }

    private fun initRecyclerView() {
        initAdapter()
        recyclerView?.setAdapter(productListAdapter)
        recyclerView?.setLayoutManager(LinearLayoutManager(this))
        recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The position indexes the adapter's current data, and that row is what gets passed to the
        // subclass.
        productListAdapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            onProductSelected(productListAdapter.data[position])
        }
    }

    abstract fun onProductSelected(product: S)
    /**
     * The right title button is "cancel search" during a search and "add" otherwise, and its click
     * handler picks the action from isSearch.
     */
    private fun updateTitleBar(search: Boolean) {
        if (search) {
            titleBar?.rightTextView?.setText(getString(R.string.text_product_list_cancel_search))
            titleBar?.rightTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            titleBar?.rightTextView?.setText(R.string.pos_new_add)
            titleBar?.rightTextView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_title_right_add, 0, 0, 0)
        }
    }

    /**
     * This only opens the search box. The keyword is applied when the search button is pressed.
     */
    private fun enterSearch() {
        productListParam.isSearch = true
        searchLayout?.visibility = shownVisibility()
        updateTitleBar(true)
        searchEditText?.requestFocus()
        ToastUtils.showKeyboard(this, searchEditText)
    }

    private fun showSortDialog() {
        val sortNameList = getResources().getStringArray(R.array.ui_201410_product_sort_lab)
        val list = sortNameList.asList()
        // The dialog and its adapter are built once and reused, while the labels are reloaded on
        // every show.
        if (sortDialog == null) {
            sortAdapter = TextSelectAdapter()
            sortAdapter!!.setLabelProvider(StringItemConverter())
            // The dialog library lists support-library adapters only, so the AndroidX list goes in
            // as its custom view.
            val sortList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ProductListActivity); adapter = sortAdapter }
            sortDialog = MaterialDialog.Builder(this)
                    .cancelable(true)
                    .customView(sortList, false)
                    .title(R.string.ui_201406_filter_sort_title)
                    .titleGravity(GravityEnum.CENTER)
                    .build()
            sortList.setOverScrollMode(View.OVER_SCROLL_NEVER)
            sortAdapter!!.setOnItemClickListener { _, _, position ->
                sortNameView?.setText(sortAdapter!!.getData()[position])
                sortAdapter!!.setSelectedPosition(position)

                // Sort values are matched to labels by position. Before initData has loaded them,
                // the sort is left empty.
                if (sortValues != null) {
                    productListParam.sort = sortValues!![position]
                } else {
                    productListParam.sort = ""
                }

                productListParam.pageSize = position

                // startRefresh fires the onRefresh listener below, which loads with the updated
                // param.
                refreshLayout?.startRefresh()
                sortDialog!!.dismiss()
            }
        }
        sortAdapter!!.setNewData(list)
        sortDialog!!.show()
    }

    override fun initViews() {
        titleBar = findViewById(R.id.titleBarProductList)
        refreshLayout = findViewById(R.id.refreshProductList)
        sortNameView = findViewById(R.id.vSortSpinnerName)
        typeView = findViewById(R.id.vType)
        sortView = findViewById(R.id.vSort)
        searchEditText = findViewById(R.id.etProductListSearch)
        searchButton = findViewById(R.id.tvProductListSearch)
        queryView = findViewById(R.id.vQuery)
        scanView = findViewById(R.id.vScan)
        recyclerView = findViewById(R.id.productList)
        typeNameView = findViewById(R.id.vTypeSpinnerName)
        searchLayout = findViewById(R.id.rlSearch)
        titleBar?.leftTextView?.setOnSingleClickListener { onBackPressed() }
        titleBar?.rightTextView?.setOnSingleClickListener {
            if (productListParam.isSearch) {
                exitSearch()
            } else {
                // Any running refresh is stopped before the subclass handles the add action.
                refreshLayout?.finishRefreshing()
                onAddClicked()
            }
        }
        sortNameView?.setText(R.string.ui_201410_nosort)
        initRecyclerView()
        // The loaded types come back through showProductTypes.
        typeView?.setOnSingleClickListener { createPresenter().loadProductTypes() }
        sortView?.setOnSingleClickListener { showSortDialog() }
        searchButton?.setOnSingleClickListener {
            val keyword = searchEditText?.text?.trim().toString()
            productListParam.isSearch = true
            productListParam.keyWord = keyword
            refreshLayout?.startRefresh()
        }
        queryView?.setOnSingleClickListener { enterSearch() }
        // The scanner's result is handled in onActivityResult under FRAGMENT_ACTION_SCAN.
        scanView?.setOnSingleClickListener { startActivityForResult(this, BaseScannerActivity::class.java, FRAGMENT_ACTION_SCAN) }
        val headerView = LqkRefreshView(this)
        refreshLayout?.setHeaderView(headerView)
        refreshLayout?.setFloatRefresh(false)
        // Load-more starts enabled, and setNoMoreData turns it off once the presenter reports no
        // further pages.
        refreshLayout?.setEnableLoadmore(true)
        refreshLayout?.setOverScrollBottomShow(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // The refresh flag tells the presenter whether a pull-to-refresh or a load-more
                // triggered this request, using the same param otherwise.
                productListParam.refresh = true
                createPresenter().loadProducts(productListParam)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                productListParam.refresh = false
                createPresenter().loadProducts(productListParam)
            }
        })
    }

    /**
     * A new dialog and adapter are built on each call, and the adapter highlights the currently
     * selected typeID.
     */
    override fun showProductTypes(productTypes: List<ProductTypeEntity>?) {
        val adapter = ProductTypeListAdapter()
        adapter.setSelectedId(productListParam.typeID)
        val typeList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@ProductListActivity); this.adapter = adapter }
        val dialog = MaterialDialog.Builder(this)
                .cancelable(true)
                .customView(typeList, false)
                .title(R.string.pos_product_type)
                .titleGravity(GravityEnum.CENTER)
                .build()
        adapter.setNewData(productTypes)
        typeList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        dialog.show()
        // Picking a type stores its ID and name, reloads from the start and closes the dialog.
        adapter.setOnItemClickListener { _, _, position: Int ->
            val productType = adapter.getData()[position]
            typeNameView?.text = productType.typeName
            productListParam.typeID = productType.ID
            refreshLayout?.startRefresh()
            dialog.dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_list
    }

    override fun showProducts(products: List<S>) {
        // A scanned barcode filters only the load that returns here. Clearing the keyword keeps
        // later refreshes unfiltered.
        if (productListParam.isScan) {
            productListParam.keyWord = ""
        }
        productListAdapter.setNewData(products)
    }

    override fun appendProducts(products: List<S>) {
        productListAdapter.addData(products)
    }

    /**
     * When noMore is true, the load-more gesture is disabled.
     */
    override fun setNoMoreData(noMore: Boolean) {
        refreshLayout?.setEnableLoadmore(!noMore)
    }

    override fun showMessageRes(messageRes: Int) {
        ToastUtils.showToast(messageRes)
    }

    /**
     * The sort values are loaded before the first refresh, so sort selections can map a position
     * to a value.
     */
    override fun initData() {
        sortValues = getResources().getStringArray(R.array.ui_201410_product_sort_value)
        refreshLayout?.startRefresh()
    }

    /**
     * This returns the same instance that buildPresenter produced when the activity was
     * constructed.
     */
    override fun createPresenter(): BaseProductListPresenter<S> {
        return presenter
    }

    abstract fun buildPresenter(): BaseProductListPresenter<S>

    /**
     * Only RESULT_OK results act. A completed or added product triggers a reload, and a scan
     * becomes a keyword search.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                FRAGMENT_ACTION_COMPLETE, FRAGMENT_ACTION_ADD -> refreshLayout?.startRefresh()
                FRAGMENT_ACTION_SCAN -> {
                    val barcode = data?.getStringExtra("barcodeResult")
                    if (!TextUtils.isEmpty(barcode)) {
                        productListParam.isScan = true
                        // The barcode is non-null here, because TextUtils.isEmpty returned false.
                        productListParam.keyWord = barcode!!
                        refreshLayout?.startRefresh()
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setDarkMode(window)
    }

    override fun showLoading() {
        refreshLayout?.finishLoadmore()
    }

    /**
     * isScan is cleared when loading ends, so scan mode covers only the load in progress.
     */
    override fun hideLoading() {
        productListParam.isScan = false
        refreshLayout?.finishRefreshing()
    }

    /**
     * These request codes must stay distinct for onActivityResult to tell the results apart.
     */
    companion object {
        private const val FRAGMENT_ACTION_SCAN = 0
        private const val FRAGMENT_ACTION_COMPLETE = 1
        private const val FRAGMENT_ACTION_ADD = 2
    }
}
