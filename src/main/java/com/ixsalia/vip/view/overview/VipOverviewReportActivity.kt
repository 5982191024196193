/*
 * Shows a header grid of five period choices (today, yesterday, week, month, custom) taken from
 * string resources, and tracks which cell the user taps. The activity creates its own
 * VipOverviewViewModel as presenter. Each tap passes the position to the adapter and keeps it in
 * selectedPosition.
 */
package com.ixsalia.vip.view.overview

import android.widget.GridView

import com.ixsalia.base.BaseActivity
import presenter.PresenterView
import com.ixsalia.vip_mobile_module.R

import overview.OverviewAdapter
import overview.VipOverviewViewModel

class VipOverviewReportActivity : BaseActivity<PresenterView, VipOverviewViewModel>() {

    private var headGridView: GridView? = null


    private var presenter: VipOverviewViewModel = VipOverviewViewModel()

    override fun getPresenter(): VipOverviewViewModel = presenter

    override fun setPresenter(presenter: VipOverviewViewModel) {
        this.presenter = presenter
    }


    private var selectedPosition = 0
    private var adapter: OverviewAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_vip_overview_report
    override fun initViews() {
        headGridView=findViewById(R.id.headGridView)
        setupGrid()
    }

    override fun initData() {

    }

    fun setupGrid() {
        // Labels go to the adapter in this order, so position 0 is today and position 4 is custom.
        val strings = arrayOf(getString(R.string.today), getString(R.string.yesterday), getString(R.string.week), getString(R.string.month), getString(R.string.custom))

        adapter = OverviewAdapter(this, strings)

        headGridView?.adapter = adapter

        headGridView?.setOnItemClickListener { _, _, position, _ ->
            adapter!!.setSelectedPosition(position)
            selectedPosition = position
        }
    }

}
