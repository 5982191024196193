/*
 * Shows one member's profile along with two menus that lead to other screens. initData builds a
 * four-column grid of point operations (add and deduct, both opening PresentPointActivity) and a
 * grid of reports (bill and point log, both opening MemberBillActivity). It then binds click
 * handlers that tell the shared target screens apart by menu position, using an int extra.
 * onResume reads the member id and shop id from the launching intent and asks MemberInfoPresenter
 * to load. The presenter may call back into showVipInfo more than once per load. The edit button
 * and the operation menu read data the presenter has cached, so taps made before loading finishes
 * do nothing.
 */
package com.ixsalia.vip.view.info

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtils
import com.ixsalia.base.BaseActivity
import com.ixsalia.entity.VipEntity
import com.ixsalia.uimodule.adapter.MainTopMenuAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.bill.MemberBillActivity
import com.ixsalia.vip.view.edit.MemberEditActivity
import com.ixsalia.vip.view.point.present.PresentPointActivity
import com.ixsalia.vip_mobile_module.R
import menu.MenuItem2
import java.io.Serializable

/**
 * Member information management page
 * <p>
 * vip基本信息管理界面
 */
class MemberInfoActivity() : BaseActivity<MemberInfoView, MemberInfoPresenter>(), MemberInfoView {

    private var titleBar: CommonTitleBar? = null

    private var btnEdit: View? = null

    private var operationList: RecyclerView? = null

    private var reportList : RecyclerView? = null

    private lateinit var operationMenuAdapter : MainTopMenuAdapter

    private lateinit var reportMenuAdapter: MainTopMenuAdapter

    /**
     * Starts as "0" and is replaced in onResume from the intent's "id" extra; it is also forwarded
     * to the report screens.
     */
    private var vipId:String = "0"

    /**
     * Read from the "nBelongShopID" extra in onResume and passed only to the presenter.
     */
    private var belongShopId:String = "0"

    private var presenter: MemberInfoPresenter = MemberInfoPresenter()

    override fun getPresenter(): MemberInfoPresenter = presenter

    override fun setPresenter(presenter: MemberInfoPresenter) {
        this.presenter = presenter
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_member_info
    }

    override fun initViews() {
        titleBar = findViewById(R.id.member_info_title_bar)
        btnEdit = findViewById(R.id.btn_edit)
        operationList = findViewById(R.id.lv_operation)
        reportList = findViewById(R.id.lv_report)

    }

