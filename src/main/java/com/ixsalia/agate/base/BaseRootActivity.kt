/*
 * Base activity that runs a fixed setup chain whenever a layout is set: the shared toolbar and
 * immersion bar first, then the subclass's views, listeners and page data. It also shows and hides
 * one waiting dialog around requests. It exposes an activity lifecycle stream for binding Rx
 * subscriptions. A splash screen that is recreated from saved state restarts the app instead of
 * resuming.
 */
package com.ixsalia.agate.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import com.ixsalia.agate.R
import com.ixsalia.agate.ui.dialog.WaitingDialog
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.navi.NaviLifecycle
import io.reactivex.Observable

abstract class BaseRootActivity : RxAppCompatActivity(), View.OnClickListener, ILoading, IView<ActivityEvent> {

    val context by lazy { this }

    private val lifecycleProvider: LifecycleProvider<ActivityEvent> by lazy { NaviLifecycle.createActivityLifecycleProvider(this) }

    private val loadingDialog: WaitingDialog by lazy { WaitingDialog(this) }

    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Runs after setContentView, so a restored splash has already run its views, listeners and
        // loadPageData before it finishes.
        relaunchIfSplashRestored(savedInstanceState)
    }

    /**
     * Final so subclasses cannot skip the chain; every call with a layout id reruns all four
     * steps, including loadPageData.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initCommonViews()
        initViews()
        setListeners()
        loadPageData()
    }

    private fun initCommonViews() {
        val toolbar = findViewById<Toolbar>(R.id.lyToolbar)
        // With no view of that id in the layout, no action bar is set from it.
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (isImmersionBarEnabled()) {
            // The title bar offset is applied only when the layout has the toolbar.
            toolbar?.let { com.gyf.immersionbar.ImmersionBar.setTitleBar(this, it) }
            initImmersionBar()
        }
    }

    open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    open fun initImmersionBar() {

    }

    abstract fun initViews()

    open fun setListeners() {

    }

    open fun loadPageData() {

    }

    override fun onClick(v: View?) {

    }

    override fun showRequestLoading() {
        loadingDialog.show()
    }

    override fun hideRequestLoading() {
        loadingDialog.dismiss()
    }

    override fun lifecycle(): Observable<ActivityEvent> {
        return lifecycleProvider.lifecycle()
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        return lifecycleProvider.bindUntilEvent(event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        return lifecycleProvider.bindToLifecycle()
    }

    /**
     * 启动页从保存的状态恢复时，重新启动应用
     */
    private fun relaunchIfSplashRestored(savedInstanceState: Bundle?) {
        // Saved state is non-null only when the system recreates the activity, so a fresh launch
        // proceeds normally.
        if (isSplashActivity() && savedInstanceState != null) {
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchIntent)
            finish()
        }
    }

    /**
     * Subclasses return true to opt into the restart in relaunchIfSplashRestored.
     */
    protected open fun isSplashActivity(): Boolean {
        return false
    }
}
