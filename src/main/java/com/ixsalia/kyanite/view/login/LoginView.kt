package com.ixsalia.kyanite.view.login

import com.ixsalia.kyanite.base.BaseView

/**
 * Callbacks the login presenter drives; showLoading2 and hideLoading2 swap the spinner and the
 * login button.
 */
interface LoginView : BaseView {

    fun showLoading2()
    fun hideLoading2()
    fun onLoginSuccess()
    fun showLoginError(msg: String)
}
