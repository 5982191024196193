/*
 * Shows a paged, pull-to-refresh list of articles with two drop-down filters, and sends all
 * loading through the presenter. Once the presenter supplies the filter lists, a horizontal tab
 * strip shows the first category and first sort option. Tapping a tab opens one shared popup whose
 * choice goes to the presenter and reloads from page 1. Pull-to-refresh also restarts at page 1,
 * while the adapter's load-more callback moves to the next page. The isRefreshing and isLoadMore
 * flags are set before each loadRecommend call and tell showRecommend whether to replace or append
 * the returned rows.
 */
package com.ixsalia.agate.report.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseMvpActivity
import com.ixsalia.agate.entity.ItemKeyMap
import com.ixsalia.agate.hotspots.UrlLoadActivity
import com.ixsalia.agate.report.home.adapter.HitspotsAdapter
import com.ixsalia.agate.report.home.contract.HotspotsContract
import com.ixsalia.agate.report.home.entity.ArticleList
import com.ixsalia.agate.ui.DownListPopupWindow
import com.ixsalia.agate.ui.TabDropDownAdapter
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView

/**
 * 行业热点
 */
class HotspotsActivity : BaseMvpActivity<HotspotsContract.Presenter>(), HotspotsContract.View {
    private lateinit var mRefreshLayout: TwinklingRefreshLayout
    private var hitspotsAdapter: HitspotsAdapter? = null
    private val listDropDownAdapter = TabDropDownAdapter()
    private var lvRecommend: RecyclerView? = null
    private var downListPop: DownListPopupWindow? = null
    /**
     * Set together before each load request; showRecommend reads them to decide whether to stop
     * the refresh header and whether to clear old rows first.
     */
    private var isRefreshing = false
    private var isLoadMore = false
    /**
     * showType fills categoryMap and showSort fills orderMap, each replacing its whole contents;
     * popups list them and initSortType shows their first entries as tab labels.
     */
    val categoryMap = ArrayList<ItemKeyMap>()
    val orderMap = ArrayList<ItemKeyMap>()
    /**
     * This list is given to the adapter when it is built; showRecommend changes it in place and
     * then notifies the adapter.
     */
    private var recommendEntities = ArrayList<ArticleList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.hotsponts_activity
    }

    override fun createPresenter(): HotspotsContract.Presenter {
        return HotspotsContract.Presenter(this)
    }

    override fun loadPageData() {
        super.loadPageData()
        mPresenter.loadRecommend()
    }

    override fun initViews() {
        setViews()
        setListens()
    }

    fun setViews() {
        findViewById<TextView>(R.id.tvToolbarTitle).setTextColor(ContextCompat.getColor(this@HotspotsActivity, R.color.white))
        findViewById<Toolbar>(R.id.lyToolbar).setNavigationOnClickListener { this@HotspotsActivity.finish() }
        findViewById<TextView>(R.id.tvToolbarTitle).setText(R.string.industry_hotspots)
        findViewById<RecyclerView>(R.id.rvDrop).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvDrop).adapter = listDropDownAdapter
        listDropDownAdapter.setOnItemClickListener { adapter, view, position ->
            showPopWindow(position)
        }
        mRefreshLayout = findViewById(R.id.refresh)
        mRefreshLayout.setHeaderView(SinaRefreshView(this@HotspotsActivity))
        mRefreshLayout.setFloatRefresh(false)
        mRefreshLayout.setOverScrollRefreshShow(false)
        // Pull-up loading on the refresh layout is off, so paging runs only through the adapter's
        // load-more listener set up in setListens.
        mRefreshLayout.setEnableLoadmore(false)
        hitspotsAdapter = HitspotsAdapter(this@HotspotsActivity, recommendEntities, View.OnClickListener {
            // Rows carry their ArticleList as the view tag. Every click reports the id to the
            // presenter, but a page opens only when the url is non-empty.
            if (it.tag is ArticleList){
                val hotspotsEntity = it.tag as ArticleList
                mPresenter.onArticleClick(hotspotsEntity.id)
                if (hotspotsEntity.url.isNotEmpty()){
                    UrlLoadActivity.jumpActivity(context,hotspotsEntity.url,hotspotsEntity.title)
                }
            }
        })
        hitspotsAdapter!!.openLoadMore()
        lvRecommend = findViewById(R.id.lv_recommend)
        lvRecommend!!.adapter = hitspotsAdapter
        lvRecommend!!.layoutManager = LinearLayoutManager(this@HotspotsActivity)
    }

    private fun showPopWindow(position: Int) {
        // tab 0 selects the category, any other tab the sort order
        val popList = if (position == 0) categoryMap else orderMap

        // The popup is created once. Its callback reads the selected tab when an item is picked,
        // not the position from the first call, so the same popup serves both tabs. Tab 0 sets the
        // category and tab 1 the order; any other index only relabels the tab and reloads.
        if (downListPop == null){
            downListPop = DownListPopupWindow(context, { itemKeyMap ->
                if (listDropDownAdapter.getSelected() == 0) {
                    mPresenter.setCategory(itemKeyMap)
                } else if (listDropDownAdapter.getSelected() == 1) {
                    mPresenter.setOrder(itemKeyMap)
                }
                listDropDownAdapter.updateItem(listDropDownAdapter.getSelected(), itemKeyMap)
                refreshRecommendData()
            })
        }

        // Tapping the tab whose popup is open closes it. Otherwise that tab is selected and the
        // popup shows its list. For example, with tab 1 open, tapping tab 0 selects 0 and shows
        // categoryMap.
        if (downListPop!!.isShowing && listDropDownAdapter.getSelected() == position) {
            downListPop?.dismiss()
        } else {
            listDropDownAdapter.setSelected(position)
            downListPop?.showPop(findViewById<RecyclerView>(R.id.rvDrop), popList)
        }
    }

    fun setListens() {
        mRefreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                refreshRecommendData()
            }
        })
        hitspotsAdapter!!.setOnLoadMoreListener({
            // For example, on page 2 with more pages, the page becomes 3 and the flags mark the
            // result to be appended.
            if (mPresenter.hasNextPage()) {
                mPresenter.setPage(mPresenter.getPage() + 1)
                isRefreshing = false
                isLoadMore = true
                mPresenter.loadRecommend()
            } else {
                hitspotsAdapter!!.loadMoreEnd(true)
            }
        }, lvRecommend)
    }

    /**
     * Page 1 with isLoadMore false makes showRecommend clear the current rows before adding the
     * new ones.
     */
    private fun refreshRecommendData() {
        mPresenter.setPage(1)
        isRefreshing = true
        isLoadMore = false
        mPresenter.loadRecommend()
    }

    override fun initSortType() {
        // Each list adds its first item only when it is non-empty, so the strip gets zero, one or
        // two tabs.
        val selectTypeList = ArrayList<ItemKeyMap>()
        if (!categoryMap.isEmpty()) {
            selectTypeList.add(categoryMap[0])
        }
        if (!orderMap.isEmpty()) {
            selectTypeList.add(orderMap[0])
        }
        listDropDownAdapter.setData(selectTypeList)
    }

    override fun showTypeError() {
    }

    override fun showType(types: List<ItemKeyMap>) {
        categoryMap.apply {
            clear()
            addAll(types)
        }
    }

    override fun showSortError() {
    }

    override fun showSort(sorts: List<ItemKeyMap>) {
        orderMap.apply {
            clear()
            addAll(sorts)
        }
    }

    override fun showRecommendError() {
    }

    /**
     * Trace: with 10 rows shown, a load-more returning 10 gives positionStart 10 and inserts rows
     * 10 to 19. A refresh clears the list first, so positionStart is 0 and the whole list is
     * redrawn. An empty load-more result adds nothing and sends no notification.
     */
    override fun showRecommend(recommendEntities: ArrayList<ArticleList>) {
        if (isRefreshing) {
            mRefreshLayout.finishRefreshing()
        }
        if (mPresenter.hasNextPage()) {
            hitspotsAdapter!!.loadMoreComplete()
        } else {
            hitspotsAdapter!!.loadMoreEnd(true)
        }
        // Inside this method, plain recommendEntities is the parameter; this.recommendEntities is
        // the field the adapter shows.
        if (!isLoadMore && !this.recommendEntities.isEmpty()) {
            this.recommendEntities.clear()
            hitspotsAdapter!!.setNewData(this.recommendEntities)
        }
        val positionStart = this@HotspotsActivity.recommendEntities.size
        this@HotspotsActivity.recommendEntities.addAll(recommendEntities)
        if (positionStart == 0) {
            hitspotsAdapter!!.notifyDataSetChanged()
        } else if (!recommendEntities.isEmpty()) {
            hitspotsAdapter!!.notifyItemRangeInserted(positionStart, recommendEntities.size)
        }
        hitspotsAdapter!!.finishUpdate()
    }

    /**
     * The view counts as active until finish has been called.
     */
    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun initImmersionBar() {
        // Sets a red status bar with light text and lays out the toolbar as the title bar beneath
        // it.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.red_color_10500)
                .titleBar(findViewById<Toolbar>(R.id.lyToolbar))
                .init()
    }

}
