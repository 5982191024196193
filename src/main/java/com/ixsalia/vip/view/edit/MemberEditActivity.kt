/*
 * Shows an existing member record for editing and hands each change to a VipEditPresenter, which
 * holds the edited data and does the saving and deleting. initViews finds the views and gives the
 * presenter this activity as context. It then reads the member and the list of ranks from the
 * launching intent and wires the listeners. The VipEditView callbacks fill the fields, switch the
 * save button on or off, show messages and report success. Text fields push their trimmed text on
 * every change, while birthday and level go through a date picker and a reusable rank dialog.
 * After a successful edit or delete it opens the info or list screen and finishes itself.
 */
package com.ixsalia.vip.view.edit

import android.app.DatePickerDialog
import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ToastUtils
import util.SpanFormatter
import statusbar.StatusBarUtils
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.ixsalia.base.BaseActivity
import com.ixsalia.entity.CustomerEntity
import com.ixsalia.entity.MemberRank
import com.ixsalia.entity.VipEntity
import com.ixsalia.ui.dialog.ListDialog
import com.ixsalia.uimodule.adapter.commonadapter.TextSelectAdapter
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.info.MemberInfoActivity
import com.ixsalia.vip.view.memberlist.MemberListActivity
import com.ixsalia.vip_mobile_module.R
import app.vip.edit.VipEditPresenter
import app.vip.edit.VipEditView
import watcher.SimpleTextWatcher
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MemberEditActivity : BaseActivity<VipEditView, VipEditPresenter>(), VipEditView {

    /**
     * Default instance; setPresenter can replace it, and every listener reads this field when it
     * fires, so they use whichever instance is current.
     */
    private var presenter = VipEditPresenter()

    private var titleBar: CommonTitleBar? = null
    private var birthdayView: TextView? = null
    private var phoneEdit: EditText? = null
    private var cardEdit: EditText? = null
    private var nameEdit: EditText? = null
    private var remarkEdit: EditText? = null
    private var levelNameView: TextView? = null
    private var levelNameViewContainer: View? = null
    private var saveView: View? = null
    private var deleteView: View? = null
    /**
     * Filled from levelDiscounts each time the level picker opens, index for index, so a clicked
     * position maps to the rank at the same index.
     */
    private var levelNames: Array<String?>? = null
    /**
     * These three hold the last choice from the level picker and are changed only by its item
     * click listener.
     */
    private var selectedLevelIndex = 0
    private var selectedRankId = 0L
    private var selectedRankName = ""
    /**
     * Read from the intent extra in initViews; the level picker indexes it in parallel with
     * levelNames.
     */
    private var levelDiscounts: List<MemberRank>? = null
    /**
     * Both lateinit fields are created together on the first level click; the isInitialized check
     * decides whether to build them.
     */
    private lateinit var levelSelectDialog: MaterialDialog
    private lateinit var levelAdapter: TextSelectAdapter<String>

    private var listDialog: ListDialog<Array<String>>? = null

    override fun getLayoutId(): Int = R.layout.activity_member_edit

    override fun initViews() {
        titleBar = findViewById(R.id.member_edit_title_bar)
        levelNameViewContainer = findViewById(R.id.ll_vip_level)
        saveView = findViewById(R.id.btn_save)
        deleteView = findViewById(R.id.btn_delete)
        birthdayView = findViewById(R.id.tv_birthday)
        phoneEdit = findViewById(R.id.et_phone)
        cardEdit = findViewById(R.id.et_card)
        nameEdit = findViewById(R.id.et_name)
        remarkEdit = findViewById(R.id.et_remark)
        levelNameView = findViewById(R.id.tv_level_name)

        // The context is set before setVip so the presenter has it when it receives the member.
        presenter.setContext(this)

        // Field label followed by a red asterisk marking it as required
        findViewById<TextView>(R.id.tv_phone).text =
            SpanFormatter.format(
                "%s%s",
                arrayOf(getString(R.string.l_userPhone), "*"),
                arrayOf(
                    SpanFormatter.ColorSpan.of(resources.getColor(R.color.setting_text_color1)),
                    SpanFormatter.ColorSpan.of(resources.getColor(R.color.red_color_10500))
                )
            )
        findViewById<TextView>(R.id.tv_card).text =
            SpanFormatter.format(
                "%s%s",
                arrayOf(getString(R.string.pos_vip_number), "*"),
                arrayOf(
                    SpanFormatter.ColorSpan.of(resources.getColor(R.color.setting_text_color1)),
                    SpanFormatter.ColorSpan.of(resources.getColor(R.color.red_color_10500))
                )
            )

        val bundle = intent.extras
        levelDiscounts = intent.getSerializableExtra("memberRankDiscounts") as List<MemberRank>
        presenter.setVip(bundle?.getSerializable("vip") as VipEntity)

        // Listeners are attached only after the presenter holds the member, so every watcher
        // writes into a presenter that already has the record.
        bindListeners()

    }

    override fun initData() {

    }

    override fun setPresenter(presenter: VipEditPresenter) {
        this.presenter = presenter
    }

    override fun getPresenter(): VipEditPresenter = presenter

    /**
     * Phone and card go through toString() while the other fields are set as they are; setText on
     * an EditText fires its TextWatchers, so once listeners are bound these values also flow back
     * to the presenter.
     */
    override fun showVip(vip: VipEntity?) {
        phoneEdit?.setText(vip?.phone.toString())
        cardEdit?.setText(vip?.card.toString())
        levelNameView?.setText(vip?.levelName)
        nameEdit?.setText(vip?.name)
        birthdayView?.setText(vip?.birthday)
        remarkEdit?.setText(vip?.remark)
    }

    /**
     * Clickable, enabled and focusable are switched together so the save view neither looks active
     * nor reacts when disabled.
     */
    override fun setEditEnabled(enabled: Boolean) {
        saveView?.isClickable = enabled
        saveView?.isEnabled = enabled
        saveView?.isFocusable = enabled
    }

    /**
     * The info screen gets the original member's ID and belongShopID as strings; finish() follows
     * so going back does not return to the edit form, and the toast still appears because finish
     * only schedules the activity's destruction.
     */
    override fun onEditSucceeded() {
        val intent = Intent(this@MemberEditActivity, MemberInfoActivity::class.java)
        intent.putExtra("id", presenter.getOriginalVip()?.ID.toString())
        intent.putExtra("nBelongShopID", presenter.getOriginalVip()?.belongShopID.toString())
        startActivity(intent)
        finish()
        Toast.makeText(
            this@MemberEditActivity,
            getString(R.string.poj_success_update),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * After deletion the member no longer exists, so control goes to the list screen rather than
     * the info screen.
     */
    override fun onDeleteSucceeded() {
        startActivity(Intent(this@MemberEditActivity, MemberListActivity::class.java))
        finish()
    }

    fun bindListeners() {
        titleBar?.leftTextView?.setOnClickListener {
            finish()
        }
        birthdayView?.setOnClickListener {
            // Today's date is the default preselection when no birthday is stored.
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.time = Date()
            var year: Int = calendar.get(Calendar.YEAR)
            var month: Int = calendar.get(Calendar.MONTH)
            var date: Int = calendar.get(Calendar.DAY_OF_MONTH)

            // Preselect the stored birthday, falling back to today for missing parts
            val textContent = birthdayView?.text.toString().trim()
            // Only a non-blank birthday is parsed; blank text keeps today's date.
            if ("" != textContent) {
                val cal = CustomerEntity.getDate(textContent)
                // Parsed parts that are zero or less keep today's value, so a partial birthday
                // still opens the picker on a valid date. The month is zero-based and parsed
                // together with the day, so January (0) counts.
                if (cal.year > 0) year = cal.year
                if (cal.day > 0) month = cal.month
                if (cal.day > 0) date = cal.day
            }
            // The callback's year, month and dayOfMonth shadow the outer variables; the month is
            // zero-based, so index 2 and day 5 in year Y is written as "Y-3-5" without zero
            // padding, and the presenter receives the same text.
            DatePickerDialog(this@MemberEditActivity,
                { _, year, month, dayOfMonth ->
                    birthdayView?.text = "$year-${month + 1}-$dayOfMonth"
                    presenter.setBirthday(birthdayView?.text.toString())
                }, year, month, date
            ).show()
        }
        // Each watcher sends trimmed text on every change, so the presenter gets the value without
        // surrounding spaces while the field itself keeps them.
        phoneEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                presenter.setPhone(s.toString().trim())
            }
        })
        cardEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                presenter.setCard(s.toString().trim())
            }
        })
        nameEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                presenter.setName(s.toString().trim())
            }
        })
        remarkEdit?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                presenter.setRemark(s.toString().trim())
            }
        })

        levelNameViewContainer?.setOnClickListener {
            // The array is sized from levelDiscounts on the first click and then reused; names are
            // copied again on every open.
            if (levelNames == null) {
                levelNames = arrayOfNulls<String>(levelDiscounts!!.size)
            }
            for (i in levelDiscounts!!.indices) {
                levelNames!![i] = levelDiscounts!![i].rankName
            }

            // The level picker dialog is built once and reused
            if (!::levelSelectDialog.isInitialized) {
                levelAdapter = TextSelectAdapter()
                levelAdapter.setLabelProvider(IdentityItemConverter())
                // autoDismiss closes the dialog on its own actions, and the RecyclerView with the
                // shared adapter is its custom view.
                levelSelectDialog = MaterialDialog.Builder(this)
                    .autoDismiss(true)
                    .customView(RecyclerView(this).also { it.adapter = levelAdapter; it.layoutManager = LinearLayoutManager(this) }, false)
                    .title(R.string.vip_level_name_title)
                    .titleGravity(GravityEnum.CENTER)
                    .build()
                // Overscroll is turned off on the list inside the dialog.
                levelSelectDialog.customView
                    ?.overScrollMode = View.OVER_SCROLL_NEVER
                // The position indexes both levelNames and levelDiscounts; the click updates the
                // label, sends the rank id and name to the presenter, marks the adapter selection
                // and closes the dialog.
                levelAdapter.setOnItemClickListener { _, _, position ->
                    selectedLevelIndex = position
                    listDialog?.setSelectedIndex(position)
                    levelNameView?.text = levelNames!![position]
                    selectedRankId = levelDiscounts!![selectedLevelIndex].id
                    // The rank name at this position must be non-null here.
                    val selectValue = levelNames!![position]!!
                    presenter.setLevel(selectedRankId, selectValue)
                    selectedRankName = selectValue
                    levelAdapter.setSelectedPosition(position)
                    levelSelectDialog.dismiss()
                }
            }
            // The list is refreshed from levelNames each time, so the picker shows the current
            // rank names even though the dialog is reused.
            levelAdapter.setNewData(levelNames!!.toList() as List<String>)
            levelSelectDialog.show()

        }
        // Save and delete are handled entirely by the presenter; success comes back through
        // onEditSucceeded or onDeleteSucceeded.
        saveView?.setOnClickListener {
            presenter.saveVip()
        }
        deleteView?.setOnClickListener {
            presenter.deleteVip()
        }
    }

    /**
     * The presenter reports messages as string resource ids, shown here as a toast.
     */
    override fun showMessageRes(messageId: Int) {
        ToastUtils.showToast(messageId)
    }


    /**
     * Once the window is attached, the status bar is made transparent and set to light mode.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    /**
     * Items are already rank name strings, so each label is the item itself.
     */
    class IdentityItemConverter : TextSelectAdapter.LabelProvider<String> {
        override fun getLabel(item: String): String = item
    }
}
