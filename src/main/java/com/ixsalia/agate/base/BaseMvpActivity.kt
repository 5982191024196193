/*
 * Gives an activity a presenter created on first use; onDestroy creates it if still unused, then
 * destroys it.
 */
package com.ixsalia.agate.base

abstract class BaseMvpActivity<P : BasePresenter2<*>> : BaseRootActivity() {

    val mPresenter: P by lazy { createPresenter() }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    protected abstract fun createPresenter(): P
}
