/*
 * Runs a member report screen. onCreate inflates the layout, binds views in setViews, wires
 * listeners in setListens, then initData subscribes to the presenter's relays and starts a
 * refresh. The presenter pushes chart data, summary totals and per-day items through those relays.
 * The chart's point callbacks and the day-data subscription both pass an index to updateDayViews,
 * which reads the presenter's current day list. Pulling down pushes REFRESHING into the state
 * relay, and a FINISHED value on that relay stops the spinner.
 */
package com.ixsalia.kyanite.view.main.mainreport.member

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import app.image.NavigationHelper
import app.report.LoadState
import statusbar.StatusBarUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.BaseClassActivity
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.view.main.mainreport.PasswordHintPopup
import com.ixsalia.uimodule.chart.ChartView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView
import io.reactivex.disposables.CompositeDisposable

/**
 * 会员
 */
class VipReportActivity : BaseClassActivity() {
    /**
     * Views start null and are bound in setViews. setListens and initData force-unwrap several of
     * them, so setViews must run first.
     */
    private var chartView: ChartView? = null
    private var activeTipsIcon: ImageView? = null
    private var lowFrequenceIcon: ImageView? = null
    private var lostMemberIcon: ImageView? = null
    private var activeTipsText: TextView? = null
    private var lowFrequenceText: TextView? = null
    private var lostMemberText: TextView? = null
    private var memberCountText: TextView? = null
    private var tradingMembersText: TextView? = null
    private var consumptionText: TextView? = null
    private var rechargeText: TextView? = null
    private var refreshLayout: TwinklingRefreshLayout? = null

    // 会员报表控制器
    private lateinit var viewModel: MemberReportPresenter

    /** 查看详情 */
    private var detailsView: View? = null

    private var dateText: TextView? = null
    private lateinit var compositeDisposable: CompositeDisposable

    // 指示文本
    private var activeMemberLabel: View? = null
    private var lowFrequenceLabel: View? = null
    private var lostMemberLabel: View? = null
    /**
     * Set in initData from the display metrics. The popups compare it against 2 to pick a width
     * resource. Until initData runs it stays 0, which selects the _2 widths.
     */
    private var density = 0f

    @SuppressLint("StringFormatInvalid")
    private fun updateDayViews(position: Int) {
        // Reads the relay's current list instead of taking the data as a parameter. Chart touches
        // and the day-data subscription therefore show the same snapshot.
        val items = viewModel.dayDataRelay.list

        // 有数据之后 执行以下操作
        if (items.isNotEmpty()) {
            // position is either the chart point index or the fixed 6 sent from initData. It
            // indexes the list directly.
            val item = items[position]
            memberCountText?.text = "${item.orders}"// 会员数
            tradingMembersText?.text = "${item.customers}"// 会员交易数
            consumptionText?.text = FormatUtils.formatNumber(item.revenue, true, false, 2)// 消费额
            rechargeText?.text = FormatUtils.formatNumber(item.profit, true, false, 2)// 充值额

            // 第 7 项为今天，其余显示对应日期
            dateText?.text = if (position == 6) {
                getString(R.string.today_membership_data)
            } else {
                // Any other position fills the template with that item's date. For example,
                // position 2 shows the template with items[2].date.
                String.format(getString(R.string.today_membership_data_template), item.date)
            }
        }
    }

    /** 会员数据总汇 */
    private fun showMembershipSummary(summary: MemberReport.Totals) {
        // Concatenating with an empty string turns each count into text.
        activeTipsText?.text = "" + summary.firstCount // 当前活跃会员
        lowFrequenceText?.text = "" + summary.secondCount // 当前低频会员 value
        lostMemberText?.text = "" + summary.thirdCount // 当前流失会员 value
    }

    // 当前活跃会员
    private fun showActiveTipsPopup(anchor: View) {
        val text = getString(R.string.active_vip_tips)
        // A density of 3.0 is above 2 and picks active_member_density_3. A density of exactly 2.0
        // is not above 2, so it picks the _2 resource.
        val width = resources.getInteger(if (density > 2) R.integer.active_member_density_3 else R.integer.active_member_density_2)
        val popup = PasswordHintPopup(this@VipReportActivity, text, width, R.drawable.hint_bg_down_left, Gravity.LEFT or Gravity.CENTER_VERTICAL)
        val contentView = popup.contentView
        val widthSpec = PasswordHintPopup.toMeasureSpec(popup.width)
        val heightSpec = PasswordHintPopup.toMeasureSpec(popup.height)
        // The content view is measured against the popup's own size before it is shown, so
        // measuredWidth is ready for the offset below.
        contentView.measure(widthSpec, heightSpec)
        // The horizontal offset is the label's right edge minus a fixed fraction of the popup
        // width, plus half the icon width. The vertical offset lifts the popup by half the label
        // height and lowers it by a quarter of the icon height. If the label is null, no popup
        // appears.
        activeMemberLabel?.let { label ->
            val offsetX = label.right - (contentView.measuredWidth * 0.1936619718309859).toInt() + anchor.width / 2
            val offsetY = -(label.height / 2) + anchor.height / 4
            // This popup anchors with START gravity. The other two popups use END.
            PopupWindowCompat.showAsDropDown(popup, label, offsetX, offsetY, Gravity.START)
        }
    }

