package com.ixsalia.agate.video

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * A video screen: its content is the view getContentView makes (kept in mVideoView by the
 * screen), then initView sets it up.
 */
abstract class BaseActivity<T : View> : AppCompatActivity() {

    var mVideoView: T? = null

    abstract fun getContentView(): View?

    open fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        initView()
    }
}
