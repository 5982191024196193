/*
 * Shows a stock summary of product kinds, total stock quantity, stock cost and retail value, above
 * a four-column grid of shortcuts that each open an activity. createView inflates the layout and
 * looks up the views. initView wires the menu adapter and the pull-to-refresh header, whose
 * listener calls the presenter's loadData. Each onResume starts a refresh, so the totals reload
 * whenever the screen returns. The presenter answers with showProductStock for the data and
 * hideLoading to end the refresh.
 */
package com.ixsalia.kyanite.view.main.mainstock

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseFragment
import com.ixsalia.kyanite.entity.MainProductStockEntity
import com.ixsalia.kyanite.view.product.clothsize.clothsizeselect.ClothSizeActivity
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity
import com.ixsalia.kyanite.view.productstockinventory.ProductStockInventoryActivity
import com.ixsalia.kyanite.view.productstockmanage.ClothProductStockManageActivity
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import menu.MenuItem2
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import app.util.ToastUtils

class MainStockFragment : BaseFragment<MainStockView, MainStockPresenter>(), MainStockView {
    companion object {
    }

    private var totalProductCountView: TextView? = null  // 商品种类数量(商品个数)
    private var totalProductStockCountView: TextView? = null // 库存总量
    private var totalProductStockAmountView: TextView? = null // 库存成本
    private var totalProductSaleAmountView: TextView? = null // 库存零售价
    private var topMenuView: RecyclerView? = null
    private var refreshLayout: TwinklingRefreshLayout? = null
    /**
     * Held here and returned by createPresenter; setPresenter can swap it, and later refreshes
     * then use the new instance.
     */
    private var presenter = MainStockPresenter()


    /**
     * 初始化数据
     */
    override fun initData() {
    }

    /**
     * 初始化控件
     */
    override fun initView() {
        // Relies on createView having already found topMenuView and refreshLayout; if either is
        // still null, the safe calls below silently skip the setup.
        val topMenuAdapter = MainTopMenuAdapter()
        topMenuView?.adapter = topMenuAdapter
        topMenuView?.layoutManager =
            GridLayoutManager(context, 4)
        val menus = arrayListOf<MenuItem2>()
        menus.add(MenuItem2(ClothProductListActivity::class.java, getString(R.string.menu_product), R.drawable.ic_product))
        menus.add(MenuItem2(ClothSizeActivity::class.java, getString(R.string.menu_product_type), R.drawable.ic_product_type))
        menus.add(MenuItem2(ProductStockInventoryActivity::class.java, getString(R.string.menu_product_stock_inventory), R.drawable.ic_stock_manage))
        menus.add(MenuItem2(ClothProductStockManageActivity::class.java, getString(R.string.menu_product_stock_in_out), R.drawable.ic_stock_in))

        topMenuAdapter.addData(menus)
        // The click handler reads the item back by position and casts it, so it depends on the
        // adapter holding only MenuItem2 entries like these.
        topMenuAdapter.setOnItemClickListener(::onMenuItemClick)

        // 配置刷新头
        val headerView = SinaRefreshView(activity)
        refreshLayout?.setHeaderView(headerView)
        // Only pull-down refresh is used: floating and overscroll refresh are off and load-more is
        // disabled.
        refreshLayout?.setFloatRefresh(false)
        refreshLayout?.setOverScrollRefreshShow(false)
        refreshLayout?.setEnableLoadmore(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                createPresenter().loadData()
            }
        })
    }


    /**
     * 懒加载
     */
    override fun lazyLoad() {
    }

    override fun showMessageRes(id: Int) {
        ToastUtils.showToast(id)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (rootView == null) {
            // Inflated once and cached in rootView; later calls reuse it, but the lookups below
            // run every time to rebind the fields.
            rootView = inflateView(R.layout.fragment_main_stock, container!!)
        }
        totalProductCountView = rootView?.findViewById(R.id.tvTotalProductCount)
        totalProductStockCountView = rootView?.findViewById(R.id.tvTotalProductStockCount)
        totalProductStockAmountView = rootView?.findViewById(R.id.tvTotalProductStockAmount)
        totalProductSaleAmountView = rootView?.findViewById(R.id.tvTotalProductSaleAmount)

        topMenuView = rootView?.findViewById(R.id.top_menu)
        refreshLayout = rootView?.findViewById(R.id.mainStockRefresh)
        return rootView!!
    }

    override fun createPresenter(): MainStockPresenter {
        return presenter
    }

    private fun onMenuItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = adapter.data[i] as MenuItem2
        startActivity(Intent(context, item.activityClass))
    }

    /**
     * Ends any running refresh when leaving the screen; onResume starts a fresh one.
     */
    override fun onPause() {
        refreshLayout?.finishRefreshing()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Starting the refresh fires the listener set in initView, which reloads the totals from
        // the server.
        refreshLayout?.startRefresh()
    }


    override fun showProductStock(stock: MainProductStockEntity) {
        totalProductCountView?.text = ToastUtils.formatNumber(stock.singleGoodsAmount)  // 商品种类数量
        // A null stock amount shows 0.000, so the text keeps the same three-decimal form as a real
        // value.
        totalProductStockCountView?.text = stock.stockAmount?.let { ToastUtils.formatDecimal(it, 3) } ?: "0.000" // 库存总量
        // 权限控制
        val shouldShowTotalCostPrice = App.application.loginUserInfo?.isOnline!!
        // Stock cost is shown only when the logged-in user's isOnline flag is true; otherwise the
        // field shows the no-permission text, or empty text if the fragment has no context.
        if (shouldShowTotalCostPrice) {
            totalProductStockAmountView?.text = ToastUtils.formatNumber(stock.stockTotalCostPrice)  // 库存成本
        } else {
            totalProductStockAmountView?.text = context?.getString(R.string.pos_no_permission) ?: ""
        }
        totalProductSaleAmountView?.text = ToastUtils.formatNumber(stock.stockTotalSalePrice)   // 库存零售价
    }

    override fun setPresenter(presenter: MainStockPresenter) {
        this.presenter = presenter
    }

    /**
     * Called by the presenter on completion or failure, it ends the pull-to-refresh animation,
     * which serves as the loading indicator, so showLoading has nothing to do.
     */
    override fun hideLoading() {
        refreshLayout?.finishRefreshing()
    }

    override fun showMessage(message: String) = ToastUtils.showToast(message)

    override fun showLoading() {}
}
