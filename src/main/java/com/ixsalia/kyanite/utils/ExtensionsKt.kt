/*
 * Small helpers for starting activities, for moving Observable work between background and main
 * threads, and for setting click listeners with a lambda.
 */
package com.ixsalia.kyanite.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Runs the upstream work in the background and delivers results on the main thread
fun <T> Observable<T>.subscribeOnIoObserveOnMain(): Observable<T> {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun startActivity(activity: Activity, activityClass: Class<out Activity>) {
    activity.startActivity(Intent(activity, activityClass))
}

fun startActivityWithIntent(activity: Activity, activityClass: Class<out Activity>, newIntent: Intent) {
    // setClass replaces any component already set on the caller's intent and changes that object
    // itself, while its extras are kept.
    newIntent.setClass(activity, activityClass)
    activity.startActivity(newIntent)
}

/**
 * The result comes back to the activity's onActivityResult with this requestCode.
 */
fun startActivityForResult(activity: Activity, activityClass: Class<out Activity>, requestCode: Int) {
    activity.startActivityForResult(Intent(activity, activityClass), requestCode)
}

fun startActivityWithIntentForResult(
    activity: Activity,
    activityClass: Class<out Activity>,
    newIntent: Intent,
    requestCode: Int
) {
    newIntent.setClass(activity, activityClass)
    activity.startActivityForResult(newIntent, requestCode)
}

fun View.setOnSingleClickListener(l: (v: View) -> Unit) {
    // Each click is passed to l as it comes, and nothing here filters repeated clicks.
    setOnClickListener { l(it) }
}
