/*
 * Callbacks a presenter uses on its view: messages by string resource or by text, a loading
 * indicator, and the hosting activity.
 */
package com.ixsalia.kyanite.base

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

/**
 * base interface view
 */
interface BaseView {
    fun showMessageRes(@StringRes message: Int)

    fun getContext(): FragmentActivity?

    fun showMessage(message: String)

    fun showLoading()

    fun hideLoading()

}
