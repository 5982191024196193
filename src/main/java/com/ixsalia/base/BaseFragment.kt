/*
 * Creates the presenter by reflection in the same way as the activity base, but does it in
 * onCreateView after the subclass has built the view. initViews and initData run in onViewCreated.
 * loadData runs at most once, through lazyLoad, once the fragment has a view and its user-visible
 * hint is true, whichever of onViewCreated or setUserVisibleHint happens last. Disposables start
 * in onResume and are cleared in onPause and in onDestroy, where the view is also detached.
 */
package com.ixsalia.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.umeng.analytics.MobclickAgent

import java.lang.reflect.ParameterizedType

import presenter.PresenterBase
import presenter.PresenterView
import presenter.ViewUtils

abstract class BaseFragment<V : PresenterView, T : PresenterBase<V>> : Fragment(), PresenterView, View.OnClickListener {
    protected val pageSize = 8
    protected val columnCount = 4
    protected val spacing = 1
    protected val maxRetry = 2

    private val tag: String? = ViewUtils.classNameOf(this)
    /**
     * Set on the first load and never cleared in this class, so loadData runs at most once for
     * each fragment instance.
     */
    private var dataLoaded: Boolean = false

    /**
     * Narrows getContext to the hosting FragmentActivity. It is null while the fragment is not
     * attached.
     */
    override fun getContext(): FragmentActivity? = activity
    protected abstract fun setPresenter(presenter: T)
    protected abstract fun getPresenter(): T
    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    protected abstract fun initViews()
    protected abstract fun initData()
    abstract fun loadData()

    /**
     * Uses the same reflective creation as the activity: index 1 selects the presenter type from
     * this class's generic superclass, and any caught reflection failure returns null.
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

    protected fun lazyLoad(view: View?) {
        var viewVar = view
        // When no view is given, falls back to getView(), which is null before onCreateView
        // returns and after the view is destroyed.
        if (viewVar == null) {
            viewVar = getView()
        }
        // All three checks must pass. For example, a hidden page with a view waits until its hint
        // turns true, and then loads once.
        if (!dataLoaded && getUserVisibleHint() && viewVar != null) {
            dataLoaded = true
            loadData()
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, container, savedInstanceState)
        // A presenter is created and attached on every onCreateView call, so a recreated view gets
        // a new presenter.
        setPresenter(getInstance(this, 1)!!)
        getPresenter().attachView(this as V)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().detachView()
        getPresenter().clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        getPresenter().clearDisposables()
    }

    override fun onResume() {
        super.onResume()
        getPresenter().initDisposables()
        // Every subclass reports the same fixed page name to analytics.
        MobclickAgent.onPageStart("MainScreen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
        // Handles a fragment that is already visible when its view is created, once its views
        // and data are set up.
        lazyLoad(view)
    }

    override fun onClick(v: View) {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before onCreateView. getView() is then null, and loading waits for
        // onViewCreated.
        lazyLoad(null)
        onVisibilityChanged(isVisibleToUser)
    }
}
