package com.ixsalia.kyanite.view.login

import com.ixsalia.kyanite.base.BaseView

/**
 * Callbacks the login presenter drives; showLoginProgress and hideLoginProgress swap the spinner and the
 * login button.
 */
interface LoginView : BaseView {

    fun showLoginProgress()
    fun hideLoginProgress()
    fun onLoginSuccess()
    fun showLoginError(msg: String)
}
