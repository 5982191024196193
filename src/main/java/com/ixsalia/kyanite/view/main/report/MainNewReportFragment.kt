/*
 * Shows a sales report screen with a pull-to-refresh chart, a line of text for one day's turnover,
 * a shop switcher and an expandable menu of report entries. onCreateView finds the views and
 * builds a fresh ShopSwitchViewModel and CompositeDisposable. It then wires things in a fixed
 * order: first the Rx subscriptions and the loading LiveData, then the chart's touch listener,
 * then the menu. The view model is the shared hub: its relays carry refresh state, chart data, day
 * stats, the shop title and switch results, and this fragment both reads them and pushes
 * REFRESHING into the refresh relay. New day stats and chart touches both end in updateAmountText,
 * which reads the current day list back from the view model.
 */
package com.ixsalia.kyanite.view.main.report

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.menu.MenuRouter
import app.report.LoadState
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseUtils
import com.ixsalia.kyanite.entity.MoreFeatureEntity
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.mainreport.member.VipReportActivity
import com.ixsalia.kyanite.view.main.mainreport.stock.StockReportActivity
import com.ixsalia.kyanite.view.main.morefeature.FeatureClickListener
import com.ixsalia.kyanite.view.main.morefeature.FeatureExpandableAdapter
import com.ixsalia.ui.dialog.LoadingDialog
import com.ixsalia.uimodule.chart.ChartView
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import io.reactivex.disposables.CompositeDisposable
import menu.MenuItem2
import config.AppConfig

class MainNewReportFragment : Fragment() {
    private var expandListView: ExpandableListView? = null
    var chartView: ChartView? = null
        private set
    var reportViewModel: ShopSwitchViewModel? = null
        private set
    private var refreshLayout: TwinklingRefreshLayout? = null
    private var shopListSwitch: TextView? = null
    private var amountView: TextView? = null
    /**
     * Holds every Rx subscription made in setupRefreshAndObservers; it is replaced in each
     * onCreateView and disposed in onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Built only on first use, and not cancelable, so it closes only when the loading LiveData
     * turns false.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(context).apply {
            setCancelable(false)
        }
    }

    fun setupRefreshAndObservers() {
        val refreshView = SinaRefreshView(activity)
        refreshLayout?.setHeaderView(refreshView)
        refreshLayout?.setFloatRefresh(false)
        refreshLayout?.setOverScrollRefreshShow(false)
        refreshLayout?.setEnableLoadmore(false)
        refreshLayout?.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout1: TwinklingRefreshLayout) {
                reportViewModel?.loadingStateRelay?.accept(LoadState.REFRESHING)
            }
        })

        reportViewModel?.loadingStateRelay?.accept(LoadState.REFRESHING)

        // 监听刷新结束事件
        reportViewModel?.loadingStateRelay
            ?.filter { refreshEvent -> LoadState.FINISHED == refreshEvent }
            ?.let {
                // Each FINISHED value stops the pull-to-refresh animation.
                disposables?.add(it.subscribe { refreshLayout!!.finishRefreshing() })
            }

        reportViewModel?.chartDataRelay?.let { relay ->
            disposables?.add(
                relay.subscribe { data ->
                    chartView!!.setData(data.dates, data.axisValues, data.counts)
                },
            )
        }

        reportViewModel?.dayStatsSubject
            ?.filter { it.isNotEmpty() }
            ?.let {
                // Shows the last of the (up to seven) days.
                disposables?.add(it.subscribe { days -> updateAmountText(minOf(6, days.size - 1)) })
            }

        disposables!!.add(
            reportViewModel!!.titleRelay
                .subscribe { title ->
                    if (!TextUtils.isEmpty(title)) {
                        shopListSwitch?.visibility = View.VISIBLE
                        shopListSwitch?.text = title
                        // A non-empty title closes the shop list dialog if it is open.
                        shopListDialog?.dismiss()
                    }
                },
        )

        disposables!!.add(
            reportViewModel!!.switchSuccessRelay
                .subscribe { needRefreshState ->
                    if (needRefreshState) {
                        refreshLayout!!.startRefresh()
                        // Resets the flag to false right away, so one successful switch starts
                        // only one refresh.
                        reportViewModel!!.switchSuccessRelay.accept(false)
                    }
                },
        )

        context?.let {
            // The dialog shares this view model; with no context it stays null and the click below
            // does nothing.
            shopListDialog = ShopListQueryDialog(it, reportViewModel!!)
        }

        shopListSwitch?.setOnClickListener {
            shopListDialog?.showReplacing(requireFragmentManager(), "productQueryDialog")
        }

        // The switcher is hidden for a shop owner login or a single-shop config; otherwise it
        // starts as "deviceId(userPhone) >" until a title arrives from titleRelay.
        if (App.application.dataManager.isShopOwnerLogin() || !AppConfig.getInstance().isMultiShop()) {
            shopListSwitch?.visibility = View.GONE
        } else {
            reportViewModel?.filterShopList("")
            shopListSwitch?.visibility = View.VISIBLE
            val loginUserInfo = App.application.loginUserInfo
            val phoneInfo = App.application.loginUserInfo

            val format = String.format("%s(%s) >", loginUserInfo?.deviceId, phoneInfo?.userPhone)
            shopListSwitch?.text = format
        }

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed; the
        // isShowing checks stop a second show or a needless dismiss.
        reportViewModel?.loading?.observe(
            viewLifecycleOwner,
            Observer<Boolean> { value ->
                if (value) {
                    if (!loadingDialog.isShowing) {
                        loadingDialog.show()
                    }
                } else if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            },
        )
    }

    private var shopListDialog: ShopListQueryDialog? = null

    /**
     * Needs chartView set, so it runs after onCreateView's findViewById calls; down, move and up
     * all show the touched point's day.
     */
    fun setupChartListener() {
        chartView!!.setOnPointListener(
            object : ChartView.OnPointListener {
                override fun onPointDown(x: String, y: String, index: Int) {
                    updateAmountText(index)
                }

                override fun onPointMove(x: String, y: String, index: Int) {
                    updateAmountText(index)
                }

                override fun onPointUp(x: String, y: String, index: Int) {
                    updateAmountText(index)
                }
            },
        )
    }

