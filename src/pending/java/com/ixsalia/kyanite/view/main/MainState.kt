package com.ixsalia.kyanite.view.main

import com.ixsalia.kyanite.base.BasePresenter

/**
 * An empty presenter. MainActivity hands out its single instance from createPresenter.
 */
class MainState:BasePresenter<Any>()
