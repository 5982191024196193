/*
 * Runs product type loads and saves as Rx observables and reports the results to the attached
 * view. Each public operation wraps one blocking repository call in Observable.create and
 * registers the subscription with addDisposable. It then maps the outcome to view callbacks.
 * attachView must run before any operation, because that is where the repository is built from the
 * view's context.
 */
package com.ixsalia.kyanite.view.producttype.edit

import app.config2.ApiException
import app.util.ToastUtils

import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class ProductTypeEditPresenter : BasePresenter<ProductTypeEditView>() {
    private lateinit var productTypeEditRepository: ProductTypeEditRepository
    override fun attachView(view: ProductTypeEditView) {
        super.attachView(view)
        // lateinit, so calling create, update, delete or getProductType before attachView throws.
        productTypeEditRepository = LazyProductTypeEditRepository(view.getContext()!!)
    }

    /**
     * 创建商品类型
     * @param productTypeEntity ProductTypeEntity 商品类型
     */
    fun create(productTypeEntity: ProductTypeEntity) {
        performOperation(productTypeEntity, 0)
    }

    /**
     * 更新商品类型
     * @param productTypeEntity ProductTypeEntity 商品类型
     */
    fun update(productTypeEntity: ProductTypeEntity) {
        performOperation(productTypeEntity, 1)
    }

    /**
     * 删除商品类型
     * @param productTypeEntity ProductTypeEntity 商品类型
     */
    fun delete(productTypeEntity: ProductTypeEntity) {
        performOperation(productTypeEntity, 2)
    }

    /**
     * 操作商品类型
     * @param productTypeEntity ProductTypeEntity 商品类型
     * @param type Int 操作类型，可选值：0-新增；1-修改；2-删除
     */
    private fun performOperation(productTypeEntity: ProductTypeEntity, type: Int) {
        // The repository shows its own toasts and returns false on handled failures, so a false
        // result triggers no success callback here.
        addDisposable(
                Observable.create { emitter: ObservableEmitter<Boolean> ->
                    val result = productTypeEditRepository.saveProductType(productTypeEntity, type)
                    emitter.onNext(result)
                    emitter.onComplete()
                }.subscribeOnIoObserveOnMain().subscribe({
            if (it) {
                // The operation code chooses the callback. For example, update passes 1, which
                // leads to onUpdateSuccess with the update message.
                when (type) {
                    0 -> {
                        view!!.onCreateSuccess(R.string.submit_create_product_Type_success)
                    }
                    1 -> {
                        view!!.onUpdateSuccess(R.string.submit_update_product_Type_success)
                    }
                    2 -> {
                        view!!.onDeleteSuccess(R.string.submit_delete_product_Type_success)
                    }
                }
            }
        }, {
            it.printStackTrace()
            // An ApiException shows its own messages. Any other error shows the generic
            // submit-failure message.
            if (it is ApiException) {
                ToastUtils.showToast(it.messages)
            } else {
                view!!.showMessageRes(R.string.submit_fail)
            }
        }, {
            // Runs only after normal completion, following onNext, so the view re-enables its
            // buttons once the result has been handled.
            view!!.onComplete()
        }))
    }

    /**
     * 获取商品类型
     * @param typeId Long 类型ID
     */
    fun getProductType(typeId: Long) {
        // Loads have no completion handler, so onComplete is not called after them.
        addDisposable(
                Observable.create { emitter: ObservableEmitter<ProductTypeEntity> ->
                    val result = productTypeEditRepository.getProductType(typeId)
                    emitter.onNext(result)
                    emitter.onComplete()
                }.subscribeOnIoObserveOnMain().subscribe({
            // Delivers the entity, or the blank fallback the repository returns when loading
            // fails.
            view!!.showProductType(it)
        }, {
            it.printStackTrace()
            if (it is ApiException) {
                ToastUtils.showToast(it.messages)
            } else {
                view!!.showMessageRes(R.string.load_data_failed)
            }
        }))
    }
}
