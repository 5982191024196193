/*
 * Builds the home screen and loads one remote config value. createView inflates the layout only if
 * no root view exists yet, then looks up the child views. initView relies on those views being
 * found, and it sets mainTopMenuAdapter before bindListeners reads it. initView fills a
 * four-column menu whose items carry permission flags from the logged-in user, starts the news
 * fetch and hides the turnover and online-pay entries unless the user has the admin role. initData
 * requests a config over HTTP and stores the costPriceMode field from the response in the app's
 * data manager.
 */
package com.ixsalia.kyanite.view.main.home.home

import account.binding.AccountBinding
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseFragment
import com.ixsalia.kyanite.base.BaseView
import app.util.ToastUtils
import com.ixsalia.kyanite.onlinepay.BindOnlinepayActivity
import com.ixsalia.kyanite.onlinepay.OnlinePaymentActivity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.kyanite.view.main.AllModulesActivity
import com.ixsalia.kyanite.view.news.NewsListActivity
import com.ixsalia.kyanite.view.product.importproduct.ImportProductActivity
import com.ixsalia.kyanite.view.productstockinventory.ProductStockInventoryActivity
import com.ixsalia.kyanite.view.productstockmanage.ClothProductStockManageActivity
import com.ixsalia.kyanite.view.producttype.list.ProductTypeActivity
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import app.config2.ApiConfig
import http.ApiResponse
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import menu.MenuItem2
import news.NewsLoader
import org.json.JSONObject
import permission.AccountPermissions

/**
 * 首页
 *
 */
internal class HomeFragment : BaseFragment<BaseView, HomePresenter>() {
    /**
     * 顶部菜单
     */
    private lateinit var mainTopMenuAdapter: MainTopMenuAdapter
    /**
     * These views are null until createView looks them up, so every later use goes through a safe
     * call.
     */
    private var titleBar: CommonTitleBar? = null
    private var menuRecyclerView: RecyclerView? = null
    private var turnoverView: View? = null
    private var onlinePayView: View? = null
    private var news: View? = null
    /**
     * Readable from outside but only assigned in createView.
     */
    var newsTextView: TextView? = null
        private set

    /**
     * A default instance exists from construction; setPresenter replaces it, and createPresenter
     * returns whichever instance is current.
     */
    private var mPresenter = HomePresenter()
    override fun setPresenter(presenter: HomePresenter) {
        mPresenter = presenter
    }

    override fun createPresenter(): HomePresenter {
        return mPresenter
    }

    override fun showMessageRes(message: Int) = ToastUtils.showToast(message)

    override fun showMessage(message: String) = ToastUtils.showToast(message)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun lazyLoad() {

    }

    override fun initData() {
        fetchLqkResponse()
    }

    /**
     * The request emits a single response, then completes. An exception thrown inside
     * loadConfigObservable reaches the error callback instead.
     */
    fun fetchLqkResponse() {
        Observable.create<ApiResponse> { e -> loadConfigObservable(e) }
            .subscribeOnIoObserveOnMain().subscribe(
            { o -> dispatchConfigSuccess(::onConfigSuccess, o) },
            { o -> dispatchConfigError(::onConfigError, o) },
            { onConfigComplete() })
    }

    /**
     * The request is sent with parameters built from an empty map, and the call returns its result
     * directly. That result is emitted once before completing.
     */
    private fun loadConfigObservable(e: ObservableEmitter<ApiResponse>) {
        val params = HttpClient2.apiClient.buildParams(HashMap<String, Any>())
        val responseStr = HttpClient2.apiClient.request(params, ApiConfig.vipGetLqkConfigUrl, 1)
        e.onNext(responseStr)
        e.onComplete()
    }

    /**
     * This passes the untyped value straight through, so onConfigSuccess must cast it back to
     * ApiResponse.
     */
    private fun dispatchConfigSuccess(callback: (Any?) -> Unit, data: Any?) {
        callback(data)
    }

    /**
     * On success the message is parsed as a JSON object. For example, a message of
     * {"costPriceMode":1} stores 1. A failed response is only logged, leaving the stored mode
     * unchanged. A message without that key makes getInt throw.
     */
    private fun onConfigSuccess(data: Any?) {
        val response = data as ApiResponse
        if (response.isSuccess) {
            Log.e("getLqkConfig", response.message)
            val costPriceMode = JSONObject(response.message).getInt("costPriceMode")

            App.application.dataManager.setCostPriceMode(costPriceMode)
        } else {
            Log.e("getLqkConfig", response.message)
        }
    }

    private fun dispatchConfigError(callback: (Any?) -> Unit, throwable: Any?) {
        callback(throwable)
    }

    /**
     * Errors are only printed, and the cost price mode keeps its previous value.
     */
    private fun onConfigError(throwable: Any?) {
        (throwable as Throwable).printStackTrace()
    }

    private fun onConfigComplete() {
    }