    /**
     * Must run after initData has assigned both lateinit adapters, or touching them throws
     * UninitializedPropertyAccessException, which is why initData calls it last.
     */
    fun bindListeners()
    {
        titleBar?.leftTextView?.setOnClickListener {
            finish()
        }

        btnEdit?.setOnClickListener {
            // Rank settings exist only after the presenter's discount pass found at least one
            // rank, so until then tapping Edit does nothing.
            if(presenter.getVipEntity() != null && presenter.getRankSettings() != null) {
                val intent = Intent(this, MemberEditActivity::class.java)
                // 将会员信息
                intent.putExtra("vip", presenter.getVipEntity())
                // 将会员等级信息
                val bundle = Bundle()
                // The editor receives the whole rank list under "memberRankDiscounts"; this cast
                // succeeds only if the presenter's list object is Serializable at runtime.
                val s = presenter.getRankSettings() as Serializable
                bundle.putSerializable("memberRankDiscounts", s)

                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        reportMenuAdapter.setOnItemClickListener{adapter, view, position ->
            val item : MenuItem2 = adapter.getData()[position] as MenuItem2
            val clazz = item.activityClass

            val intent = Intent(this, clazz)
            // Both report items open MemberBillActivity, so position picks the report: 0 (bill,
            // added first in initData) sends REPORT_TYPE 2 and 1 (point log) sends 3; reordering
            // the items in initData changes which type each one sends.
            when (position) {
                // 账单
                0 -> {
                    intent.putExtra("REPORT_TYPE", 2)
                }
                // 积分日志
                1 -> {
                    intent.putExtra("REPORT_TYPE", 3)
                }
            }
            // 将id信息传递过去
            intent.putExtra("id", this.vipId)
            startActivity(intent)
        }

        operationMenuAdapter.setOnItemClickListener { adapter, view, position ->
            val item : MenuItem2 = adapter.getData()[position] as MenuItem2
            val clazz = item.activityClass
            val intent = Intent(this, clazz)
            // Without a loaded member no screen is opened, even though the intent has already been
            // built.
            if(presenter.getVipEntity() == null){
                return@setOnItemClickListener
            }
            // 将会员信息传递
            intent.putExtra("VIP_ENTITY", presenter.getVipEntity())

            // Both operations open PresentPointActivity, so POINT_TYPE 0 (add) and 1 (deduct)
            // follow the order the items are added in initData.
            when (position) {
                // 增加积分
                0 -> {
                    intent.putExtra("POINT_TYPE", 0)
                }
                // 扣减积分
                1 -> {
                    intent.putExtra("POINT_TYPE", 1)
                }
            }
            startActivity(intent)
        }
    }

    override fun initData() {

        operationMenuAdapter = MainTopMenuAdapter()
        operationList?.setAdapter(operationMenuAdapter)
        operationList?.setLayoutManager(GridLayoutManager(this,4))
        val items = ArrayList<MenuItem2>()

        val presentPoint = getString(R.string.vip_present_points_title)
        items.add(MenuItem2(PresentPointActivity::class.java, presentPoint, R.drawable.reconciliation))

        val deductPoint = getString(R.string.vip_deduct_points_title)
        items.add(MenuItem2(PresentPointActivity::class.java, deductPoint, R.drawable.reconciliation))

        operationMenuAdapter.addData(items)

        reportMenuAdapter = MainTopMenuAdapter()
        reportList?.setAdapter(reportMenuAdapter)
        reportList?.setLayoutManager(GridLayoutManager(this,4))
        val reportItems = ArrayList<MenuItem2>()

        val bill = this.getString(R.string.vip_bill_title)
        reportItems.add(MenuItem2(MemberBillActivity::class.java, bill, R.drawable.reconciliation))

        val pointLog = this.getString(R.string.point_report_title)
        reportItems.add(MenuItem2(MemberBillActivity::class.java, pointLog, R.drawable.reconciliation))

        reportMenuAdapter.addData(reportItems)

        bindListeners()

    }

    /**
     * A null entity leaves the current text unchanged; the presenter can call this twice per load,
     * and each call rewrites every field.
     */
    override fun showVipInfo(vipEntity: VipEntity?) {
        if(vipEntity != null) {
            // 显示会员信息
            var vipInfoView: TextView = findViewById(R.id.tv_name)
            titleBar?.centerTextView?.text = vipEntity.name
            vipInfoView.text = vipEntity.name
            vipInfoView = findViewById(R.id.tv_phone)
            vipInfoView.text = this.getString(R.string.vip_phone_title) + vipEntity.phone
            vipInfoView = findViewById(R.id.tv_card)
            vipInfoView.text = this.getString(R.string.vip_card_title) + vipEntity.card;
            vipInfoView = findViewById(R.id.tv_points)
            vipInfoView.text = vipEntity.point.toString()
            vipInfoView = findViewById(R.id.tv_amount)
            vipInfoView.text = vipEntity.balance.toString()
            vipInfoView = findViewById(R.id.tv_discount)
            vipInfoView.text = vipEntity.discount.toString()
            vipInfoView = findViewById(R.id.tv_consume_count)
            vipInfoView.text = vipEntity.consumeTimes.toString()
            vipInfoView = findViewById(R.id.tv_consume_total)
            vipInfoView.text = vipEntity.totalConsume.toString()

            vipInfoView = findViewById(R.id.tv_consume_isp)

            // Shows average spend per visit and avoids dividing when the visit count is zero; for
            // example, totalConsume 300.0 over consumeTimes 4.0 gives 75.0, which is then passed
            // to ToastUtils.formatNumber.
            vipInfoView.text = if (vipEntity.consumeTimes
                    == 0.0
            ) "0" else ToastUtils.formatNumber(
                this,
                vipEntity.totalConsume / vipEntity.consumeTimes,
                true
            )

            // Rewrites the discount text set above, so the value finally shown always ends in a
            // percent sign.
            vipInfoView = findViewById(R.id.tv_discount)
            vipInfoView.text = vipEntity.discount.toString() + "%"
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = this.intent.extras
        // Because the extras are read on every resume rather than once at creation, returning to
        // this screen from any screen it launched reloads the member; a missing bundle or key
        // falls back to "0".
        vipId = (if (bundle == null) "0" else bundle.getString("id")) ?: "0"
        belongShopId = (if (bundle == null) "0" else bundle.getString("nBelongShopID")) ?: "0"
        presenter.loadMember(vipId, belongShopId)
    }

    /**
     * Only swaps the stored reference; the new view gets the edit listener only if this runs
     * before bindListeners.
     */
    fun setBtn_edit(btn_edit: View?) {
        this.btnEdit = btn_edit
    }

}
