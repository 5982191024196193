/*
 * Drives a stock-inventory screen by running each repository call through RxJava on the IO
 * scheduler and handling the result on the main thread, where it updates the attached
 * InventoryView. The orderId field is the state these calls share: createStockOrder or
 * fetchOrderId sets it, the list, count, save, delete and submit calls pass it, and it goes back
 * to 0 after a successful submit or an API error 400001. attachView must run before any other
 * method, because it creates the repository that every call reaches through model!!. Product lists
 * load in pages of 50, tracked by pageIndex.
 */
package com.ixsalia.kyanite.view.productstockinventory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ApiException
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.entity.StockRecord
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util.ToastUtils

class ProductStockInventoryPresenter : BasePresenter<InventoryView>() {

    /**
     * Stays null until attachView runs, so any load or submit called earlier fails with a
     * NullPointerException at model!!.
     */
    private var model: InventoryRepository? = null
    /**
     * Zero-based page number for loadProductList: a refresh resets it and each load-more moves it
     * up by one.
     */
    private var pageIndex = 0
    /**
     * A value of 0 means no current order, and fetchOrderId tests for exactly that value.
     */
    private var orderId: Long = 0
    /**
     * Kept as a field so that the item click listener set up in searchProducts can dismiss the
     * dialog it belongs to.
     */
    private var dialog: MaterialDialog? = null

    override fun attachView(view: InventoryView) {
        super.attachView(view)
        // view.getContext() must be non-null at attach time, or this throws.
        model = DelegatingInventoryRepository(view.getContext()!!)
    }

    fun createStockOrder() {
        // The repository returns a success flag paired with the id of the new order.
        val disposable = Observable.fromCallable<Pair<Boolean, Long>> {
            model!!.createInventoryOrder()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { booleanLongPair ->
                            if (booleanLongPair.first) {
                                // Saving the id here is what ties the later list, count, save and
                                // submit calls to this order.
                                orderId = booleanLongPair.second
                                view?.setCreateOrderVisibility(View.GONE)
                            } else {
                                view?.showMessageRes(R.string.pos_create_stock_inventory_order_fail)
                            }
                        }
                ) { throwable ->
                    throwable.printStackTrace()
                    // An ApiException with code 400002 falls back to looking up the last
                    // unfinished order instead of showing an error, and any other error is only
                    // logged.
                    if (throwable is ApiException && throwable.code == 400002) {
                        fetchOrderId()
                    }
                }
        addDisposable(disposable)
    }

