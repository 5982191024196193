package com.ixsalia.agate.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment with a presenter (made on first use by createPresenter): it inflates
 * getLayoutResId(), then runs initViews and loadPageData; the presenter goes with the fragment.
 */
abstract class BaseMvpFragment<P : BasePresenter2<*>> : Fragment() {

    private val presenterHolder = lazy { createPresenter() }

    protected val presenter: P
        get() = presenterHolder.value

    protected abstract fun createPresenter(): P

    abstract fun getLayoutResId(): Int

    abstract fun initViews(rootView: View)

    open fun loadPageData() {
    }

    open fun isActive(): Boolean = isAdded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadPageData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenterHolder.isInitialized()) {
            presenter.onDestroy()
        }
    }
}
