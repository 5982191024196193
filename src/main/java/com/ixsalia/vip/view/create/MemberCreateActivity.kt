/*
 * Form for creating a member: as each field changes, its trimmed text goes straight to the
 * presenter, so the presenter holds the draft when save is tapped. The birthday comes from a date
 * picker, and the level comes from a list dialog. The presenter supplies the ranks for that list
 * through showRankDiscounts, and until that call arrives, tapping the level row does nothing.
 * Saving is handed to presenter.saveVip, and the presenter answers through openMemberInfo or
 * showMessageRes. Listeners read the presenter field at click time, so a presenter set through
 * setPresenter is the one they reach.
 */
package com.ixsalia.vip.view.create

import android.app.DatePickerDialog
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.SpanFormatter
import app.util.ToastUtils
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.base.BaseActivity
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.CustomerEntity
import com.ixsalia.entity.MemberRank
import com.ixsalia.ui.dialog.ListDialog
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.info.MemberInfoActivity
import com.ixsalia.vip_mobile_module.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import watcher.SimpleTextWatcher

class MemberCreateActivity : BaseActivity<MemberCreateView, VipCreatePresenter>(), MemberCreateView {
    /**
     * Rank names shown in the level dialog; the array is created on the first open and refilled
     * from rankDiscounts on each open.
     */
    private var rankNames: Array<String>? = null
    private var levelAdapter: TextSelectAdapter<String>? = null
    private var levelDialog: MaterialDialog? = null
    private var levelPicker: ListDialog<Array<String>>? = null
    private var birthdayView: TextView? = null
    private var cardView: EditText? = null
    private var phoneView: EditText? = null
    private var nameView: EditText? = null
    private var remarkView: EditText? = null
    private var pointsView: EditText? = null
    private var levelLayout: View? = null
    private var saveButton: View? = null
    private var rankDiscounts: List<MemberRank>? = null
    /**
     * Id of the rank picked in the dialog, which is also passed to the presenter together with the
     * rank name.
     */
    private var selectedRankId = 0L
    private var levelName = ""
    /**
     * Row last picked in the level dialog, used to look up the matching rank's id.
     */
    private var selectedIndex = 0
    private var presenter: VipCreatePresenter = VipCreatePresenter()

    override fun getPresenter(): VipCreatePresenter = presenter

    override fun setPresenter(presenter: VipCreatePresenter) {
        this.presenter = presenter
    }

    override fun getLayoutId(): Int = R.layout.activity_member_create

    override fun initViews() {
        presenter.start()
        birthdayView = findViewById(R.id.tv_birthday)
        cardView = findViewById(R.id.et_card)
        phoneView = findViewById(R.id.et_phone)
        nameView = findViewById(R.id.et_name)
        remarkView = findViewById(R.id.et_remark)
        pointsView = findViewById(R.id.et_points)
        levelLayout = findViewById(R.id.ll_vip_level)
        saveButton = findViewById(R.id.btn_save)
        bindListeners()
        // Label followed by an asterisk, each part tinted by the color span at the same position,
        // marking the phone field as required.
        findViewById<TextView>(R.id.tv_phone).text = SpanFormatter.format(
            "%s%s",
            arrayOf(getString(R.string.l_userPhone), "*"),
            arrayOf(
                SpanFormatter.ColorSpan.of(resources.getColor(R.color.setting_text_color1)),
                SpanFormatter.ColorSpan.of(resources.getColor(R.color.red_color_10500))
            )
        )
        // Same label-plus-asterisk styling, here for the card number.
        findViewById<TextView>(R.id.tv_card).text = SpanFormatter.format(
            "%s%s",
            arrayOf(getString(R.string.pos_vip_number), "*"),
            arrayOf(
                SpanFormatter.ColorSpan.of(resources.getColor(R.color.setting_text_color1)),
                SpanFormatter.ColorSpan.of(resources.getColor(R.color.red_color_10500))
            )
        )
        // The default birthday is sent to the presenter as well, so a save made without opening
        // the picker still carries a date.
        birthdayView?.text = "1990-1-1"
        presenter.setBirthday(birthdayView?.text.toString())
    }

    override fun initData() {}

