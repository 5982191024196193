/*
 * Lets the user type a mobile number, asks MemberQueryPresenter to look up that member, and then
 * opens PresentPointActivity with the found VipEntity and the POINT_TYPE this screen was started
 * with. initViews finds the widgets, gives the presenter this activity as its Context, wires the
 * clicks and reads POINT_TYPE. The presenter answers through showVipEntity or showMobileError. A
 * failed lookup shows a reused dialog and keeps the screen open.
 */
package com.ixsalia.vip.view.query

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.ixsalia.base.BaseActivity
import com.ixsalia.entity.VipEntity
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.MobileConfirmDialog
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.point.present.PresentPointActivity
import com.ixsalia.vip_mobile_module.R

class MemberQueryActivity : BaseActivity<MemberQueryView, MemberQueryPresenter>(), MemberQueryView {

    var btn_next: View? = null
    var et_mobile: EditText? = null
    var titleBar: CommonTitleBar? = null
    /**
     * Set in initViews from the POINT_TYPE extra; a missing extra gives 0.
     */
    var pointType: Int? = null
    private var presenter: MemberQueryPresenter = MemberQueryPresenter()

    override fun getPresenter(): MemberQueryPresenter = presenter

    override fun setPresenter(presenter: MemberQueryPresenter) {
        this.presenter = presenter
    }
    var mobileErrorDialog: MobileConfirmDialog? = null
    private fun onNextClick(view: View?) {
        // Trimmed so spaces around the number are not sent with the query.
        val mobile: String = et_mobile?.getText().toString().trim()
        presenter?.queryVip(mobile)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun initViews() {
        btn_next = findViewById(R.id.btn_next)
        et_mobile = findViewById(R.id.et_mobile)
        titleBar = findViewById(R.id.member_query_title_bar)
        presenter?.setContext(this)
        bindClickListeners()
        pointType = intent.getIntExtra("POINT_TYPE", 0)
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_query
    }

    fun bindClickListeners() {
        btn_next?.setOnClickListener { v: View? -> onNextClick(v) }
        titleBar?.leftTextView?.setOnClickListener { v: View? -> onBackClick(v) }
    }

    override fun showVipEntity(vipEntity: VipEntity) {
        // Only point types 0 and 1 forward to PresentPointActivity. For example, a start without
        // the extra gives 0 and forwards, while 2 only closes this screen.
        if (pointType != null && pointType == 0 || pointType != null && pointType == 1) {
            val intent = Intent(this, PresentPointActivity::class.java)
            intent.putExtra("VIP_ENTITY", vipEntity)
            intent.putExtra("POINT_TYPE", pointType!!)
            startActivity(intent)
            // Finishing here means Back from PresentPointActivity does not return to the query
            // screen.
            finish()
        } else finish()
    }

    override fun showMobileError() {
        // The dialog is built once and reused; its message and button text are set again on every
        // show.
        if (mobileErrorDialog == null) {
            mobileErrorDialog = MobileConfirmDialog(this, 3, DialogCallback())
        }
        mobileErrorDialog!!.setMessage(getString(R.string.please_check_mobile_phone))
        mobileErrorDialog!!.setPrimaryText(getString(R.string.pos_dialog_button_ok))
        mobileErrorDialog!!.show()
    }

    /**
     * All three callbacks are empty, so the activity does nothing for any dialog button.
     */
    class DialogCallback internal constructor() : ConfirmDialog.ConfirmCallback {
        override fun onLeftClick() {
        }

        override fun onRightClick() {

        }

        override fun onThirdClick() {

        }

    }

}
