/*
 * Drives a stock-management screen. It keeps the working order number, runs repository reads and
 * writes inside RxJava Singles registered through addDisposable, and reports the results to the
 * attached StockManageView. attachView must run first, because every method reaches the repository
 * with a non-null assertion. loadOrderNo fills orderNo and triggers a refresh, and
 * loadProductList, saveProduct, deleteOrder and submit all work against that number. Searches page
 * through results in steps of 20 and show a single hit directly or several hits in a chooser
 * dialog, which is built once and loads its own further pages.
 */
package com.ixsalia.kyanite.view.productstockmanage

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.OrderEntity
import com.ixsalia.kyanite.entity.StockManageProductEntity
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.config2.ApiException
import app.util.StringUtils
import app.util.ToastUtils

class ProductStockManagePresenter : BasePresenter<StockManageView>() {

    private var repository: StockManageRepository? = null //数据层

    /**
     * Read each time a repository call runs, so changing it affects only later order-number,
     * search and upload calls.
     */
    var mode = 0
    /**
     * Search page, starting from 0 and moved by searchProducts and loadMoreSearch.
     */
    private var page = 0   //页码
    private var productPage = 0   //产品列表页码
    private var exactMatch = false  //是否精确匹配
    /**
     * Set by searchProducts and reused by loadMoreSearch, which is reached only through the
     * chooser that searchProducts opens, so it is set by then.
     */
    private lateinit var filter: String  //搜索字段
    /**
     * Created on the first search with several hits and reused afterwards, together with
     * textSelectAdapter.
     */
    private var dialog: MaterialDialog? = null
    private lateinit var textSelectAdapter: TextSelectAdapter<StockManageProductEntity>

    /**
     * Working order number, empty until loadOrderNo completes; while empty, loadProductList
     * returns an empty list.
     */
    private var orderNo = ""

    override fun attachView(view: StockManageView) {
        super.attachView(view)
        // Built from the view's context; every later call assumes this has run.
        repository = StockManageRouter(view.getContext()!!, RealmExecutor.getInstance(view.getContext()!!))
    }

    /**
     * The product list keeps its own page counter, apart from the one searchProducts and
     * loadMoreSearch move.
     */
    fun loadProductList( init:Boolean){
        if (init){
            productPage = 0
        }else{
            // The counter moves before the query so the request asks for the next page; on error
            // it is moved back so a retry asks for the same page again.
            ++productPage
        }
        // Without subscribeOn, the callable runs on the thread that subscribes.
        addDisposable(Single.fromCallable {
            if (!TextUtils.isEmpty(orderNo)) repository!!.queryProductsPage(20, productPage,orderNo ) else mutableListOf<StockManageProductEntity>() //查询产品列表
        }
                .subscribe({
                    if (init)
                        view!!.showProducts(it)
                    else
                        view?.appendProducts(it)

                    // A page shorter than 20 marks the end: 20 rows leave paging open, while 7
                    // rows set no more data.
                    view?.setNoMoreData(it.size < 20)
                    if (init) view?.hideLoading() else view?.showLoading()
                }, {
                    if (!init) --productPage
                    if (init) view?.hideLoading() else view?.showLoading()
                }))
    }

    fun loadOrderNo() {
        addDisposable(Single.fromCallable {
            // A pending order for the current mode is reused, and a new number is created only if
            // none exists.
            orderNo = repository!!.getPendingOrderNo(mode)
            if (TextUtils.isEmpty(orderNo)) orderNo = repository!!.createOrderNo(mode)
            orderNo
        }
                .subscribe({
                    // orderNo is already set when the refresh starts.
                    view!!.startRefresh()
                }, {
                    it.printStackTrace()
                }))
    }