    fun fetchOrderId() {
        val disposable = Observable.fromCallable<Unit> {
            // The field is assigned on the IO thread, and the main-thread callback below reads it
            // after the callable has finished.
            orderId = model!!.getLastUnfinishedOrderId()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A non-zero id reloads the found order's data. With 0, the create-order
                            // layout is shown.
                            if (0L != orderId) {
                                view?.setCreateOrderVisibility(View.GONE)
                                view?.refresh()
                            } else {
                                view?.setCreateOrderVisibility(View.VISIBLE)
                            }
                        }
                ) { throwable -> throwable.printStackTrace() }
        addDisposable(disposable)
    }

    /**
     * Reached from checkAndSubmit once the count is positive, and from the confirm button in
     * checkHasVerifiable. hideSubmitProgress sits in the completion callback, which follows onNext
     * after a successful call.
     */
    fun submit() {
        val disposable = Observable.fromCallable<Boolean> {
            model!!.submitOrder(orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { invokeResult ->
                            if (invokeResult) {
                                // The id is cleared before the page closes, so later calls no
                                // longer refer to the submitted order.
                                orderId = 0
                                view!!.finishPage()
                                view!!.showMessageRes(R.string.pos_stock_inventory_submit_success)
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_submit_fail)
                        },
                        {
                            view!!.hideSubmitProgress()
                        }
                )
        addDisposable(disposable)
    }

    /**
     * Shared by the 400001 error handlers: it drops the current order and closes the page.
     */
    private fun resetOrderId() {
        orderId = 0
        view?.finishPage()
    }

    /**
     * isRefresh picks between reloading from the first page and loading the next one, and
     * isInventory picks which product list the repository queries.
     */
    fun loadProductList(isRefresh: Boolean, isInventory: Boolean) {
        // Example: a refresh sets the index to 0, and two load-mores after it request pages 1 and
        // then 2.
        if (isRefresh) {
            pageIndex = 0
        } else {
            pageIndex++
        }
        val disposable = Observable.fromCallable {
            if (isInventory) {
                // The page size of 50 here has to match the threshold used for setNoMoreData
                // below.
                model!!.getInventoryProducts(50, pageIndex, orderId)
            } else {
                model!!.getUnscannedProducts(50, pageIndex, orderId)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { stockRecords ->
                            if (isRefresh) {
                                // A refresh replaces the shown list, while a load-more appends to
                                // it.
                                view!!.showProducts(stockRecords.toMutableList())
                            } else {
                                view?.appendProducts(stockRecords.toMutableList())
                            }
                            // A page shorter than 50 marks the end of the list: 50 items gives
                            // false, and 37 or 0 items gives true.
                            view?.setNoMoreData(stockRecords.size < 50)
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                        },
                        {
                            if (isRefresh) {
                                view?.hideLoading()
                            } else {
                                view?.showLoading()
                            }
                        }
                )
        addDisposable(disposable)
    }

    /**
     * Saves the record against the current order through updateInventoryItem. On success,
     * isRefresh reloads the whole list, and otherwise the row at position is removed, since the
     * item leaves this list.
     */
    fun addProduct(productEntity: StockRecord, position: Int, isRefresh: Boolean) {
        Observable.fromCallable<Boolean> {
            model!!.updateInventoryItem(productEntity, orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { invokeResult ->
                            if (invokeResult) {
                                if (isRefresh) {
                                    view?.refresh()
                                } else {
                                    view?.remove(position)
                                }
                                view?.dismissStockDialog()
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            // API code 400001 shows the server's message and abandons the current
                            // order. Every failure still ends with dismissStockDialog.
                            if (throwable is ApiException && throwable.code == 400001) {
                                ToastUtils.showToast(throwable.messages)
                                resetOrderId()
                            }
                            view?.dismissStockDialog()
                        }
                )
    }

    /**
     * Same flow as addProduct, but it saves through saveInventoryItem, and without a refresh it
     * redraws the row at position in place instead of removing it.
     */
    fun updateStock(productEntity: StockRecord, position: Int, isRefresh: Boolean) {
        val disposable = Observable.fromCallable<Boolean> {
            model!!.saveInventoryItem(productEntity, orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { invokeResult ->
                            if (invokeResult) {
                                if (isRefresh) {
                                    view!!.refresh()
                                } else {
                                    view!!.update(position)
                                }
                                view!!.dismissStockDialog()
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            if (throwable is ApiException && throwable.code == 400001) {
                                ToastUtils.showToast(throwable.messages)
                                resetOrderId()
                            }
                            // The stock dialog is dismissed after every error, including 400001,
                            // which has already reset the order.
                            view!!.dismissStockDialog()
                        }
                ) { }
        addDisposable(disposable)
    }


    /**
     * Deletes the record from the current order. On success, the list either reloads or drops the
     * row at position, and then the stock dialog closes.
     */
    fun deleteProduct(productEntity: StockRecord, position: Int, isRefresh: Boolean) {
        val disposable = Observable.fromCallable<Boolean> {
            model!!.deleteInventoryItem(productEntity, orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { invokeResult ->
                            if (invokeResult) {
                                if (isRefresh) {
                                    view!!.refresh()
                                } else {
                                    view!!.remove(position)
                                }
                                view!!.dismissStockDialog()
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            if (throwable is ApiException && throwable.code == 400001) {
                                ToastUtils.showToast(throwable.messages)
                                resetOrderId()
                            }
                            view!!.dismissStockDialog()
                        }
                )
        addDisposable(disposable)
    }

    /**
     * isInventory is passed through to the repository's count query, and the result becomes the
     * view's page count.
     */
    fun loadTotalCount(isInventory: Boolean) {
        val disposable = Observable.fromCallable<Int> {
            model!!.getRelatedCount(isInventory, orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { count -> view?.showPageCount(count) }
                ) { throwable -> throwable.printStackTrace() }
        addDisposable(disposable)
    }

    /**
     * Shows submit progress first, then counts the inventory-side items of the current order. A
     * count of 0 hides the progress and asks the user to choose products, while a positive count
     * hands over to submit, whose completion hides the progress.
     */
    fun checkAndSubmit() {
        view!!.showSubmitProgress()
        val disposable = Observable.fromCallable<Int> {
            model!!.getRelatedCount(true, orderId)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { count ->
                            if (count > 0) {
                                submit()
                            } else {
                                view!!.hideSubmitProgress()
                                ToastUtils.showToast(R.string.please_select_product_to_inventory)
                            }
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            if (throwable is ApiException && throwable.code == 400001) {
                                ToastUtils.showToast(throwable.messages)
                                resetOrderId()
                            }
                            view!!.hideSubmitProgress()
                            view!!.dismissStockDialog()
                        }
                )
        addDisposable(disposable)
    }

    /**
     * Runs when the user tries to leave. With no counted items it calls onBackPressed straight
     * away, and otherwise it asks whether to submit first. If the count fails, onBackPressed is
     * not called.
     */
    fun checkHasVerifiable(onBackPressed: () -> Unit) {
        val disposable = Observable.fromCallable<Int> { model!!.getRelatedCount(true, orderId) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { count ->
                            if (count > 0) {
                                // The positive button submits the order and the negative button
                                // leaves through onBackPressed. Closing the dialog any other way
                                // does neither.
                                MaterialDialog.Builder(view?.getContext()!!)
                                        .title(R.string.diaog_hint_title)
                                        .titleGravity(GravityEnum.CENTER)
                                        .content(R.string.pos_shut_down_stock_inverntory_back)
                                        .positiveText(R.string.pos_submit_ok)
                                        .onPositive { _, _ -> submit() }
                                        .negativeText(R.string.pos_submit_cancel)
                                        .onNegative { _, _ -> onBackPressed() }
                                        .negativeColorRes(R.color.text_color_des_grey)
                                        .positiveColorRes(R.color.text_color_text_blue)
                                        .build()
                                        .show()
                            } else {
                                onBackPressed()
                            }
                        }
                ) { throwable -> throwable.printStackTrace() }
        addDisposable(disposable)
    }

    fun loadStockPrice(selectProductId: Long) {
        // The stock dialog is reset before the query, so it does not show a value left over from a
        // previous product.
        view?.resetStockDialog()
        Observable
                .fromCallable<Double> {
                    // Only the second element of the repository's pair is used, and it is shown as
                    // the total quantity.
                    model!!.getProductStock(selectProductId).second
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t -> view?.showTotalQuantity(t) }) { t ->
                    t.printStackTrace()
                }
    }

    /**
     * Searches only the first page, index 0, with at most 50 results. More than one match opens a
     * picker dialog, exactly one match opens its detail directly, and no match shows a message.
     */
    fun searchProducts(keyword: String, isInventory: Boolean) {
        val disposable = Observable.fromCallable<List<StockRecord>> {
            model!!.searchProductsForInventory(keyword, 50, 0, orderId, isInventory)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { productEntity ->
                            if (productEntity.size > 1) {
                                val adapter = TextSelectAdapter<StockRecord>()
                                // The picker rows use the name, color, size and barcode labels
                                // built by ProductNameFormatter.
                                adapter.setLabelProvider(ProductNameFormatter())
                                adapter.setNewData(productEntity)
                                // The dialog is stored in the field before the click listener is
                                // attached, so the listener can dismiss it when it fires.
                                dialog = MaterialDialog.Builder(view!!.getContext()!!)
                                        .customView(RecyclerView(view!!.getContext()!!).apply { this.adapter = adapter; layoutManager = LinearLayoutManager(view!!.getContext()!!) }, false)
                                        .title(R.string.pos_please_select)
                                        .titleGravity(GravityEnum.CENTER)
                                        .build()
                                // position indexes the same list that was passed to setNewData, so
                                // productEntity[position] is the row that was tapped.
                                adapter.setOnItemClickListener { _, _, position ->
                                    view!!.showProductDetail(
                                            productEntity[position]
                                    )
                                    dialog?.dismiss()
                                }
                                // Overscroll is turned off on the dialog's recycler view after the
                                // dialog is built and before it is shown.
                                dialog?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
                                dialog?.show()
                            } else if (productEntity.size == 1) {
                                view!!.showProductDetail(productEntity[0])
                            } else {
                                view!!.showMessageRes(R.string.pos_check_product_search_nothing)
                            }
                            // The query is re-enabled in every success branch, and the error path
                            // below re-enables it as well.
                            view!!.enableQuery()
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                            view!!.enableQuery()
                        }
                )
        addDisposable(disposable)
    }
}