    // 低频会员
    private fun showLowFrequencePopup(anchor: View) {
        val text = getString(R.string.low_frequence_ips)
        val width = resources.getInteger(if (density > 2) R.integer.inactive_member_density_3 else R.integer.inactive_member_density_2)
        val popup = PasswordHintPopup(this@VipReportActivity, text, width, R.drawable.hint_bg_down_right, Gravity.LEFT or Gravity.CENTER_VERTICAL)
        val contentView = popup.contentView
        val widthSpec = PasswordHintPopup.toMeasureSpec(popup.width)
        val heightSpec = PasswordHintPopup.toMeasureSpec(popup.height)
        contentView.measure(widthSpec, heightSpec)
        // Unlike the active-member popup, this offset does not include label.right, because END
        // gravity already aligns to that side. It is computed before the label null check.
        val offsetX = anchor.width / 2 + (contentView.measuredWidth * 0.1936619718309859).toInt()
        lowFrequenceLabel?.let { label ->
            val offsetY = -(label.height / 2) + anchor.height / 4
            PopupWindowCompat.showAsDropDown(popup, label, offsetX, offsetY, Gravity.END)
        }
    }

    // 流失会员
    private fun showLostMemberPopup(anchor: View) {
        val text = getString(R.string.lost_member_tips)
        val width = resources.getInteger(if (density > 2) R.integer.lost_member_density_3 else R.integer.lost_member_density_2)
        // Uses the same background and gravity as the low-frequency popup. Only the text and width
        // resources differ.
        val popup = PasswordHintPopup(this@VipReportActivity, text, width, R.drawable.hint_bg_down_right, Gravity.LEFT or Gravity.CENTER_VERTICAL)
        val contentView = popup.contentView
        val widthSpec = PasswordHintPopup.toMeasureSpec(popup.width)
        val heightSpec = PasswordHintPopup.toMeasureSpec(popup.height)
        contentView.measure(widthSpec, heightSpec)
        val offsetX = anchor.width / 2 + (contentView.measuredWidth * 0.1936619718309859).toInt()
        lostMemberLabel?.let { label ->
            val offsetY = -(label.height / 2) + anchor.height / 4
            PopupWindowCompat.showAsDropDown(popup, label, offsetX, offsetY, Gravity.END)
        }
    }

    /**
     * 批量绑定数据，一次性绑定所有数据源
     */
    @SuppressLint("CheckResult")
    fun initData() {
        //获取屏幕密度
        density = resources.displayMetrics.density
        // Shows the spinner immediately. Only a FINISHED value arriving on the state relay hides
        // it again.
        refreshLayout!!.startRefresh()

        // 获取刷新的状态
        compositeDisposable.add(
            viewModel.refreshStateRelay.filter { it == LoadState.FINISHED }.subscribe {
                // Other states, including REFRESHING, pass through the filter's rejection and
                // leave the spinner alone.
                refreshLayout!!.finishRefreshing()
            })

        /**
         * 更新图表数据
         */
        compositeDisposable.add(
            viewModel.chartRelay.subscribe {
                // Dates, axis values and counts are passed through to the chart unchanged.
                chartView!!.setData(it.dates, it.axisValues, it.counts)
            })

        /** * 会员数据总汇 */
        compositeDisposable.add(
            viewModel.summaryRelay.subscribe {
                showMembershipSummary(it)
            })

        /** 每日数据加载后显示今天 */
        compositeDisposable.add(
            viewModel.dayDataRelay
                .filter { it.isNotEmpty() }
                .subscribe {
                    // Every non-empty emission resets the details to index 6. This replaces any
                    // point the user selected before the reload.
                    updateDayViews(6) // 默认先选中今天
                })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status bar is made transparent once the window is attached.
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_report)

