/*
 * Adds points to one member or deducts points from them, depending on the point type passed in the
 * launching intent. The member is read from the intent, the header fields are filled, and the
 * member and type are handed to PresentPointPresenter. Text watchers then feed the typed amount
 * and remark into the presenter as they change. Confirm checks the amount field and asks the
 * presenter to submit. The presenter calls back showLoading, hideLoading and showResult, which
 * switch the progress indicator, the confirm button state, and the content and success panels.
 */
package com.ixsalia.vip.view.point.present

import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import app.util.ToastUtils

import com.ixsalia.base.BaseActivity
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipEntity
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.info.MemberInfoActivity
import com.ixsalia.vip_mobile_module.R

import watcher.SimpleTextWatcher

class PresentPointActivity : BaseActivity<PresentPointView, PresentPointPresenter>(), PresentPointView {


    private var titleBar: CommonTitleBar? = null
    var btn_back: View? = null
    var btn_confirm: View? = null
    var btn_detail: View? = null

    var ivProgress: View? = null
    var ll_content: View? = null
    var ll_success: View? = null

    private var tv_consume_total: TextView? = null
    private var tv_point: TextView? = null
    private var tv_name: TextView? = null
    private var tv_card: TextView? = null
    private var tv_phone: TextView? = null

    private var tv_result: TextView? = null
    private var tv_change_point_title: TextView? = null
    private var et_change_point: EditText? = null

    private var et_remark: EditText? = null

    private var presenter: PresentPointPresenter = PresentPointPresenter()

    override fun getPresenter(): PresentPointPresenter = presenter

    override fun setPresenter(presenter: PresentPointPresenter) {
        this.presenter = presenter
    }


    override fun getLayoutId(): Int = R.layout.activity_present_point
    override fun initViews() {
        ivProgress = findViewById(R.id.ivProgress)
        btn_confirm = findViewById(R.id.btn_confirm)
        ll_content = findViewById(R.id.ll_content)
        ll_success = findViewById(R.id.ll_success)
        btn_detail = findViewById(R.id.btn_detail)
        btn_back = findViewById(R.id.btn_back)

        tv_consume_total = findViewById(R.id.tv_consume_total)
        tv_point = findViewById(R.id.tv_point)
        tv_name = findViewById(R.id.tv_name)
        tv_card = findViewById(R.id.tv_card)
        tv_phone = findViewById(R.id.tv_phone)
        tv_result = findViewById(R.id.tv_result)
        tv_change_point_title = findViewById(R.id.tv_change_point_title)

        titleBar = findViewById(R.id.point_title_bar)

        et_change_point = findViewById(R.id.et_change_point)

        et_remark = findViewById(R.id.et_remark)

        val bundle = intent.extras
        // The launching intent must carry a VipEntity under VIP_ENTITY, because the cast is to a
        // non-null type.
        val entity = bundle?.getSerializable("VIP_ENTITY") as VipEntity

        // Bundle.getInt returns 0 for a missing key, so an intent without POINT_TYPE leaves the
        // presenter in present mode.
        bundle?.getInt("POINT_TYPE")?.run {
            presenter.setPointType(this)
        }
        presenter.setVipEntity(entity)

        // The currency symbol is put directly in front of totalConsume, with no separator.
        tv_consume_total?.text = RootApplication.getCurrencySymbol() + entity.totalConsume
        tv_point?.text = entity.point.toString()
        tv_name?.text = entity.name
        tv_card?.text = getString(R.string.vip_card_title) + entity.card
        tv_phone?.text = getString(R.string.vip_phone_title) + entity.phone
        // Listeners are bound before the mode texts are set. For any type other than 0 or 1
        // neither branch below runs, so the title bar and result texts keep what the layout
        // defines.
        bindListeners()
        // point type 0 presents points, 1 deducts them
        if (presenter.getPointType() == 0) {
            titleBar?.centerTextView?.text = getString(R.string.vip_present_points_title)
            tv_result?.text = getString(R.string.present_success)
            tv_change_point_title?.text = getString(R.string.vip_present_points_title)
        } else if (presenter.getPointType() == 1) {
            titleBar?.centerTextView?.text = getString(R.string.vip_deduct_points_title)
            tv_result?.text = getString(R.string.deduct_success)
            tv_change_point_title?.text = getString(R.string.vip_deduct_points_title)
        }

    }


    override fun initData() {

    }

    /**
     * The presenter's amount and remark follow the fields only through these watchers, and stay at
     * 0 and empty until the user types.
     */
    fun bindListeners() {
        et_change_point?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // The trimmed text is parsed on each edit, so the presenter holds the latest
                // amount rather than reading the field at submit time.
                presenter.setChangePoints(ToastUtils.parseLong(s.toString().trim()))
            }
        })

        et_remark?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                presenter.setRemark(s.toString().trim())
            }
        })

        btn_detail?.setOnClickListener {
            // Opens the member's info screen, passing the ID and belongShopID as strings under the
            // keys id and nBelongShopID.
            var vipId = presenter.getVipEntity().ID
            var belongShopId = presenter.getVipEntity().belongShopID
            var intent = Intent(this, MemberInfoActivity::class.java)
            intent.putExtra("id", vipId.toString())
            intent.putExtra("nBelongShopID", belongShopId.toString())
            startActivity(intent)
        }

        titleBar?.leftTextView?.setOnClickListener {
            finish()
        }

        btn_back?.setOnClickListener {
            finish()
        }

        btn_confirm?.setOnClickListener {
            // This check reads the field directly. Blank or whitespace-only input shows the empty
            // message, and a value that parses to 0 shows the zero message. Only input that passes
            // both checks is submitted.
            if (et_change_point?.text.toString().trim().isEmpty()) {
                ToastUtils.showToast(R.string.present_point_is_empty)
                return@setOnClickListener
            }
            if (ToastUtils.parseLong(et_change_point?.text.toString().trim()) == 0L) {
                ToastUtils.showToast(R.string.present_point_must_not_be_zero);
                return@setOnClickListener
            }
            presenter.submitChange()
        }
    }

    override fun showLoading() {
        // Disabling the confirm button while the request runs stops further taps from submitting
        // the same change again.
        ivProgress?.visibility = View.VISIBLE
        btn_confirm?.isClickable = false
        btn_confirm?.isEnabled = false
        btn_confirm?.isFocusable = false
    }


    override fun showResult() {
        // On success the input form is hidden and the success panel, with its back and detail
        // buttons, is shown.
        ll_content?.visibility = View.GONE
        ll_success?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        ivProgress?.visibility = View.GONE
        // Restores the three button flags that showLoading cleared. The presenter calls this
        // before it reports either success or an error.
        btn_confirm?.isClickable = true
        btn_confirm?.isEnabled = true
        btn_confirm?.isFocusable = true
    }
}
