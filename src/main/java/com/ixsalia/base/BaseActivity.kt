/*
 * Builds the presenter by reflection from the second type argument of the subclass's generic
 * superclass and attaches the activity to it as the view. After that, onCreate sets the layout and
 * calls initViews and then initData. The presenter's disposables follow the visible lifecycle:
 * initDisposables runs in onResume, and clearDisposables runs in onPause and again with detachView
 * in onDestroy. Analytics pause and resume are reported next to these calls. Errors and messages
 * that come through the view interface are shown as toasts.
 */
package com.ixsalia.base

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import app.util.ToastUtils

import com.umeng.analytics.MobclickAgent

import java.lang.reflect.ParameterizedType

import presenter.PresenterBase
import presenter.PresenterView
import presenter.ViewUtils

abstract class BaseActivity<V : PresenterView, T : PresenterBase<V>> : AppCompatActivity(), PresenterView, View.OnClickListener {
    val pageSize = 8
    protected val columnCount = 4
    protected val spacing = 1
    protected val maxRetry = 2
    private var mode: Int = 0
    protected val tag: String? = ViewUtils.classNameOf(this)

    /**
     * 如果没有设置布局
     */
    open fun onNoLayout(layoutId: Int) {

    }

    protected abstract fun getPresenter(): T
    protected abstract fun getLayoutId(): Int
    /**
     * Reads the generic superclass of o, takes the type argument at index, and creates it with its
     * no-argument constructor. For example, with index 1, a subclass of BaseActivity<MyView,
     * MyPresenter> gets a new MyPresenter. If the superclass is not parameterized, the cast fails
     * and null is returned, as it is for the other caught reflection errors.
     */
    fun <T> getInstance(o: Any, index: Int): T? {
        var t: T? = null
        try {
            val type = o.javaClass.genericSuperclass
            val modelClass = (type as ParameterizedType).actualTypeArguments[index] as Class<T>
            t = modelClass.newInstance()
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: java.lang.InstantiationException) {
            e.printStackTrace()
        }

        return t
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The concrete class must extend BaseActivity directly, with a presenter class that has a
        // public no-argument constructor. A null result throws here. The presenter has to be set
        // before any call to getPresenter.
        setPresenter(getInstance(this, 1)!!)
        getPresenter().attachView(this as V)
        var layoutId: Int = getLayoutId()
        // A layout id of 0 means no layout, and in that case the view setup is left to onNoLayout.
        if (layoutId != 0) {
            setContentView(layoutId)
        } else {
            onNoLayout(layoutId)
        }
        initViews()
        initData()
    }

    protected abstract fun setPresenter(presenter: T)

    protected abstract fun initViews()

    protected abstract fun initData();

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().detachView()
        getPresenter().clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        getPresenter().clearDisposables()
        MobclickAgent.onPause(this)
    }

    /**
     * 重写展示错误回调
     */
    override fun showError(res: String) {
        ToastUtils.showToast(res)
    }

    override fun showMessageRes(stringRes: Int) {
        ToastUtils.showToast(stringRes)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        getPresenter().initDisposables()
    }

    override fun onClick(v: View?) {}

    fun setOnClickListener(view: View) {
        ViewUtils.setOnClickListenerSafe(view, this)
    }

    fun getMode(): Int {
        return mode
    }

    companion object {

        /**
         * Runs once when the class is loaded and turns on vector drawables from resources before
         * any subclass instance is created.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
