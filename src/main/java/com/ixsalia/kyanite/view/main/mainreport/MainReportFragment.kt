/*
 * Drives a sales report screen made of a grid of shortcuts that open web pages, a pull-to-refresh
 * chart and a per-day summary. createView inflates or reuses the root view, looks up its views and
 * replaces the SalesPresenter and CompositeDisposable with fresh ones. initView fills the menu,
 * configures the refresh header and binds listeners, and initData subscribes to the presenter's
 * streams, so both need createView to have run first. Pulling to refresh pushes REFRESHING into
 * loadState, and a later FINISHED stops the spinner. chartState feeds the chart, while sales and
 * chart touches both update the summary by index.
 */
package com.ixsalia.kyanite.view.main.mainreport

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.ApiConfig
import app.report.LoadState
import app.report.SalesPresenter
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseFragment
import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.PeriodStat
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.MainActivityViewModel
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.ixsalia.uimodule.chart.ChartView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import menu.MenuItem2

class MainReportFragment : BaseFragment<BaseView, MainReportModel>() {

    private lateinit var activityViewModel: MainActivityViewModel
    private lateinit var reportViewModel: SalesPresenter
    /**
     * Holds every subscription made in initData, is replaced on each createView and is disposed in
     * onDestroy.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private var titleBar: CommonTitleBar? = null

    private var topMenuList: RecyclerView? = null
    private var refreshLayout: TwinklingRefreshLayout? = null

    private var chartView: ChartView? = null

    private var businessSalesLabel: TextView? = null
    private var totalSaleLabel: TextView? = null

    private var businessSalesTipsIcon: View? = null
    private var totalSaleTipsIcon: View? = null

    private var titleByDayText: TextView? = null
    private var goodsAmountText: TextView? = null
    private var marketAmountText: TextView? = null
    private var totalAmountText: TextView? = null
    private var orderAmountText: TextView? = null

    private lateinit var topMenuAdapter: MainTopMenuAdapter

    /**
     * createPresenter hands back whatever instance setPresenter last stored.
     */
    private var presenter: MainReportModel = MainReportModel()

    override fun createPresenter(): MainReportModel = presenter

    override fun setPresenter(presenter: MainReportModel) {
        this.presenter = presenter
    }

    override fun showMessageRes(message: Int) = ToastUtils.showToast(message)

    override fun showMessage(message: String) = ToastUtils.showToast(message)

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated root view is kept across view recreation, so the layout is inflated only
        // once and container!! is only dereferenced on that first pass.
        if (rootView == null) {
            rootView = inflateView(
                R.layout.fragment_main_report,
                container!!
            )
        }

        titleBar = rootView?.findViewById(R.id.main_title_bar)

        topMenuList = rootView?.findViewById(R.id.top_menu)

        refreshLayout = rootView?.findViewById(R.id.refresh)

        chartView = rootView?.findViewById(R.id.cv_chartView)

        businessSalesLabel = rootView?.findViewById(R.id.tv_label_business_sales)
        totalSaleLabel = rootView?.findViewById(R.id.tv_label_total_sale)

        titleByDayText = rootView?.findViewById(R.id.title_by_day)
        goodsAmountText = rootView?.findViewById(R.id.goods_amount_by_day)
        marketAmountText = rootView?.findViewById(R.id.market_amount_by_day)
        totalAmountText = rootView?.findViewById(R.id.total_amount_by_day)
        orderAmountText = rootView?.findViewById(R.id.order_amount_by_day)

        businessSalesTipsIcon = rootView?.findViewById(R.id.iv_label_business_sales_tips)
        totalSaleTipsIcon = rootView?.findViewById(R.id.iv_label_total_sale_tips)

