/*
 * Callbacks the start-screen presenter uses to drive the splash dialog and navigation.
 */
package com.ixsalia.kyanite.view.startscreen

import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.LoginUserInfo

interface StartScreenView : BaseView {
    fun showLoadingDialog()
    fun dismissLoading()
    fun onLoginResult(user: LoginUserInfo?)
}
