package com.ixsalia.agate.base

/**
 * A screen that shows a waiting indicator while a request runs.
 */
interface ILoading {
    fun showRequestLoading()

    fun hideRequestLoading()
}