    fun bindListeners() {
        findViewById<CommonTitleBar>(R.id.member_create_title_bar)?.leftTextView?.setOnClickListener { finish() }
        birthdayView?.setOnClickListener {
            // Today's date in a China-locale calendar, used as the picker's fallback start date.
            val calendar = Calendar.getInstance(Locale.CHINA).apply { time = Date() }
            var year = calendar[Calendar.YEAR]
            var month = calendar[Calendar.MONTH]
            var day = calendar[Calendar.DAY_OF_MONTH]
            // Start the picker at the entered birthday where its parts are set, else today
            val text = birthdayView?.text.toString().trim()
            // A part that is zero or below keeps today's value, so an unparsable or partial date
            // falls back to today. The month is zero-based and parsed together with the day, so
            // January (0) counts.
            if ("" != text) {
                val date = CustomerEntity.getDate(text)
                if (date.year > 0) year = date.year
                if (date.day > 0) month = date.month
                if (date.day > 0) day = date.day
            }
            // DatePicker months are zero-based, so m + 1 is stored; picking 5 March 2001 writes
            // "2001-3-5" with no zero padding, in the same form as the default value.
            DatePickerDialog(this, DatePickerDialog.OnDateSetListener { _, y, m, d ->
                birthdayView?.text = "$y-${m + 1}-$d"
                presenter.setBirthday(birthdayView?.text.toString())
            }, year, month, day).show()
        }
        phoneView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                // The trim removes spaces and control characters at both ends before the presenter
                // sees the value.
                presenter.setPhone(editable.toString().trim { it <= ' ' })
            }
        })
        cardView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                presenter.setCard(editable.toString().trim { it <= ' ' })
            }
        })
        nameView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                presenter.setName(editable.toString().trim { it <= ' ' })
            }
        })
        remarkView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                presenter.setRemark(editable.toString().trim { it <= ' ' })
            }
        })
        levelLayout?.setOnClickListener { showLevelPicker() }
        pointsView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                super.afterTextChanged(editable)
                // The trimmed text is turned into a Long by ToastUtils.parseLong before it reaches
                // the presenter.
                presenter.setPoint(ToastUtils.parseLong(editable.toString().trim { it <= ' ' }))
            }
        })
        saveButton?.setOnClickListener { presenter.saveVip() }
    }

    override fun showRankDiscounts(memberRankDiscounts: List<MemberRank>) {
        rankDiscounts = memberRankDiscounts
        // Expects at least one rank; the first rank's name is shown as the initial level label.
        findViewById<TextView>(R.id.tv_level_name).text = memberRankDiscounts[0].rankName
    }

    private fun showLevelPicker() {
        // If the presenter has not yet delivered any ranks, the tap has no effect.
        val ranks = rankDiscounts ?: return
        // The names array is created once and overwritten in place, so the click listener built on
        // the first open still reads the current names.
        val names = rankNames ?: Array(ranks.size) { "" }.also { rankNames = it }
        for (i in ranks.indices) names[i] = ranks[i].rankName
        // The dialog and its adapter are built only on the first open and are reused after that.
        if (levelDialog == null) {
            levelAdapter = TextSelectAdapter<String>().apply {
                setLabelProvider(RankNameMapper())
                levelDialog = MaterialDialog.Builder(this@MemberCreateActivity)
                    .autoDismiss(true)
                    .customView(RecyclerView(this@MemberCreateActivity).also { it.adapter = this; it.layoutManager = LinearLayoutManager(this@MemberCreateActivity) }, false)
                    .title(R.string.vip_level_name_title)
                    .titleGravity(GravityEnum.CENTER)
                    .build()
                // Turns off the overscroll effect on the dialog's list.
                levelDialog?.customView?.overScrollMode = View.OVER_SCROLL_NEVER
                setOnItemClickListener { _, _, position ->
                    selectedIndex = position
                    levelPicker?.setSelectedIndex(position)
                    findViewById<TextView>(R.id.tv_level_name).text = names[position]
                    // selectedIndex was just set to position, so this is the id of the rank behind
                    // the tapped row.
                    selectedRankId = rankDiscounts!![selectedIndex].id
                    presenter.setLevel(selectedRankId, names[position])
                    levelName = names[position]
                    // Records the chosen row in the adapter, then closes the dialog.
                    setSelectedPosition(position)
                    levelDialog?.dismiss()
                }
            }
        }
        // On every open the current names go to the adapter before the dialog is shown.
        levelAdapter?.setNewData(names.asList())
        levelDialog?.show()
    }

    // Shows each rank name as it is
    internal class RankNameMapper : TextSelectAdapter.LabelProvider<String> {
        override fun getLabel(item: String): String = item
    }

    override fun openMemberInfo(memberId: Long) {
        // Both extras are sent as strings: the new member's id and the shop id taken from the
        // application's preference manager.
        startActivity(Intent(this, MemberInfoActivity::class.java).apply {
            putExtra("id", memberId.toString())
            putExtra("nBelongShopID", RootApplication.getIxsaliaPreferenceManager().getShopId().toString())
        })
    }

    override fun setLoading(loading: Boolean) {}
    override fun showMessageRes(stringResId: Int) {
        ToastUtils.showToast(stringResId)
    }
}
