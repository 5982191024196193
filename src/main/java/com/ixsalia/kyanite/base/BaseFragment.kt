/*
 * Base for fragments that are paired with a presenter. In onCreateView the subclass builds its
 * layout through createView. A presenter is then created by reflection from the second type
 * argument, handed to setPresenter, and given the fragment as its view. onViewCreated runs
 * initView, initData and a lazy-load attempt, and lazy loading fires once, when the fragment has a
 * view and is marked visible, whichever comes last. Resume, pause and destroy pass disposable and
 * view handling to whatever createPresenter returns, and several lifecycle points reapply English
 * when the app setting asks for it.
 */
package com.ixsalia.kyanite.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.umeng.analytics.MobclickAgent
import config.AppConfig
import java.lang.reflect.ParameterizedType
import java.util.Locale

/**
 * Fragment基类
 */
abstract class BaseFragment<V : BaseView, T : BasePresenter<V>> : Fragment(), BaseView,
    View.OnClickListener {

    protected var rootView: View? = null
    private val tag = BaseUtils.getClassName(this)
    /** 是否已经加载过数据了，用于懒加载 */
    private var isDataLoaded: Boolean = false

    val columnCount = 8
    private val rowCount = 4
    private var pageIndex = 0
    private val initialState = 1
    private val retryLimit = 2


    fun getPageIndex() = pageIndex

    /**
     * 通过反射创建泛型参数（第index个）的实例，失败时返回null
     */
    fun <T> createTypeArgInstance(obj: Any, index: Int): T? {
        try {
            // This works only when the runtime class directly extends a parameterized type. For
            // class HomeFragment : BaseFragment<HomeView, HomePresenter>() the arguments are
            // [HomeView, HomePresenter], so index 1 yields HomePresenter, whose public no-argument
            // constructor is then called. A direct superclass without type arguments makes the
            // cast fail, which is caught and returns null.
            val type = (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index]
            return (type as Class<T>).newInstance()
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        } catch (e: java.lang.InstantiationException) {
            e.printStackTrace()
        }
        return null
    }

    fun inflateView(layoutId: Int, vararg root: ViewGroup): View {
        return BaseUtils.inflate(context, layoutId, *root)
    }

    protected abstract fun createPresenter(): T

    protected abstract fun setPresenter(presenter: T)

    protected abstract fun initData()

    protected abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        this.createPresenter().detachView()
        this.createPresenter().clearDisposables()
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions are cleared on every pause, and the container is ensured again on resume,
        // so work added while the fragment is in the foreground is disposed when it leaves.
        this.createPresenter().clearDisposables()

    }
    override fun onResume() {
        super.onResume()
        this.createPresenter().initDisposables()
        MobclickAgent.onPageStart("MainScreen")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // context is the overridden getContext, that is the hosting activity, so the activity's
        // resources get the English configuration; the context returned by updateLocale is not
        // used.
        if (AppConfig.getInstance().isEnglish()) {
            context?.let { BaseUtils.updateLocale(it, Locale.ENGLISH) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppConfig.getInstance().isEnglish()) {
            context?.let { BaseUtils.updateLocale(it, Locale.ENGLISH) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = this.createView(inflater, container, savedInstanceState)
        val presenter = this.createTypeArgInstance<T>(this, 1)
        // A null from reflection fails here with NullPointerException, so presenter classes need a
        // public no-argument constructor.
        this.setPresenter(presenter!!)
        // This cast is unchecked; the subclass must itself implement V.
        this.createPresenter().attachView(this as V)
        return view
    }

    protected abstract fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override fun onStart() {
        super.onStart()
        if (AppConfig.getInstance().isEnglish()) {
            context?.let { BaseUtils.updateLocale(it, Locale.ENGLISH) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initData, so data setup can rely on views being set up; lazy
        // loading comes last, on views and data already set up.
        this.initView()
        this.initData()
        tryLazyLoad(view)
    }

    /**
     * 尝试懒加载数据
     */
    protected fun tryLazyLoad(view: View?) {
        // When called from setUserVisibleHint before onCreateView, both are null and loading waits
        // for onViewCreated.
        val actualView = view ?: this.view
        if (!isDataLoaded && userVisibleHint && actualView != null) {
            // The flag is set before lazyLoad runs and nothing here resets it, so lazyLoad runs at
            // most once per fragment instance, even if the view is recreated.
            isDataLoaded = true
            this.lazyLoad()
        }
    }

    /**
     * 懒加载方法，子类重写此方法来实现懒加载
     */
    abstract fun lazyLoad()

    /**
     * 当用户可见性改变时调用
     */
    fun onUserVisibilityChanged(visible: Boolean) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        tryLazyLoad(null)
        onUserVisibilityChanged(isVisibleToUser)
    }

    override fun onClick(v: View) {
    }

    override fun getContext(): FragmentActivity? {
        return this.activity
    }


}
