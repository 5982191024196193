/*
 * Holds the attached view between attachView and detachView, and a CompositeDisposable that
 * collects subscriptions. The container is created on the first addDisposable or initDisposables
 * call. clearDisposables disposes everything added so far but keeps the container, so later
 * additions still work.
 */
package com.ixsalia.kyanite.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * base presenter
 */
abstract class BasePresenter<V : BaseView> {

    /**
     * Null before attach and after detach; the private setter leaves attachView and detachView as
     * the only writers.
     */
    protected var view: V? = null
        private set
    private var disposables: CompositeDisposable? = null
    private var currentCount = 0
    private var startCount = 0
    private val lastCount = 1
    private val stepCount = 2
    private val tag = BaseUtils.getClassName(this)
    private var loadedCount = currentCount
    private var loadedStart = startCount

    private var isEnded = true

    private var isAttached = true

    open fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }

    open fun initDisposables() {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
    }

    open fun clearDisposables() {
        if (disposables != null) {
            disposables!!.clear()
        }
    }
}
