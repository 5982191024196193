/*
 * Shows a pull-to-refresh list of a product's batches and hands the tapped batch back to the
 * caller as an activity result. The activity builds the adapter and the refresh layout in
 * initViews. The refresh layout's listener calls presenter.loadBatches, and the presenter calls
 * back through the ProductSelectBatchView methods to fill the list and stop the indicators. Each
 * onResume starts a refresh, so page 0 is loaded on entry and again every time the screen returns.
 */
package com.ixsalia.kyanite.productselectbatch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.agate.R
import com.ixsalia.kyanite.databinding.ActivityProductSelectBatchBinding
import com.ixsalia.kyanite.ui.LqkRefreshView
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.uimodule.recyclerview.DividerItemDecoration
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import statusbar.StatusBarUtils
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter

class ProductSelectBatchActivity : ComponentActivity(), ProductSelectBatchView {
    private var binding: ActivityProductSelectBatchBinding? = null

    private lateinit var productSelectBatchAdapter: ProductSelectBatchAdapter

    /**
     * The presenter is built during field initialisation, before onCreate, and receives this
     * activity as both Context and view.
     */
    val presenter = ProductSelectBatchPresenter(this, this)

    /**
     * Stays -1 when the caller omits the extra, and that value is still sent as the productId of
     * each request.
     */
    private var productId: Long = -1

    /**
     * Replaces the whole list and is used for refresh results.
     */
    override fun showBatches(list: List<BatchEntity>) {
        productSelectBatchAdapter.setNewData(list)
    }

    /**
     * Adds rows after the existing ones and is used for load-more pages.
     */
    override fun appendBatches(list: List<BatchEntity>) {
        productSelectBatchAdapter.addData(list)
    }

    override fun setNoMoreData(noMore: Boolean) {
        // The flag is inverted before setEnableLoadmore: the presenter passes true when the last page held fewer
        // than 20 items.
        binding?.refreshProductSelectBatchList?.setEnableLoadmore(!noMore)
    }

    override fun showError(code: Int) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityProductSelectBatchBinding>(
            this,
            R.layout.activity_product_select_batch
        )
        initViews()
    }

    /**
     * Disposing the presenter's subscriptions stops late results from reaching the views after
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        // startRefresh triggers onRefresh below, which resets the presenter to page 0.
        binding?.refreshProductSelectBatchList?.startRefresh()
    }

    override fun finishLoadMore() {
        binding?.refreshProductSelectBatchList?.finishLoadmore()
    }

    override fun finishRefresh() {
        binding?.refreshProductSelectBatchList?.finishRefreshing()
    }

    private fun initViews() {
        productId = intent.getLongExtra("productId", -1)
        // 初始化头部view
        binding?.run {
            titleBarProductSelectBatch?.getLeftTextView()?.run {
                setOnSingleClickListener {
                    onBackPressed()
                }
            }
        }
        // 创建商品数据adapter
        productSelectBatchAdapter = ProductSelectBatchAdapter()
        binding?.productSelectBatchList?.adapter = productSelectBatchAdapter
        productSelectBatchAdapter.setHeaderView(
            LayoutInflater.from(this).inflate(
                R.layout.item_product_select_batch_title,
                null, false
            )
        )
        binding?.productSelectBatchList?.layoutManager = LinearLayoutManager(
            this
        )
        binding?.productSelectBatchList?.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayout.VERTICAL
            )
        )
        // Returns the tapped batch under the key "productSelectBatch" with RESULT_OK and closes
        // the screen.
        productSelectBatchAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = productSelectBatchAdapter.data[position] as BatchEntity
            val entity = Intent().also {
                it.putExtra("productSelectBatch", bean)
            }
            setResult(Activity.RESULT_OK, entity)
            finish()
        }

        // 初始化刷新View
        val loadMoreView = LqkRefreshView(this)
        binding?.refreshProductSelectBatchList?.run {
            setHeaderView(loadMoreView)
            setFloatRefresh(false)
            // setEnableLoadmore 与 setNoMoreData 中相同，控制是否可加载更多
            setEnableLoadmore(true)
            setOverScrollBottomShow(false)
            // 设置刷新监听
            setOnRefreshListener(object : RefreshListenerAdapter() {
                override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                    // A refresh resets the page index to 0 and replaces the list.
                    presenter.loadBatches(true, productId)
                }

                override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                    // A load more advances the page index by one and appends the rows.
                    presenter.loadBatches(false, productId)
                }
            })
        }
    }
}
