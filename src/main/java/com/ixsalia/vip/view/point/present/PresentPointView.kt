/*
 * Callbacks the point-change presenter uses to switch the loading state and show success.
 */
package com.ixsalia.vip.view.point.present

import presenter.PresenterView

interface PresentPointView : PresenterView {
    fun showLoading()
    fun hideLoading()
    fun showResult()
}