    fun searchProducts(filter: String, exactMatch: Boolean, isSearch: Boolean) {
        this.filter = filter
        this.exactMatch = exactMatch
        // isSearch true starts a new search at page 0, while false advances one page.
        if (isSearch) {
            page = 0
        } else {
            page++
        }
        addDisposable(Single.fromCallable{ repository!!.searchProducts(filter, 20, page, exactMatch, mode) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Several hits open the chooser and one hit goes straight to the product
                    // dialog. No hits shows a message and then offers creation; with exact match,
                    // the filter text is passed directly to product creation.
                    if (it.size > 1) {
                        showProductChooser(it)
                    } else if (it.size == 1) {
                        view!!.showProductDialog(it[0], false)
                    } else {
                        view!!.showMessageRes(R.string.pos_check_product_search_nothing)
                        if (this.exactMatch) {
                            view!!.openProductCreate(filter)
                        } else {
                            view!!.offerCreateProduct()
                        }
                    }
                    // Re-enabled on both the success path and the error path.
                    view!!.enableQuery()
                }, {
                    it.printStackTrace()
                    view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                    view!!.enableQuery()
                }))
    }

    /**
     * 更新商品新库存数量
     */
    fun updateProductStock(productEntity: StockManageProductEntity, position: Int) {
        addDisposable(Single.fromCallable { repository!!.insertProduct(productEntity) }
                .subscribe({ success ->
                    if (success) {
                        view?.updateItem(position)
                        ToastUtils.showToast(R.string.update_success)
                    } else {
                        ToastUtils.showToast(R.string.update_fail)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(R.string.update_fail)
                }))
    }

    /**
     * 保存商品
     */
    fun saveProduct(productEntity: StockManageProductEntity, position: Int) {
        // The product is stamped with the working order number and with the shop id parsed from
        // the login info before it is stored; submit later selects products by sOrderNo and mMode.
        productEntity.sOrderNo = orderNo
        val info = App.application.loginUserInfo
        productEntity.mMode = StringUtils.parseInt(info?.shopID)
        addDisposable(Single.fromCallable { repository!!.addSelectedProduct(productEntity) }
                .subscribe({ success ->
                    if (success) {
                        // The product is appended to the list only on success.
                        view?.appendProduct(productEntity)
                        ToastUtils.showToast(R.string.save_success)
                    } else {
                        ToastUtils.showToast(R.string.save_fail)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // An ApiException shows the server message only when its code is 400003, while
                    // any exception that is not an ApiException shows the generic failure text.
                    if (throwable is ApiException) {
                        val apiException = throwable
                        if (apiException.code == 400003) {
                            ToastUtils.showToast(apiException.messages)
                        }
                    } else {
                        ToastUtils.showToast(R.string.save_fail)
                    }
                }))
    }

    /**
     * 删除商品
     */
    fun deleteProduct(productEntity: StockManageProductEntity, position: Int) {
        addDisposable(Single.fromCallable { repository!!.deleteProduct(productEntity) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success ->
                    if (success) {
                        // Removes the row at the position the caller gave, and only after the
                        // delete reports success.
                        view?.remove(position)
                        ToastUtils.showToast(R.string.delete_success)
                    } else {
                        ToastUtils.showToast(R.string.delete_fail)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(R.string.delete_fail)
                }))
    }

    /**
     * 删除单据
     */
    fun deleteOrder() {
        // Runs directly on the calling thread, outside any Single.
        repository!!.deleteOrder(orderNo)
    }

    /**
     * 查询商品库存
     */
    fun showProductCount(productId: Long) {
        addDisposable(Single.fromCallable {
            repository!!.fetchStockQty(productId)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stockQty ->
                    if (stockQty != null) {
                        view?.showTotalQuantity(stockQty)
                    } else {
                        ToastUtils.showToast(R.string.load_data_failed)
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    ToastUtils.showToast(R.string.load_data_failed)
                }))
    }

    fun submit(){

        // Gathers the current order's products, marks the order, and then uploads.
        view!!.showSubmitProgress()
        var stockProduct: List<StockManageProductEntity>? = null
        RealmExecutor.getInstance(view!!.getContext()!!).execute {

            // copyFromRealm gives unmanaged objects the upload can read on the io thread. Both
            // queries match the shop id: the products by mMode and the order by sequence.
            stockProduct = copyFromRealm(where(StockManageProductEntity::class.java)
                    .equalTo("sOrderNo", orderNo)
                    .equalTo("mMode", App.application.dataManager.shopId.toInt())
                    .findAll())

            val order = where(OrderEntity::class.java)
                    .equalTo("orderNo", orderNo)
                    .equalTo("sequence", App.application.dataManager.shopId.toInt())
                    .findFirst()

            // Realm only allows the type change between begin and commit; if no order matches,
            // nothing is changed.
            beginTransaction()
            order?.type = 1
            commitTransaction()
        }
        // Uploads whatever stockProduct holds when the callable runs, together with the mode.
        addDisposable(Single.fromCallable { repository!!.uploadProducts(stockProduct, mode) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        // After a successful upload, loadOrderNo picks up the pending order number
                        // or creates a new one, then starts a list refresh.
                        loadOrderNo()
                        view!!.showMessageRes(R.string.pos_stock_inventory_submit_success)
                    } else {
                        view!!.showMessageRes(R.string.pos_stock_inventory_submit_fail)
                    }
                    // Progress is hidden after success and after a failed upload; the error path
                    // hides it as well.
                    view!!.hideSubmitProgress()
                },
                        {
                            it.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_submit_fail)
                            view!!.hideSubmitProgress()
                        }))
    }

    private fun showProductChooser(products: List<StockManageProductEntity>) {
        // The dialog, adapter and listeners are set up only on the first call, and later calls
        // just swap in new data.
        if (dialog == null) {
            textSelectAdapter = TextSelectAdapter()
            textSelectAdapter.setLabelProvider(object : TextSelectAdapter.LabelProvider<StockManageProductEntity> { override fun getLabel(it: StockManageProductEntity): String {
                val colorNameMessage = if (TextUtils.isEmpty(it.colorName)) "" else "/" + it.colorName
                val productName = if (TextUtils.isEmpty(it.sProductName)) view!!.getContext()!!.getString(R.string.none) else it.sProductName
                val barCode = if (TextUtils.isEmpty(it.sBarcode)) view!!.getContext()!!.getString(R.string.none) else it.sBarcode
                // Example: size M, name Shirt, barcode 123 and color Red give M(Shirt/123 /Red).
                // An empty name or barcode shows the none string, and an empty color drops the
                // slash part.
                return it.sizeValue + String.format("(%s/%s %s)", productName, barCode, colorNameMessage)
            } })
            dialog = MaterialDialog.Builder(view!!.getContext()!!)
                    .customView(RecyclerView(view!!.getContext()!!).apply { adapter = textSelectAdapter; layoutManager = LinearLayoutManager(view!!.getContext()!!) }, false)
                    .title(R.string.pos_please_select)
                    .titleGravity(GravityEnum.CENTER)
                    .build()
            dialog?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
            // Picking a row opens the same product dialog a single hit would, then closes the
            // chooser.
            textSelectAdapter.setOnItemClickListener({ _, _, position ->
                val product = textSelectAdapter.data[position]
                view!!.showProductDialog(product, false)
                dialog?.dismiss()
            })
            textSelectAdapter.setOnLoadMoreListener({ loadMoreSearch() })
        }
        textSelectAdapter.setNewData(products)
        // A first page shorter than 20 ends paging at once, while a full page lets the adapter ask
        // for more through loadMoreSearch.
        if (products.size < 20) {
            textSelectAdapter.loadMoreEnd(true)
        } else {
            textSelectAdapter.loadMoreComplete()
        }
        dialog?.show()
    }

    private fun loadMoreSearch() {
        // Advanced before the query and rolled back on error, so a retry asks for the same page.
        ++page
        addDisposable(Single.fromCallable {  repository!!.searchProducts(filter, 20, page, exactMatch, mode) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Appends to the chooser's list rather than replacing it.
                    textSelectAdapter.addData(it)
                    if (it.size < 20) {
                        textSelectAdapter.loadMoreEnd(true)
                    } else {
                        textSelectAdapter.loadMoreComplete()
                    }
                }, {
                    it.printStackTrace()
                    --page
                    textSelectAdapter.loadMoreFail()
                    view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                }))
    }
}
