/*
 * Builds color presenters wrapped in ColorDataSourceProxy, all publishing to one relay that the
 * factory creates lazily on first access and keeps.
 */
package com.ixsalia.kyanite.view.product.color

import android.content.Context
import com.jakewharton.rxrelay2.PublishRelay
import com.ixsalia.product.models.HandlerMessage

class ColorPresenterFactory(private val context: Context) {
    val message: PublishRelay<HandlerMessage> by lazy { PublishRelay.create<HandlerMessage>() }

    fun createPresenter(): ColorDataSourceProxy {
        return ColorDataSourceProxy(ColorPresenter(context, message))
    }
}
