/*
 * Presenter for the home screen, taking all behavior from BasePresenter.
 */
package com.ixsalia.kyanite.view.main.home.home

import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.base.BaseView

internal class HomePresenter : BasePresenter<BaseView>()