        // Dispose the previous subscriptions and presenter before creating new ones; otherwise old
        // streams would keep updating the views of an earlier pass.
        if (::compositeDisposable.isInitialized) compositeDisposable.dispose()
        if (::reportViewModel.isInitialized) reportViewModel.dispose()
        reportViewModel = SalesPresenter()
        compositeDisposable = CompositeDisposable()
        return rootView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The owner is this fragment, not the activity, so the ViewModel is scoped to the
        // fragment's lifetime.
        activityViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MainActivityViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These lateinit fields must already be set by createView, or access throws
        // UninitializedPropertyAccessException.
        compositeDisposable.dispose()
        reportViewModel.dispose()
    }

    override fun initView() {
        titleBar?.centerTextView?.text = App.application.loginUserInfo?.userName

        topMenuAdapter = MainTopMenuAdapter()

        topMenuList?.adapter = topMenuAdapter
        // With four columns, the seven shortcuts below lay out as rows of 4 and 3.
        topMenuList?.layoutManager = GridLayoutManager(context, 4)

        val items = mutableListOf<MenuItem2>()

        // Each url argument becomes a URL path segment in bindListeners, so it must match the
        // web page's route.
        items.add(
            MenuItem2(0, "reconciliation", getString(R.string.reconciliation), R.drawable.reconciliation
            )
        )
        items.add(
            MenuItem2(0, "analysis", getString(R.string.meta_analysis), R.drawable.meta_analysis)
        )
        items.add(
            MenuItem2(0, "operation", getString(R.string.operation_analysis), R.drawable.operation_analysis
            )
        )
        items.add(
            MenuItem2(0, "sale-rank", getString(R.string.sales_rankings), R.drawable.sales_rankings)
        )
        items.add(
            MenuItem2(0, "time-sale", getString(R.string.time_sales), R.drawable.time_sales)
        )
        items.add(
            MenuItem2(0, "price-change", getString(R.string.price_movement), R.drawable.price_movement
            )
        )
        items.add(MenuItem2(0, "doc", getString(R.string.transaction_details), R.drawable.transaction_details))

        topMenuAdapter.addData(items)

        // Load-more is off, so only the pull-down header triggers a refresh.
        val refreshView = SinaRefreshView(activity)
        refreshLayout?.setHeaderView(refreshView)
        refreshLayout?.setFloatRefresh(false)
        refreshLayout?.setOverScrollRefreshShow(false)
        refreshLayout?.setEnableLoadmore(false)

        bindListeners()
    }

    private fun bindListeners() {
        topMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val menu = adapter.data[position] as MenuItem2
            // Any other language code, for example "fr", falls back to "en".
            val lang = if (resources.configuration.locale.language == "zh") "cn" else "en"
            context?.applicationContext?.let {
                // For "sale-rank" this builds appInternalUrl/sale-rank/index with shopId, env,
                // industry and language query parameters, and userType!! throws if the login info
                // or its userType is null.
                UrlActivity.start(
                    it, "${ApiConfig.appInternalUrl}/${menu.url}/index?shopId=${RootApplication.getIxsaliaPreferenceManager().getShopId()}&env=${ApiConfig.environment}&industry=${App.application.loginUserInfo?.userType!!}&language=${lang}", "", false, false
                )
            }
        }

        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // Only a signal is sent here; the presenter is expected to answer with FINISHED on
                // loadState, which initData uses to stop the header.
                reportViewModel.loadState.accept(LoadState.REFRESHING)
            }
        })

        // Down, move and up all use the touched point's index, so dragging across the chart keeps
        // the summary in step.
        chartView?.setOnPointListener(object : ChartView.OnPointListener {
            override fun onPointDown(x: String, y: String, position: Int) {
                updateSummary(position)
            }

            override fun onPointMove(x: String, y: String, position: Int) {
                updateSummary(position)
            }

            override fun onPointUp(x: String, y: String, position: Int) {
                updateSummary(position)
            }
        })

        // The popup is anchored to the text label, not to the tapped icon.
        businessSalesTipsIcon?.setOnClickListener { view ->
            showTipPopup(businessSalesLabel!!, getString(R.string.business_sales_tips))
        }

        totalSaleTipsIcon?.setOnClickListener { view ->
            showTipPopup(totalSaleLabel!!, getString(R.string.total_sales_tips))
        }
    }

    override fun initData() {
        refreshLayout?.startRefresh()

        compositeDisposable.add(
            reportViewModel.loadState
                .observeOn(AndroidSchedulers.mainThread())
                .filter { refreshEvent -> refreshEvent == LoadState.FINISHED }
                .subscribe {
                    refreshLayout?.finishRefreshing()
                }
        )

        compositeDisposable.add(
            reportViewModel.chartState
                .subscribe {
                    chartView?.setData(it.dates, it.axisValues, it.counts)
                }
        )

        // Empty lists are dropped, so minOf(6, size - 1) cannot become -1; a list of 3 selects
        // index 2, and a list of 10 selects index 6.
        compositeDisposable.add(reportViewModel.sales
            .filter(NonEmptyListPredicate())
            .subscribe {
                // Once the list is filled, show today's figures (index 6, or the last day of a
                // shorter list)
                updateSummary(minOf(6, it.size - 1))
            })
    }

    override fun lazyLoad() {

    }

    /**
     * position indexes the current sales list. A null list or a position past its end leaves the
     * summary unchanged, and index 6 is titled as today rather than by its date.
     */
    private fun updateSummary(position: Int) {
        // Reads the presenter's current list rather than an event value, so chart touches and the
        // sales stream share one source.
        reportViewModel.sales.list?.let {
            if (position < it.size) {
                val stat = it[position]

                // The mapping is not by matching names: amount fills the total text, total fills
                // the market text and index fills the goods text.
                totalAmountText?.text = ToastUtils.formatNumber(stat.amount, true, false, 2)
                orderAmountText?.text = stat.count.toString()
                marketAmountText?.text = ToastUtils.formatNumber(stat.total, true, false, 2)
                goodsAmountText?.text = ToastUtils.formatNumber(stat.index, true, false, 2)

                if (position == 6) {
                    titleByDayText?.text = getString(R.string.pos_today)
                } else {
                    titleByDayText?.text = stat.date
                }
            }
        }
    }

    private fun showTipPopup(
        view: View,
        text: CharSequence,
    ) {
        // A density of exactly 2.0 keeps report_density_2, and 3.0 selects report_density_3.
        var layout = R.integer.report_density_2
        val density = resources.displayMetrics.density
        if (density > 2.0f) {
            layout = R.integer.report_density_3
        }
        val popupWindow = PasswordHintPopup(
            activity,
            text,
            resources.getInteger(layout),
            R.drawable.hint_bg_down_left
        )

        val contentView = popupWindow.getContentView()
        // The content has to be measured before measuredWidth is read below.
        contentView.measure(PasswordHintPopup.toMeasureSpec(popupWindow.width), PasswordHintPopup.toMeasureSpec(popupWindow.height))
        var offsetX = view.getRight()
        // Shift left by a fixed fraction of the popup width; for a right edge of 300, a popup 200
        // wide and an icon 40 wide, this gives 300 - 38 + 20 = 282.
        offsetX -= (contentView.measuredWidth * 0.1936619718309859).toInt()
        // Both popups use totalSaleTipsIcon's size, whichever icon was tapped.
        offsetX += totalSaleTipsIcon!!.width / 2
        // showAsDropDown positions below the anchor, so moving up half the anchor height and down
        // half the icon height lines the popup up near the anchor's middle.
        val offsetY = -(view.bottom - view.top) / 2

        PopupWindowCompat.showAsDropDown(
            popupWindow,
            view,
            offsetX,
            offsetY + totalSaleTipsIcon!!.height / 2,
            Gravity.START
        )
    }

    /**
     * Filters out empty sales lists before they reach updateSummary in initData.
     */
    private class NonEmptyListPredicate : Predicate<List<PeriodStat>> {
        override fun test(t: List<PeriodStat>): Boolean {
            return t.isNotEmpty()
        }
    }

    companion object
}
