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
import com.ixsalia.kyanite.entity.PeriodStat
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.MainActivityViewModel
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.ixsalia.uimodule.adapter.MainTopMenuEntity
import com.ixsalia.uimodule.chart.ChartView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import io.reactivex.disposables.a_2
import k9.h_2
import x7.f_2

class MainReportFragment : BaseFragment<Any, MainReportModel>() {

    private lateinit var activityViewModel: MainActivityViewModel
    private lateinit var reportViewModel: SalesPresenter
    private lateinit var compositeDisposable: a_2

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

    override var presenter: MainReportModel = MainReportModel()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout is reused when rootView already exists; container must be non-null
        // only on the first inflation, and the views below are looked up again on every call.
        if (rootView == null) {
            rootView = inflateLayout(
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

        reportViewModel = SalesPresenter()
        compositeDisposable = a_2()
        return rootView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the instance to this fragment's ViewModelStore, so it is
        // not shared with the hosting activity.
        activityViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.d()
        reportViewModel.dispose()
    }

    override fun initView() {
        titleBar?.f()?.text = App.instance.loginUserInfo?.userName

        topMenuAdapter = MainTopMenuAdapter()

        topMenuList?.adapter = topMenuAdapter
        // Four columns with seven menu entries give two rows: four, then three.
        topMenuList?.layoutManager = GridLayoutManager(context, 4)

        val items = mutableListOf<MainTopMenuEntity>()

        // Each first argument becomes a URL path segment in bindListeners, so it must match the
        // web page's route.
        items.add(
            MainTopMenuEntity(
                "reconciliation", getString(R.string.reconciliation), R.drawable.reconciliation
            )
        )
        items.add(
            MainTopMenuEntity("analysis", getString(R.string.meta_analysis), R.drawable.meta_analysis)
        )
        items.add(
            MainTopMenuEntity(
                "operation", getString(R.string.operation_analysis), R.drawable.operation_analysis
            )
        )
        items.add(
            MainTopMenuEntity("sale-rank", getString(R.string.sales_rankings), R.drawable.sales_rankings)
        )
        items.add(
            MainTopMenuEntity("time-sale", getString(R.string.time_sales), R.drawable.time_sales)
        )
        items.add(
            MainTopMenuEntity(
                "price-change", getString(R.string.price_movement), R.drawable.price_movement
            )
        )
        items.add(MainTopMenuEntity("doc", getString(R.string.transaction_details), R.drawable.transaction_details))

        topMenuAdapter.addData(items)

        val refreshView = SinaRefreshView(activity)
        refreshLayout?.J(refreshView)
        refreshLayout?.I(false)
        refreshLayout?.M(false)
        refreshLayout?.G(false)

        bindListeners()
    }

    private fun bindListeners() {
        topMenuAdapter.setOnItemClickListener { adapter, _, position ->
            val menu = adapter.data[position] as MainTopMenuEntity
            // Only a "zh" locale maps to "cn"; every other language falls back to "en".
            val lang = if (resources.configuration.locale.language == "zh") "cn" else "en"
            context?.applicationContext?.let {
                // Builds e.g.
                // "<appInternalUrl>/sale-rank/index?shopId=<id>&env=<env>&industry=<userType>&language=en";
                // userType!! throws when no login user info is set.
                UrlActivity.start(
                    it, "${ApiConfig.appInternalUrl}/${menu.id}/index?shopId=${RootApplication.getPreferences().getShopId()}&env=${ApiConfig.environment}&industry=${App.instance.loginUserInfo?.userType!!}&language=${lang}", "", false, false
                )
            }
        }

        refreshLayout?.K(object : f_2() {
            override fun g(refreshLayout: TwinklingRefreshLayout) {
                // Pull-to-refresh only signals REFRESHING; the animation ends when FINISHED
                // arrives through the subscription in initData.
                reportViewModel.loadState.accept(LoadState.REFRESHING)
            }
        })

        chartView?.setOnPointSelectedListener(object : ChartView.OnPointSelectedListener {
            override fun onPointSelected(x: String, y: String, position: Int) {
                updateSummary(position)
            }

            override fun onPointClicked(x: String, y: String, position: Int) {
                updateSummary(position)
            }

            override fun onPointChanged(x: String, y: String, position: Int) {
                updateSummary(position)
            }
        })

        businessSalesTipsIcon?.setOnClickListener { view ->
            showTipPopup(businessSalesLabel!!, getString(R.string.business_sales_tips))
        }

        totalSaleTipsIcon?.setOnClickListener { view ->
            showTipPopup(totalSaleLabel!!, getString(R.string.total_sales_tips))
        }
    }

    override fun initData() {
        refreshLayout?.O()

        // Only FINISHED states reach the handler; every other load state is ignored here.
        compositeDisposable.b(
            reportViewModel.loadState
                .t(j9.a_2.a())
                .p { refreshEvent -> refreshEvent == LoadState.FINISHED }
                .y {
                    refreshLayout?.C()
                }
        )

        compositeDisposable.b(
            reportViewModel.chartState
                .y {
                    chartView?.setData(it.dates, it.axisValues, it.counts)
                }
        )

        // updateSummary(6) needs at least seven entries, since a shorter list would throw on the
        // index.
        reportViewModel.sales
            .p(NonEmptyListPredicate())
            .y {
                // Once the list is filled, show today's figures (index 6)
                updateSummary(6)
            }
    }

    override fun lazyLoad() {

    }

    /**
     * position indexes the current sales list. A null or empty list leaves the summary unchanged,
     * and index 6 is titled as today rather than by its date.
     */
    private fun updateSummary(position: Int) {
        reportViewModel.sales.L()?.let {
            if (it.isNotEmpty()) {
                val stat = it[position]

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
        // Density above 2.0 selects report_density_3, so 3.0 uses it, while exactly 2.0 keeps
        // report_density_2.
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
        // The content is measured before showing so measuredWidth is valid for the offset below.
        contentView.measure(PasswordHintPopup.toMeasureSpec(popupWindow.width), PasswordHintPopup.toMeasureSpec(popupWindow.height))
        // With right edge 200, popup width 300 and icon width 40, the result is 200 - 58 + 20 =
        // 162.
        var offsetX = view.getRight()
        offsetX -= (contentView.measuredWidth * 0.1936619718309859).toInt()
        offsetX += totalSaleTipsIcon!!.width / 2
        // Label height 40 and icon height 24 give -20 + 12 = -8, centring the popup vertically on
        // the icon.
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
     * Filters out empty emissions so updateSummary is only triggered once data exists.
     */
    private class NonEmptyListPredicate : h_2<List<PeriodStat>> {
        override fun test(t: List<PeriodStat>): Boolean {
            return t.isNotEmpty()
        }
    }

    companion object
}
