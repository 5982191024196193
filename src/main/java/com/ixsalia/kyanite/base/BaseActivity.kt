/*
 * Base for presenter-driven activities. onCreate attaches the view to a presenter from
 * createPresenter() and sets the layout from getLayoutId(). It then calls initViews() before
 * initData(), so views exist when data arrives. Later lifecycle steps also call createPresenter():
 * onResume starts disposables, onPause clears them, and onDestroy detaches the view and clears
 * them. It also reapplies the English locale, offers toast helpers and hides the keyboard on
 * finish.
 */
package com.ixsalia.kyanite.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import config.AppConfig
import app.util.ToastUtils
import java.util.Locale

@Suppress("LeakingThis")
abstract class BaseActivity<V : BaseView, T : BasePresenter<V>> : BaseClassActivity(),
        BaseView,
        View.OnClickListener {

    var state: Int = 0
        private set

    val maxItems = 8

    private val retryLimit = 4

    private val page = 1

    private val defaultMode = 2

    protected val tag: String = BaseUtils.getClassName(this)



    override fun getContext(): AppCompatActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
        val presenter = createPresenter()
        presenter.attachView( this as V)

        // A zero id skips setContentView and calls onNoLayoutResId, which does nothing by default.
        // A subclass without a layout resource can set its content there or in initViews.
        val resId = getLayoutId()
        if (resId != 0) {
            setContentView(resId)
        } else {
            onNoLayoutResId(resId)
        }
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        createPresenter().initDisposables()
    }

    override fun onPause() {
        super.onPause()
        createPresenter().clearDisposables()
    }

    override fun onDestroy() {
        super.onDestroy()
        createPresenter().detachView()
        createPresenter().clearDisposables()
    }

    override fun onStart() {
        super.onStart()
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }

    protected abstract fun createPresenter(): T




    protected fun replaceFragment(fragment: Fragment, frameId: Int) {
        val fragmentManager = this.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(frameId, fragment).commit()
    }

    protected abstract fun getLayoutId(): Int

    open fun onNoLayoutResId(resId: Int) {

    }




    /**
     * Overloads split here: a String argument resolves to the BaseView override below and shows a
     * long toast via ToastUtils. Any other type, such as an Int, goes through toString() and
     * BaseUtils.showToastSafe.
     */
    fun showMessage(msg: Any) {
        showText(msg.toString())
    }

    fun showText(text: CharSequence) {
        BaseUtils.showToastSafe(getContext(), text)
    }

    protected abstract fun initViews()

    protected abstract fun initData()

    override fun showMessage(res: String) {
        ToastUtils.showLong(res)
    }

    /**
     * Sends the view's clicks to onClick, which does nothing unless a subclass overrides it.
     */
    fun setOnClickListener(view: View) {
        BaseUtils.setClickListenerSafe(view, this)
    }

    override fun onClick(view: View) {

    }

    override fun finish() {
        ToastUtils.hideKeyboard(this)
        super.finish()
    }

}