        // The presenter and disposable container are created before setViews and initData. The
        // refresh listener and the subscriptions both need them.
        viewModel = MemberReportPresenter(this@VipReportActivity)
        compositeDisposable = CompositeDisposable()

        // Order matters: views are bound first, then listeners are attached, then subscriptions
        // and the first refresh start.
        setViews()
        setListens()
        initData()
    }

    override fun onDestroy() {
        // Disposing the subscriptions first stops relay callbacks from touching views after the
        // presenter is released.
        super.onDestroy()
        //移除事件监听
        compositeDisposable.dispose()
        // 释放控制器
        viewModel.dispose()
    }

    /**
     * 监听事件
     */
    fun setListens() {
        // 折线图上面的点击事件监听器
        chartView!!.setOnPointListener(object : ChartView.OnPointListener {
            // Down, move and up all refresh the details, so the figures follow the finger across
            // the chart.
            override fun onPointDown(label: String, value: String, index: Int) {
                updateDayViews(index)
            }

            override fun onPointMove(label: String, value: String, index: Int) {
                updateDayViews(index)
            }

            override fun onPointUp(label: String, value: String, index: Int) {
                updateDayViews(index)
            }
        })
        // 当前活跃会员说明
        activeTipsIcon!!.setOnClickListener { showActiveTipsPopup(it) }
        // 低频会员说明
        lowFrequenceIcon!!.setOnClickListener { showLowFrequencePopup(it) }
        // 流失会员说明
        lostMemberIcon!!.setOnClickListener { showLostMemberPopup(it) }
        // 查看详情
        detailsView?.setOnClickListener {
            // Opens the report page for key 9 in UrlActivity. The empty string and two false flags
            // are passed as they are.
            UrlActivity.start(this@VipReportActivity, NavigationHelper.getReportPageUrl(9), "", false, false)
        }
    }

    /**
     * Title-bar lookups are null-checked, but the refresh layout is force-unwrapped, so a missing
     * refresh view fails here.
     */
    fun setViews() {
        val titleBar = findViewById<CommonTitleBar>(R.id.main_title_bar)
        titleBar?.getCenterTextView()?.text = getString(R.string.pos_main_tab_vip)
        titleBar?.getLeftTextView()?.setOnClickListener {
            finish()
        }

        detailsView = findViewById(R.id.go_to_details)
        activeMemberLabel = findViewById(R.id.tv_label_active_member)
        lowFrequenceLabel = findViewById(R.id.tv_label_low_f)
        lostMemberLabel = findViewById(R.id.tv_label_lost_member)

        chartView = findViewById<ChartView>(R.id.cv_chartView)
        activeTipsIcon = findViewById<ImageView>(R.id.iv_active_vip_tips)
        lowFrequenceIcon = findViewById<ImageView>(R.id.iv_low_frequence_ips)
        lostMemberIcon = findViewById<ImageView>(R.id.iv_lost_member_tips)
        activeTipsText = findViewById<TextView>(R.id.tv_active_vip_tips)
        lowFrequenceText = findViewById<TextView>(R.id.tv_low_frequence_ips)
        lostMemberText = findViewById<TextView>(R.id.tv_lost_member_tips)
        dateText = findViewById<TextView>(R.id.tv_date_title)
        memberCountText = findViewById<TextView>(R.id.tv_value_num_of_members) // 会员数
        tradingMembersText = findViewById<TextView>(R.id.tv_value_number_of_trading_members_in_the_shop) // 会员交易数
        consumptionText = findViewById<TextView>(R.id.tv_value_membership_consumption) // 消费额
        rechargeText = findViewById<TextView>(R.id.tv_value_membership_recharge) // 充值额

        refreshLayout = findViewById<TwinklingRefreshLayout>(R.id.refresh)
        refreshLayout!!.setHeaderView(SinaRefreshView(this@VipReportActivity))
        refreshLayout!!.setFloatRefresh(false)

        // Disables over-scroll refresh display and load-more, so only pull-to-refresh triggers a
        // reload.
        refreshLayout!!.setOverScrollRefreshShow(false)
        refreshLayout!!.setEnableLoadmore(false)
        //设置刷新回调
        refreshLayout!!.setOnRefreshListener(object : RefreshListenerAdapter() {
            // The screen does not fetch data itself. It signals the presenter through the relay
            // and relies on the FINISHED subscription in initData to end the spinner.
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // 提交刷新事件
                viewModel.refreshStateRelay.accept(LoadState.REFRESHING)
            }
        })
    }
}
