/*
 * Drives the product edit screen. Each public action turns on the loading state, runs one blocking
 * repository call inside Observable.create on the IO scheduler, and delivers the result to the
 * attached view on the main thread. attachView must run first because it builds the repository
 * from the view's context, and every subscription is registered with addDisposable. Barcode
 * lookups that match several products open a selection dialog that is built on first use and
 * reused on later scans. Loading is cleared in both the error and the completion handlers.
 */
package com.ixsalia.kyanite.view.product.productedit

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ToastUtils
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.BarcodeProductEntity
import com.ixsalia.kyanite.entity.ProductEntity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.BarcodeRepository
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import app.config2.ApiException
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.ArrayList

class ProductEditPresenter : BasePresenter<ProductEditView>() {
    /**
     * Stays null until the first scan with several matches, and is kept after that; while it is
     * null, textSelectAdapter is not initialised either.
     */
    private var barcodeDialog: MaterialDialog? = null
    private lateinit var textSelectAdapter: TextSelectAdapter<BarcodeProductEntity>
    /**
     * Set in attachView; any action called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productEditRepository: ProductEditDataSourceProxy

    override fun attachView(view: ProductEditView) {
        super.attachView(view)
        // Requires a non-null context from the attached view; the !! throws otherwise.
        productEditRepository = ProductEditDataSourceProxy(this.view?.getContext()!!)
    }

    private fun showBarcodeDialog(list: List<BarcodeProductEntity>) {
        // Adapter, list and dialog are built once; later calls only swap the data and show the
        // dialog again.
        if (barcodeDialog == null) {
            textSelectAdapter = TextSelectAdapter<BarcodeProductEntity>().apply {
                setLabelProvider(object : TextSelectAdapter.LabelProvider<BarcodeProductEntity> {
                    override fun getLabel(item: BarcodeProductEntity): String {
                        // The label is the unit, followed by the product name in parentheses when
                        // the name is non-empty; e.g. unit "box" and name "Tea" give "box(Tea)",
                        // while an empty name gives just "box".
                        return item.sProductUnit + if (TextUtils.isEmpty(item.sProductName)) "" else "(${item.sProductName})"
                    }
                })
            }
            // The list uses a vertical linear layout inside the dialog's custom view.
            val barcodeList = RecyclerView(view!!.getContext()!!).apply { layoutManager = LinearLayoutManager(view!!.getContext()!!); adapter = textSelectAdapter }
            barcodeDialog = MaterialDialog.Builder(view!!.getContext()!!)
                    .customView(barcodeList, false)
                    .title(R.string.pos_please_select)
                    .itemsGravity(GravityEnum.CENTER)
                    .build()
            barcodeList.overScrollMode = View.OVER_SCROLL_NEVER
            /**
             * 设置条目的点击监听
             */
            textSelectAdapter.run {
                // Picking a row passes that entry's unit, not its name, to the view and closes the
                // dialog.
                setOnItemClickListener { _, _, position: Int ->
                    view?.showScannedProductName(textSelectAdapter.data[position].sProductUnit)
                    barcodeDialog?.dismiss()
                }
            }
        }
        // Runs on every call, so the dialog always shows the matches from the latest scan.
        textSelectAdapter.setNewData(list)
        barcodeDialog?.show()

    }

    fun createProduct(productEntity: ProductEntity?) {
        view?.setLoading(true)

        // The ID is taken from the current epoch milliseconds before the call; a null entity stays
        // null and is still passed on.
        productEntity?.ID = System.currentTimeMillis()

        val products = Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(productEditRepository.createProduct(productEntity))
            emitter.onComplete()
        }

        // A true result shows success and calls onCreateSuccess; false only shows the failure
        // message.
        this.addDisposable(products.subscribeOnIoObserveOnMain().subscribe(
                { t: Boolean? ->
                    if (t!!) {
                        view!!.showMessageRes(R.string.pos_create_product_success)
                        view!!.onCreateSuccess()
                    } else view!!.showMessageRes(R.string.pos_create_product_fail)

                }, { throwable ->
            throwable.printStackTrace()
            view?.setLoading(false)
            if (throwable is ApiException) {
                // Only code 400005 shows the server's message; any other ApiException shows
                // nothing, while non-API errors show save_fail.
                if (throwable.code == 400005) {
                    ToastUtils.showToast(throwable.messages)
                }
            }else{
                view!!.showMessageRes(R.string.save_fail)
            }

        }) {
            // This runs only on completion. RxJava never calls onComplete after onError, so the
            // error handler clears the loading state itself.
            view?.setLoading(false)
        })
    }

    fun deleteProduct(productEntity: ProductEntity?) {
        view?.setLoading(true)

        // A null entity sends a null ID to the repository.
        val products = Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(productEditRepository.deleteProduct(productEntity?.ID))
            emitter.onComplete()
        }

        this.addDisposable(products.subscribeOnIoObserveOnMain().subscribe(
                { t: Boolean? ->
                    if (t!!) {
                        view!!.showMessageRes(R.string.pos_delete_product_success)
                        view!!.onDeleteSuccess()
                    } else view!!.showMessageRes(R.string.pos_delete_product_fail)

                }, { throwable ->
            throwable.printStackTrace()
            view?.setLoading(false)
            view!!.showMessageRes(R.string.pos_delete_product_fail)
        }) {
            view?.setLoading(false)
        })
    }

    /**
     * 加载指定商品并显示。
     *
     * @param productId 商品ID
     */
    fun loadProduct(productId: Long) {
        view?.setLoading(true)
        val products: Observable<ProductEntity> = Observable.create { emitter: ObservableEmitter<ProductEntity> ->
            emitter.onNext(productEditRepository.getProduct(productId))
            emitter.onComplete()
        }
        // On success the entity goes to showProduct; loading stays on until the completion handler
        // clears it.
        this.addDisposable(products.subscribeOnIoObserveOnMain().subscribe({ view!!.showProduct(it) }, { e: Throwable? ->
            e!!.printStackTrace()
            view?.setLoading(false)
            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
        }, {
            view?.setLoading(false)
        })
        )
    }

    fun loadProductTypes() {
        view?.setLoading(true)
        // Fetches only the first page of REQUEST_COUNT types (20); any types beyond that are not
        // loaded.
        val productTypes: Observable<ArrayList<ProductTypeEntity>> = Observable.create { emitter: ObservableEmitter<ArrayList<ProductTypeEntity>> ->
            emitter.onNext(productEditRepository.getProductTypes(REQUEST_COUNT, 0))
            emitter.onComplete()
        }
        this.addDisposable(productTypes.subscribeOnIoObserveOnMain().subscribe({ t: ArrayList<ProductTypeEntity> -> view!!.showProductTypes(t) }, { e: Throwable? ->
            e!!.printStackTrace()
            view?.setLoading(false)
            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
        }, {
            view?.setLoading(false)
        }))
    }

    /**
     * 把条码-商品中间记录表中的记录条码列表以及转换成商品列表
     * 如果返回的商品记录大于1则弹出提示框，提示选择具体使用的哪一件商品
     * 否则直接调用[ProductEditView.showScannedProductName]
     */
    fun queryBarcode(barcode: String) {
        // More than one match opens the chooser, exactly one goes straight to the view, and an
        // empty list does nothing.
        view?.setLoading(true)
        // Lookup errors are printed and clear the loading state; the user sees no message.
        this.addDisposable(BarcodeRepository.fetchProducts(barcode).subscribeOnIoObserveOnMain().subscribe({ t: List<BarcodeProductEntity>? ->
            if (t!!.size > 1)
                showBarcodeDialog(t)
            else if (t.isNotEmpty())
                view?.showScannedProductName(t[0].sProductUnit)
        }, { obj: Throwable -> obj.printStackTrace(); view?.setLoading(false) }, {
            view?.setLoading(false)
        }))
    }

    fun updateProduct(productEntity: ProductEntity?) {
        view?.setLoading(true)
        // Emits exactly one Boolean, then completes, so after a call that returns normally the
        // completion handler runs and clears loading.
        val products = Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(productEditRepository.updateProduct(productEntity))
            emitter.onComplete()
        }

        this.addDisposable(products.subscribeOnIoObserveOnMain().subscribe(
                { t: Boolean? ->
                    if (t!!) {
                        view!!.showMessageRes(R.string.pos_update_product_success)
                        view!!.onSaveSuccess()
                    } else view!!.showMessageRes(R.string.pos_update_product_fail)
                }, { throwable ->
            throwable.printStackTrace()
            view?.setLoading(false)
            if (throwable is ApiException) {
                // Same error split as createProduct, except that non-API errors show the update
                // failure message.
                if (throwable.code == 400005) {
                    ToastUtils.showToast(throwable.messages)
                }
            }else{
                view!!.showMessageRes(R.string.pos_update_product_fail)
            }
        }) {
            view?.setLoading(false)
        })
    }

    companion object {
        /**
         * Page size for loadProductTypes.
         */
        private const val REQUEST_COUNT = 20
    }
}
