/*
 * Shows a paged, pull-to-refresh list of product types and sends user actions to the presenter and
 * the edit screen. initViews binds the views, the adapter and the refresh listeners. onResume
 * starts a refresh, which asks the presenter for page zero, and pulling up asks for the next page.
 * The presenter answers through the ProductTypeView callbacks: showProductTypes replaces the
 * adapter data, appendProductTypes adds to it, setNoMoreData switches load-more, and showLoading
 * and hideLoading end the load-more and refresh animations.
 */
package com.ixsalia.kyanite.view.producttype.list

import statusbar.StatusBarUtils
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivity
import com.ixsalia.kyanite.utils.startActivityWithIntent
import com.ixsalia.kyanite.view.producttype.edit.ProductTypeEditActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter

class ProductTypeActivity : BaseActivity<ProductTypeView, ProductTypePresenter>(), ProductTypeView {

    private var titleBar: CommonTitleBar? = null
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: TwinklingRefreshLayout? = null

    private lateinit var productTypeAdapter: ProductTypeAdapter

    /**
     * Created with the activity and returned by createPresenter, so the refresh listeners call the
     * same instance that createPresenter hands out.
     */
    private var presenter = ProductTypePresenter()

    override fun getLayoutId(): Int = R.layout.activity_product_type

    override fun initViews() {
        titleBar = findViewById(R.id.titleBarProductType)
        recyclerView = findViewById(R.id.productTypeList)
        refreshLayout = findViewById(R.id.refreshProductTypeList)

        titleBar?.leftTextView?.setOnSingleClickListener {
            onBackPressed()
        }

        productTypeAdapter = ProductTypeAdapter()
        recyclerView?.adapter = productTypeAdapter

        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The position indexes productTypeAdapter.data directly, because the adapter holds the
        // list set by showProductTypes and appendProductTypes.
        productTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = productTypeAdapter.data[position] as ProductTypeEntity
            // The built-in system product type cannot be edited
            if (item.ID == 500000L) {
               ToastUtils.showToast(getString(R.string.system_product_type_not_edit))
            } else {
                // The tapped entity goes in the "productTypeEntity" extra, so the edit screen gets
                // the existing item.
                val intent = Intent()
                        .putExtra("productTypeEntity",item)
                startActivityWithIntent(this,ProductTypeEditActivity::class.java,intent)
            }
        }

        val headerView = SinaRefreshView(this)
        refreshLayout?.setHeaderView(headerView)
        refreshLayout?.setFloatRefresh(false)
        // Load-more starts enabled; setNoMoreData turns it off later when a page returns fewer
        // than 20 items.
        refreshLayout?.setEnableLoadmore(true)
        refreshLayout?.setOverScrollBottomShow(false)

        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            // Reloads the first page
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                presenter.loadProducts(true)
            }

            // Loads the next page
            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                presenter.loadProducts(false)
            }
        })

        // The right title button opens the edit screen without an entity extra.
        titleBar?.rightTextView?.setOnSingleClickListener {
            startActivity(this, com.ixsalia.kyanite.view.producttype.edit.ProductTypeEditActivity::class.java)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list reloads from page zero after the
        // user comes back from the edit screen.
        refreshLayout?.startRefresh()
    }

    override fun showProductTypes(list: MutableList<ProductTypeEntity>) {
        productTypeAdapter.setNewData(list)
    }

    override fun appendProductTypes(list: MutableList<ProductTypeEntity>) {
        productTypeAdapter.addData(list)
    }

    override fun createPresenter(): ProductTypePresenter {
        return presenter
    }

    override fun setNoMoreData(noMore: Boolean) {
        // The flag is inverted here: noMore true disables the load-more gesture.
        refreshLayout?.setEnableLoadmore(!noMore)
    }

    override fun showMessageRes(resId: Int) {
        ToastUtils.showToast(resId)
    }

    override fun showLoading() {
        // Despite its name, this ends the load-more animation; the presenter calls it when a
        // next-page load completes.
        refreshLayout?.finishLoadmore()
    }

    override fun hideLoading() {
        refreshLayout?.finishRefreshing()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }
}
