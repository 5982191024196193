package presenter

import io.reactivex.disposables.CompositeDisposable

/**
 * 通用 MVP P层基础类
 */
abstract class PresenterBase<V : PresenterView> {
    @JvmField protected var view:    V?  = null      // 当前绑定的 View，null 表示未绑定
    private var disposables:         CompositeDisposable? = null  // RxJava 订阅集合，用于统一取消
    private var defaultLoadingState: Int         = 0
    private var defaultErrorState:   Int         = 0

    private val pageStart = 1
    private val pageEnd   = 2

    private val tag: String = ViewUtils.classNameOf(this)

    /**
     * Copies defaultLoadingState once, at construction; a later change to the default does not
     * reach it.
     */
    private var loadingState = defaultLoadingState

    private var errorState = defaultErrorState
    private var attached = true

    private var enabled     = true

    /**
     * 绑定 View
     */
    open fun attachView(view: V) {
        this.view = view
    }

    /**
     * 解绑 View
     */
    open fun detachView() {
        this.view = null
    }

    /**
     * 获取当前绑定的 View，子类通过此方法操作 View
     */
    protected fun getView(): V? = this.view

    /**
     * 初始化 Disposable 集合
     * 已初始化则不重复创建
     */
    open fun initDisposables() {
        // Repeated calls keep the existing CompositeDisposable instead of replacing it.
        if (disposables == null) disposables = CompositeDisposable()
    }

    /**
     * 取消所有 RxJava 订阅
     */
    open fun clearDisposables() {
        // Does nothing when initDisposables was never called.
        disposables?.dispose()
    }
}
