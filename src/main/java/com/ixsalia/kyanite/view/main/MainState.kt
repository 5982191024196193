/*
 * MainActivity's presenter with no members of its own. It only fixes BasePresenter's view type to
 * BaseView.
 */
package com.ixsalia.kyanite.view.main

import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.base.BaseView

class MainState:BasePresenter<BaseView>()