    /**
     * A root view that already exists is reused rather than inflated again, but the lookups below
     * run on every call. The !! on container throws when no parent is given.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (rootView == null) rootView = inflateView(R.layout.fragment_home, container!!)
        titleBar = rootView?.findViewById(R.id.main_title_bar)
        menuRecyclerView = rootView?.findViewById(R.id.top_menu)
        turnoverView = rootView?.findViewById(R.id.tv_increase_turnover)
        onlinePayView = rootView?.findViewById(R.id.ll_online_pay)
        news = rootView?.findViewById(R.id.rl_news)
        newsTextView = rootView?.findViewById(R.id.tv_news)
        return rootView!!
    }


    /**
     * The !! throws when no user is logged in. In the menu, product and product-type items are
     * gated by isAdmin, stock in/out and inventory by isManager, and the all-modules item passes
     * no flag.
     */
    protected override fun initView() {
        val isAdmin = App.application.loginUserInfo?.isAdmin()!!
        val isManager = App.application.loginUserInfo?.isManager()!!

        titleBar?.centerTextView?.text = App.application.loginUserInfo?.userName


        //初始化菜单列表
        mainTopMenuAdapter = MainTopMenuAdapter()
        menuRecyclerView?.adapter = mainTopMenuAdapter
        // With four columns, the five items fill one row and put the last item alone on a second
        // row.
        menuRecyclerView?.layoutManager = GridLayoutManager(context, 4)

        with(mainTopMenuAdapter) {
            val menuList = mutableListOf<MenuItem2>()
            menuList.add(MenuItem2(
                ImportProductActivity::class.java,
                getString(R.string.main_menu_title_product),
                R.drawable.ic_product,
                isAdmin
            ))
            menuList.add(MenuItem2(
                ProductTypeActivity::class.java,
                getString(R.string.product_edit_type_name),
                R.drawable.ic_product_type,
                isAdmin
            ))
            menuList.add(MenuItem2(
                ClothProductStockManageActivity::class.java,
                getString(R.string.menu_product_stock_in_out),
                R.drawable.ic_stock_in,
                isManager
            ))
            menuList.add(MenuItem2(
                ProductStockInventoryActivity::class.java,
                getString(R.string.main_menu_title_inventory),
                R.drawable.ic_stock_manage,
                isManager
            ))
            menuList.add(MenuItem2(
                AllModulesActivity::class.java,
                getString(R.string.main_menu_title_all),
                R.drawable.ic_menu_all
            ))

            addData(menuList)
        }

        fetchNews()
        // This must follow the adapter assignment above, because bindListeners reads the lateinit
        // adapter.
        bindListeners()
        AccountBinding.refreshAccountBinding()
        BluetoothPrinterManager.openBluetoothPrinterDiscoverySession()
        // 仅指定角色显示提升营业额和在线支付入口
        val isOwner = App.application.loginUserInfo?.userRole == AccountPermissions.getAdminRole()
        turnoverView?.visibility = if (isOwner) View.VISIBLE else View.GONE
        onlinePayView?.visibility = if (isOwner) View.VISIBLE else View.GONE
    }


    /**
     *
     * 获取新闻
     */
    private fun fetchNews() {
        NewsLoader(object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // The news text is saved before the activity check, so it is stored even if the
                // screen has already closed.
                val news = msg.obj as String
                //存储新闻内容
                App.application.dataManager.setLastNews(news)
                if (activity == null || activity!!.isFinishing) return
                // An empty string hides the news row, and non-empty text shows the row with that
                // text.
                if (news.isNotEmpty()) {
                    getNews()?.visibility = View.VISIBLE
                    newsTextView?.text = news
                } else {
                    getNews()?.visibility = View.GONE
                }
            }
        }).fetchNewest()
    }

    private fun bindListeners() {
        // A permitted item opens its activity class; otherwise a no-permission toast is shown.
        mainTopMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val menuItem = adapter.data[position] as MenuItem2
            if (menuItem.isPermitted) {
                startActivity(Intent(context, menuItem.activityClass))
            } else {
                Toast.makeText(context, getString(R.string.pos_no_permission), Toast.LENGTH_SHORT).show()
            }
        }
        news?.setOnClickListener { view -> startActivity(Intent(context, NewsListActivity::class.java)) }
        // The preference is read only when listeners are bound. An empty value sends the
        // online-pay entry to the binding screen, and the target stays fixed until bindListeners
        // runs again.
        val onlinePayKey = RootApplication.getIxsaliaPreferenceManager().wechatPayAccountBinding
        if (onlinePayKey.isEmpty()) {
            onlinePayView?.setOnClickListener { view -> startActivity(Intent(context, BindOnlinepayActivity::class.java)) }
        } else {
            onlinePayView?.setOnClickListener { view -> startActivity(Intent(context, OnlinePaymentActivity::class.java)) }
        }
    }

    /**
     * Returns the news row view, which is null before createView has run.
     */
    fun getNews(): View? {
        return news
    }

    companion object
}
