package com.ixsalia.kyanite.view.product.color

import android.content.Context
import com.jakewharton.rxrelay2.c_2
import com.ixsalia.product.models.HandlerMessage

class ColorPresenterFactory(private val context: Context) {
    /**
     * Created once on first use and shared by every presenter this factory makes.
     */
    val message: c_2<HandlerMessage> by lazy { c_2.I<HandlerMessage>() }

    fun createPresenter(): ColorPresenterProxy {
        // Each call makes a new presenter, but all of them post to the same message.
        return ColorPresenterProxy(ColorPresenter(context, message))
    }
}
