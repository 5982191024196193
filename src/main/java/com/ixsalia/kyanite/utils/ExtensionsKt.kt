package com.ixsalia.kyanite.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Runs the upstream work in the background and delivers results on the main thread
fun <T> Observable<T>.subscribeOnMain(): Observable<T> {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
