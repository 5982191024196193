package com.ixsalia.kyanite.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import g9.k_2

// Runs the upstream work in the background and delivers results on the main thread
fun <T> k_2<T>.subscribeOnMain(): k_2<T> {
    return this.D(z9.a_2.b()).t(j9.a_2.a())
}

fun startActivity(param: Activity, java: Class<out Activity>) {
    param.startActivity(Intent(param, java))
}

/**
 * setClass replaces any component the intent already named, while its extras and flags are kept.
 */
fun startActivityWithIntent(param: Activity, java: Class<out Activity>, newIntent: Intent) {
    newIntent.setClass(param, java)
    param.startActivity(newIntent)
}

fun startActivityForResult(param: Activity, java: Class<out Activity>, requestCode: Int) {
    param.startActivityForResult(Intent(param, java), requestCode)
}

fun startActivityWithIntentForResult(
    param: Activity,
    java: Class<out Activity>,
    newIntent: Intent,
    requestCode: Int
) {
    newIntent.setClass(param, java)
    param.startActivityForResult(newIntent, requestCode)
}

/**
 * Every click is passed straight to l. No time window is applied here.
 */
fun View.setOnSingleClickListener(l: (v: View) -> Unit) {
    setOnClickListener { l(it) }
}