    private fun setupMenu() {
        val menuData = MenuRouter.getReportSections()
        setupExpandableMenu(menuData)
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateAmountText(i: Int) {
        // With a null list or an index outside it the text is left unchanged.
        val dayStat = reportViewModel?.dayStatsSubject?.list
        if (dayStat != null && i in dayStat.indices) {
            val reportDayData = dayStat[i]
            try {
                // Drops the first five characters of the date. A shorter string throws, and the
                // catch then shows the full value.
                amountView?.text = "${reportDayData.date.substring(5)} ${getString(R.string.turnover)}：${reportDayData.profit}"
            } catch (e: Exception) {
                amountView?.text = "${reportDayData.date} ${getString(R.string.turnover)}：${reportDayData.profit}"
            }
        }
    }

    private fun setupExpandableMenu(menuData: ArrayList<MoreFeatureEntity>) {
        val activity = activity
        val adapter = activity?.let {
            FeatureExpandableAdapter(
                it,
                menuData,
                object : FeatureClickListener {
                    override fun onFeatureClick(item: MenuItem2) {
                        // Ids 10 and 11 open their own activities, and any other item opens its
                        // url in UrlActivity.
                        if (item.id == 10L) {
                            // 点击会员管理
                            startActivity(Intent(it, VipReportActivity::class.java))
                            return
                        } else if (item.id == 11L) {
                            // 点击进销存报表
                            startActivity(Intent(it, StockReportActivity::class.java))
                            return
                        }
                        UrlActivity.start(it, item.url, "", false, false)
                    }
                },
            )
        }
        expandListView?.setAdapter(adapter)

        // This runs before any group is expanded, so the count taken here is the number of groups,
        // and each of them is then expanded.
        val groupCount = expandListView?.count ?: 0
        for (i in 0 until groupCount) {
            expandListView?.expandGroup(i)
        }

        // 消费分组点击，分组保持展开
        expandListView?.setOnGroupClickListener { parent, v, groupPosition, id ->
            v.isClickable = true
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container must not be null here, because the !! throws on null.
        val view = BaseUtils.inflate(context, R.layout.fragment_main_new_report, container!!)

        // onCreateView can run again on the same fragment instance, so the old subscriptions and
        // view model are disposed before new ones are made.
        disposables?.dispose()
        reportViewModel?.dispose()
        disposables = CompositeDisposable()
        val activity = activity
        reportViewModel = activity?.let { ShopSwitchViewModel(it) }

        expandListView = view.findViewById(R.id.expandListView)
        chartView = view.findViewById(R.id.cv_chartView)
        refreshLayout = view.findViewById(R.id.refresh)
        shopListSwitch = view.findViewById(R.id.tv_shop_list_switch)
        amountView = view.findViewById(R.id.tv_amount)

        // 初始化观察者和监听器
        setupRefreshAndObservers()
        setupChartListener()
        setupMenu()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends all subscriptions and the view model when the fragment itself is destroyed, not
        // just its view.
        disposables?.dispose()
        reportViewModel?.dispose()
    }

    companion object {
        fun newInstance(): MainNewReportFragment =
            MainNewReportFragment().apply {
                val args = Bundle()
                // Arguments are an empty Bundle; nothing reads them here.
                arguments = args
            }
    }
}
