/*
 * Shows a paged list of members that the server returns, with a search box, six sort orders, a
 * range filter popup and a header that shows a count and a total amount. initViews builds the
 * shared VipQueryParams with a default order and binds the listeners. Each onResume, sort choice,
 * search edit or filter confirm calls refreshList. refreshList rebuilds the list query and adapter
 * through setupListViewItem and then picks where the summary comes from. pageLoader runs once per
 * requested page: it posts the current query fields as a VipItemRequest and passes the parsed rows
 * to the list view. onListStateChanged replays or recomputes the summary after each load.
 */
package com.ixsalia.vip.view.memberlist

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import app.util.HttpUtils
import util.SpanFormatter
import app.util.StringUtils
import app.util.ToastUtils
import com.ixsalia.kyanite.utils.JsonUtils

import statusbar.StatusBarUtils

import com.ixsalia.base.BaseActivity
import com.ixsalia.basic.RootApplication
import com.ixsalia.json.JsonHelper
import com.ixsalia.models.BPartnerModel
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.listview.FormListView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip.view.info.MemberInfoActivity
import com.ixsalia.vip_mobile_module.R

import app.digest.Md5Hasher

import api.ApiUrls

import vipdata.VipItemRequest
import vipdata.VipQueryParams

import formlist.FormListAdapter

import mvp.MemberListPresenter
import mvp.ShopListViewModel

/**
 * Serves as the ShopListViewModel view for MemberListPresenter, which reports totals back through
 * showSummary. The field query is the one mutable holder of orderBy, filter and extendFilterType,
 * and both setupListViewItem and pageLoader read it.
 */
class MemberListActivity : BaseActivity<ShopListViewModel, MemberListPresenter>(), ShopListViewModel {
    /**
     * initViews assigns this, and bindListeners and every list call after it depend on that
     * assignment.
     */
    lateinit var memberListView: FormListView
    private var adapter: FormListAdapter? = null
    private var searchEdit: EditText? = null
    private var cleanButton: Button? = null
    /**
     * This stays null until initViews runs, so every query?. access before then does nothing.
     */
    private var query: VipQueryParams? = null
    private var progressBar: ProgressBarCircularIndeterminate? = null
    private var emptyView: TextView? = null
    private var headerView: TextView? = null
    private var sortLabelView: TextView? = null
    /**
     * Holds the last array shown by showSummaryText so that onListStateChanged can show it again
     * when no search or filter is active.
     */
    private var lastSummary: Array<String>? = null

    /**
     * Built on the first showOrderPopup call and reused after that.
     */
    private var orderPopup: PopupWindow? = null

    private var filterView: TextView? = null
    private var filterPopup: PopupWindow? = null

    /**
     * The order matches the six sortBy handlers. Index 0 is shown first, which matches the default
     * " fSpareField1 desc " that initViews sets. The strings are resolved through the application
     * context when the activity object is constructed.
     */
    private val sortLabels = arrayOf(
        RootApplication.getApplication().getString(R.string.order_by_consume_amount_desc),
        RootApplication.getApplication().getString(R.string.order_by_consume_amount_asc),
        RootApplication.getApplication().getString(R.string.order_by_consume_time_desc),
        RootApplication.getApplication().getString(R.string.order_by_consume_time_asc),
        RootApplication.getApplication().getString(R.string.order_by_consume_count_desc),
        RootApplication.getApplication().getString(R.string.order_by_consume_count_asc)
    )

    override fun getLayoutId(): Int = R.layout.activity_member_list

    override fun initViews() {
        memberListView = findViewById<FormListView>(R.id.lv_member)
        searchEdit = findViewById<EditText>(R.id.et_query)
        cleanButton = findViewById<Button>(R.id.btn_clean)
        progressBar = findViewById<ProgressBarCircularIndeterminate>(R.id.progress)
        emptyView = findViewById<TextView>(R.id.tv_no_data)
        headerView = findViewById<TextView>(R.id.tv_header)
        sortLabelView = findViewById<TextView>(R.id.spinner)
        query = VipQueryParams()
        // This default must stay in step with sortLabels[0], which initData shows on the sort
        // label.
        query?.orderBy = " fSpareField1 desc "

        filterView = findViewById<TextView>(R.id.tv_filter)

        // bindListeners runs last because it uses memberListView and filterView, which are found
        // above.
        bindListeners()
    }

    override fun initData() {
        sortLabelView?.text = sortLabels[0]
        sortLabelView?.setOnClickListener { view -> onOrderClick(view) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the activity comes back to the front, for example after
        // MemberInfoActivity closes, so the list and the summary are reloaded each time.
        refreshList()
    }

    override fun setPresenter(v: MemberListPresenter) {
        presenter = v
    }

    /**
     * The update is posted with runOnUiThread, so callers such as the presenter may call this from
     * any thread.
     */
    override fun showSummary(data: Array<String>) {
        runOnUiThread {
            showSummaryText(data)
        }
    }

    /**
     * setPresenter can replace this instance, and getPresenter always returns the current one.
     */
    private var presenter = MemberListPresenter()
    override fun getPresenter(): MemberListPresenter = presenter

    /**
     * For the given page index, this posts the shop id, user phone, the MD5 hex of the stored
     * password, user id, the page index and the query's orderBy, filter and extendFilterType as
     * JSON to VIP_LIST_URL. If the response is empty, or if "result" is not exactly "TRUE",
     * arrList stays empty and that empty list is still handed to setPageData.
     */
    private val pageLoader = FormListView.OnPageLoadListener { pageIndex ->
        var arrList: List<Map<String, String>> = arrayListOf()
        val db = RootApplication.getIxsaliaPreferenceManager()
        // Two exact strings, spaces included, are rewritten to DATE_FORMAT expressions over
        // sSpareField1 before sending. The rewrite is stored back into query, so later pages and
        // local queries use the new form.
        if (query?.orderBy.equals(" CAST(ifnull(month ,'0') AS SIGNED integer) ,CAST(ifnull(day ,'0') AS SIGNED integer),_id ")) {
            query?.orderBy = "DATE_FORMAT(CAST(`sSpareField1` AS DATE),'%m'),DATE_FORMAT(CAST(`sSpareField1` AS DATE),'%d'),`_id`"
        }
        if (query?.orderBy.equals("CAST(ifnull(month ,'0') AS SIGNED integer) desc,CAST(ifnull(day ,'0') AS SIGNED integer)  desc,_id desc")) {
            query?.orderBy = "DATE_FORMAT(CAST(`sSpareField1` AS DATE),'%m') desc,DATE_FORMAT(CAST(`sSpareField1` AS DATE),'%d') DESC,`_id` desc"
        }
        val request = VipItemRequest(
            db.getShopId(),
            RootApplication.getIxsaliaPreferenceManager().getUserPhone(), Md5Hasher.md5Hex(RootApplication.getIxsaliaPreferenceManager().getUserPassword()), "0", "1", "" + RootApplication.getIxsaliaPreferenceManager().getUserId(),
            "" + pageIndex,
            query?.orderBy,
            query?.filter,
            "0",
            null,
            query?.extendFilterType
        )
        // bpartner_type is not a constructor argument, so it is set here, before the request is
        // serialized.
        request.bpartner_type = "3"
        val requestJson = JsonHelper.toJson(request)
        Log.e("VipItemRequest", requestJson)
        val result = HttpUtils.post(ApiUrls.VIP_LIST_URL, requestJson)
        if (!TextUtils.isEmpty(result)) {
            val jsonObject = JsonUtils.parseJsonObjectToMap(result)
            if (jsonObject.containsKey("result") && "TRUE" == jsonObject["result"].toString()) {
                val listJSON = jsonObject["message"]
                arrList = JsonUtils.parseJsonArrayToMaps(listJSON)!!
                Log.e("arrList", "" + arrList.size)
            }
        }
        // This is called on failure as well, which lets the list view finish the page with no
        // rows.
        memberListView.setPageData(arrList, pageIndex)
    }

    /**
     * position counts header rows, so the data index is position - headerViewsCount. The guard
     * rejects any index at or past the end of the data. Example with 1 header and 10 rows:
     * position 11 gives 11-1+1=11, which is more than 10, so the click is ignored; position 10
     * gives index 9 and opens that member.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        if (position - memberListView.headerViewsCount + 1
            > memberListView.getDataList().size
        ) {
            return@OnItemClickListener
        }

        // peekDecorView returns null if the window has no decor yet, and then the keyboard step is
        // skipped. Otherwise the soft keyboard opened by the search box is closed before the next
        // screen starts.
        val decorView = window.peekDecorView()
        if (decorView != null) {
            val inputManger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManger.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
        val member = memberListView.getDataList()[position - memberListView.headerViewsCount]
        val id = member["_id"] as String?
        val belongShopId = member["nBelongShopID"] as String?
        val intent = Intent(this@MemberListActivity, MemberInfoActivity::class.java)
        // The member's _id and nBelongShopID go to MemberInfoActivity as extras under these two
        // keys.
        intent.putExtra("id", id)
        intent.putExtra("nBelongShopID", belongShopId)
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onOrderClick(view: View) {
        showOrderPopup(view)
    }

    /**
     * The window is dimmed before the popup opens, and the dismiss listener set below undims it.
     * The popup view and its six click handlers are created only once.
     */
    private fun showOrderPopup(view: View) {
        val attr = window.attributes
        attr.alpha = 0.7f//这里是透明度0~1f
        window.attributes = attr
        if (orderPopup == null) {
            val orderByView = View.inflate(this, R.layout.more_order_by_view, null)
            orderByView.findViewById<View>(R.id.tv_order_by_consume_amount_desc).setOnClickListener { view -> sortByConsumeAmountDesc(view) }
            orderByView.findViewById<View>(R.id.tv_order_by_consume_amount_asc).setOnClickListener { view -> sortByConsumeAmountAsc(view) }

            orderByView.findViewById<View>(R.id.tv_order_by_consume_time_desc).setOnClickListener { view -> sortByConsumeTimeDesc(view) }
            orderByView.findViewById<View>(R.id.tv_order_by_consume_time_asc).setOnClickListener { view -> sortByConsumeTimeAsc(view) }

            orderByView.findViewById<View>(R.id.tv_order_by_consume_count_desc).setOnClickListener { view -> sortByConsumeCountDesc(view) }
            orderByView.findViewById<View>(R.id.tv_order_by_consume_count_asc).setOnClickListener { view -> sortByConsumeCountAsc(view) }

            orderPopup = PopupWindow(orderByView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            orderPopup!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            orderPopup?.animationStyle = R.style.PopupAnimation
        }
        val display = intArrayOf(0, 0)
        view.getLocationOnScreen(display)
        // The dismiss listener is set again on every show, so each dismissal restores full
        // opacity.
        orderPopup?.setOnDismissListener { restoreWindowAlphaAfterOrder() }
        // The popup is placed by absolute screen y: the anchor's top, plus a third of its height,
        // plus 48 px. Example: an anchor at y=300 with height 90 gives 300+30+48=378.
        orderPopup?.showAtLocation(view, Gravity.NO_GRAVITY, 0, display[1] + view.height / 3 + 48)
    }

    private fun restoreWindowAlphaAfterOrder() {
        val attr = window.attributes
        attr.alpha = 1f
        window.attributes = attr
    }

    /**
     * Each of the six sortBy handlers follows the same pattern: set orderBy, update the label,
     * reload and close the popup. The asc variants leave out "desc" and so use the default
     * ascending order.
     */
    private fun sortByConsumeAmountDesc(view: View) {
        query?.orderBy = " fSpareField1 desc "
        sortLabelView?.text = getString(R.string.order_by_consume_amount_desc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun sortByConsumeAmountAsc(view: View) {
        query?.orderBy = " fSpareField1 "
        sortLabelView?.text = getString(R.string.order_by_consume_amount_asc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun sortByConsumeTimeDesc(view: View) {
        query?.orderBy = "  nConsumeTime desc "
        sortLabelView?.text = getString(R.string.order_by_consume_time_desc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun sortByConsumeTimeAsc(view: View) {
        query?.orderBy = "  nConsumeTime "
        sortLabelView?.text = getString(R.string.order_by_consume_time_asc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun sortByConsumeCountDesc(view: View) {
        query?.orderBy = "  nSpareField2 desc "
        sortLabelView?.text = getString(R.string.order_by_consume_count_desc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun sortByConsumeCountAsc(view: View) {
        query?.orderBy = " nSpareField2 "
        sortLabelView?.text = getString(R.string.order_by_consume_count_asc)
        refreshList()
        orderPopup?.dismiss()
    }

    private fun onFilterClick(view: View) {
        showFilterPopup()
    }

    /**
     * The filter view is inflated once, and its six fields are captured by the reset and confirm
     * closures. Because the same view is reused, typed values stay in place between openings.
     */
    private fun showFilterPopup() {
        val attr = window.attributes
        attr.alpha = 0.7f//这里是透明度0~1f
        window.attributes = attr

        if (filterPopup == null) {
            val filterView = View.inflate(this, R.layout.vip_filter_dialog, null)
            filterPopup = PopupWindow(filterView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
            filterPopup!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            filterPopup?.animationStyle = R.style.dialog_bottom

            val iv_close = filterView.findViewById<ImageView>(R.id.iv_close)
            val minAmountEditText = filterView.findViewById<EditText>(R.id.et_min_amount)
            val maxAmountEditText = filterView.findViewById<EditText>(R.id.et_max_amount)
            val minCountEditText = filterView.findViewById<EditText>(R.id.et_min_counts)
            val maxCountEditText = filterView.findViewById<EditText>(R.id.et_max_counts)
            val minDateEditText = filterView.findViewById<EditText>(R.id.et_min_day)
            val maxDateEditText = filterView.findViewById<EditText>(R.id.et_max_day)

            iv_close.setOnClickListener { view -> dismissFilterPopup(view) }
            val reset = filterView.findViewById<Button>(R.id.btn_reset)

            val resetFilterFieldsListener = View.OnClickListener { view -> resetFilterFields(minAmountEditText, maxAmountEditText, minCountEditText, maxCountEditText, minDateEditText, maxDateEditText, view) }
            reset.setOnClickListener(resetFilterFieldsListener)
            filterView.findViewById<View>(R.id.btn_confirm).setOnClickListener { view -> applyFilter(minAmountEditText, maxAmountEditText, minCountEditText,maxCountEditText, minDateEditText, maxDateEditText, view) }
        }

        filterPopup?.setOnDismissListener { restoreWindowAlphaAfterFilter() }
        // The popup is anchored to the member_list view and pinned to the bottom of the screen.
        filterPopup?.showAtLocation(findViewById<View>(R.id.member_list), Gravity.BOTTOM, 0, 0)
    }

    private fun dismissFilterPopup(view: View) {
        filterPopup?.dismiss()
    }

    /**
     * Builds a condition string from up to three optional ranges. Each range is prefixed with "
     * and ", and the first prefix is removed at the end. A range whose two bounds both resolve to
     * zero is skipped. An invalid range shows a toast and skips only that range; the other ranges
     * still apply, and the popup still closes.
     */
    private fun applyFilter(
        minAmountEditText: EditText,
        maxAmountEditText: EditText,
        minCountEditText: EditText,
        maxCountEditText: EditText,
        minDateEditText: EditText,
        maxDateEditText: EditText,
        view: View
    ) {
        val sb = StringBuffer()
        if (minAmountEditText.text.isNotEmpty() || maxAmountEditText.text.isNotEmpty()) {
            // A blank or unparsable amount becomes 0.0. Example: min blank and max "500" give "
            // and fSpareField1 between 0.0 and 500.0".
            val minAmount = if (minAmountEditText.text.isNotEmpty()) minAmountEditText.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
            val maxAmount = if (maxAmountEditText.text.isNotEmpty()) maxAmountEditText.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
            if (!(minAmount == 0.0 && maxAmount == 0.0))
                if (minAmount > maxAmount) {
                    ToastUtils.showToast(R.string.consume_amount_range_error)
                } else {
                    sb.append(" and fSpareField1 between ")
                    sb.append(minAmount)
                    sb.append(" and ")
                    sb.append(maxAmount)
                }
        }

        if (minCountEditText.text.isNotEmpty() || maxCountEditText.text.isNotEmpty()) {
            // Counts are parsed with toInt, and a blank field counts as 0.
            val minCount = if (minCountEditText.text.isNotEmpty()) minCountEditText.text.toString().toInt() else 0
            val maxCount = if (maxCountEditText.text.isNotEmpty()) maxCountEditText.text.toString().toInt() else 0
            if (!(minCount == 0 && maxCount == 0))
                if (minCount > maxCount) {
                    ToastUtils.showToast(R.string.consume_count_range_error)
                } else {
                    sb.append(" and nSpareField2 between ")
                    sb.append(minCount)
                    sb.append(" and ")
                    sb.append(maxCount)
                }
        }
        if (minDateEditText.text.isNotEmpty() || maxDateEditText.text.isNotEmpty()) {
            val minDay = if (minDateEditText.text.isNotEmpty()) minDateEditText.text.toString().toInt() else 0
            val maxDay = if (maxDateEditText.text.isNotEmpty()) maxDateEditText.text.toString().toInt() else 0
            if (!(minDay == 0 && maxDay == 0))
                // A day range needs min strictly below max. Days before now are turned into a
                // millisecond window that is matched against nDateTime or nSpareField3. Example:
                // min 7 and max 30 give a window from now-2,592,000,000 to now-604,800,000.
                if (minDay >= maxDay) {
                    ToastUtils.showToast(R.string.consume_amount_range_error)
                } else {
                    sb.append(" and ( ")
                    sb.append("nDateTime")
                    sb.append(" between ")
                    // currentTimeMillis is read once for each bound, so the four values can differ
                    // by a few milliseconds.
                    sb.append(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * maxDay)
                    sb.append(" and ")
                    sb.append(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * minDay)

                    sb.append(" or ")
                    sb.append("nSpareField3")
                    sb.append(" between ")
                    sb.append(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * maxDay)
                    sb.append(" and ")
                    sb.append(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * minDay)
                    sb.append(" ) ")
                }
        }

        // Example: " and nSpareField2 between 1 and 5" becomes " nSpareField2 between 1 and 5". If
        // every range was skipped, ret stays "", and refreshList treats that as no filter.
        var ret = sb.toString()
        if (ret.isNotEmpty()) {
            // drop the leading "and" of the first condition
            ret = ret.substring(ret.indexOf("and") + 3)
        }
        query?.extendFilterType = ret
        filterPopup?.dismiss()
        refreshList()
    }

    private fun restoreWindowAlphaAfterFilter() {
        val attr = window.attributes
        attr.alpha = 1f
        window.attributes = attr
    }

    /**
     * The page-load listener is attached before resetPage so that the first reset can load through
     * pageLoader. The clean button only empties the text, and the watcher then does the reload.
     */
    fun bindListeners() {
        memberListView.setOnItemClickListener(itemClickListener)
        findViewById<CommonTitleBar>(R.id.member_list_title_bar).leftTextView.setOnClickListener { view -> onBackClick(view) }
        filterView?.setOnClickListener { view -> onFilterClick(view) }
        memberListView.setOnPageLoadListener(pageLoader)
        memberListView.resetPage()
        memberListView.setOnLoadCompleteListener { pageIndex, pageCount ->
            onListStateChanged(pageIndex, pageCount)
        }
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // The text is wrapped in % on both sides, so "138" becomes "%138%" and empty text
            // becomes "%%". The local val shadows the field so that the null check allows the
            // smart cast. The clean button is shown only while there is text.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    cleanButton?.visibility = View.VISIBLE
                } else {
                    cleanButton?.visibility = View.GONE
                }
                var query = query
                if (query != null) {
                    val searchString = String.format("%%%s%%", s.toString())
                    query.filter = searchString
                }
                // refreshList resets the page again inside setupListViewItem, so this list is
                // reset twice per edit.
                memberListView.resetPage()

                refreshList()
            }
        })
        cleanButton?.setOnClickListener { view -> clearSearch(view) }
    }

    /**
     * With no search text and no extended filter, totals come from the presenter's querySummary.
     * Otherwise the summary is the row count and the fSpareField1 sum of the rows loaded at that
     * moment, and these may not include pages loaded later.
     */
    private fun refreshList() {
        setupListViewItem()
        if (searchEdit?.text.isNullOrEmpty() && query?.extendFilterType.isNullOrEmpty()) {
            getPresenter().querySummary()
            return
        }
        showSummary(arrayOf(memberListView.getDataList().size.toString(), getTotalAmountText()))
    }

    /**
     * The progress bar is hidden only when the load reports pageCount 0. The empty view shows only
     * if that happens on page 0. The summary is then chosen the same way as in refreshList, but
     * lastSummary is shown again instead of asking the presenter.
     */
    private fun onListStateChanged(pageIndex: Int, pageCount: Int) {
        if (pageCount == 0) {
            progressBar?.visibility = View.GONE
            if (pageIndex == 0) {
                emptyView?.visibility = View.VISIBLE
            } else {
                emptyView?.visibility = View.GONE
            }
        }
        if (searchEdit?.text.isNullOrEmpty() && query?.extendFilterType.isNullOrEmpty()) {
            if (lastSummary != null) {
                showSummary(lastSummary!!)
            }
        } else {
            showSummary(arrayOf(memberListView.getDataList().size.toString(), getTotalAmountText()))
        }
    }

    /**
     * Shows progress, then builds the SQL and arguments from BPartnerModel using the current
     * orderBy and filter, and resets paging. The adapter is created on the first call; later calls
     * only give it the current data list. The model is closed after initQuery.
     */
    fun setupListViewItem() {
        Log.e("setupListViewItem", "setupListViewItem")
        progressBar?.visibility = View.VISIBLE
        val model = try {
            BPartnerModel(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val sql = model!!.buildMemberSearchSql(query?.orderBy)
        val params = model.buildSearchArgs(query?.filter)

        val from = arrayOf(
            "sNumber",
            "sContactMobilePhone",
            "fAmount",
            "sName",
            "sSpareField1",
            "fPoints",
            "nSpareField2",
            "fSpareField1",
            "nConsumeTime"
        )
        memberListView.resetPage()
        if (adapter == null) {
            adapter = object : FormListAdapter(this@MemberListActivity, memberListView.getDataList(), memberListView) {
                // A single holder field is shared by all rows. getView sets it just before
                // bindItem runs, so bindItem always writes into the views of the row being built.
                private var holder: ViewHolder? = null

                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    var convertView: View? = convertView
                    if (convertView == null) {
                        holder = ViewHolder()
                        convertView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.item_vip_info, null)
                        holder!!.nameView = convertView!!.findViewById<TextView>(R.id.tv_name)
                        holder!!.phoneView = convertView.findViewById<TextView>(R.id.tv_phone)
                        convertView.tag = holder
                    } else {
                        holder = convertView.tag as ViewHolder
                    }
                    bindItem(position)
                    return convertView
                }

                private fun bindItem(i: Int) {
                    val m = dataList[i]
                    holder!!.phoneView!!.text = StringUtils.limitLength("" + m["sContactMobilePhone"], 11)
                    // A missing or empty sName shows the R.string.vip text. Names are ellipsized
                    // at 12 characters, and phone numbers are limited to 11.
                    holder!!.nameView!!.text = StringUtils.ellipsize(
                        if (m["sName"] as CharSequence? == null || m["sName"].toString().isEmpty())
                            this@MemberListActivity.getString(R.string.vip)
                        else
                            m["sName"].toString(),
                        12
                    )
                }

                internal inner class ViewHolder {
                    var phoneView: TextView? = null
                    var nameView: TextView? = null
                }
            }
        } else {
            adapter?.updateData(memberListView.getDataList())
        }
        memberListView.setFormAdapter(adapter)
        // copyOfRange(1, 4) passes args at indexes 1, 2 and 3 (the end index is exclusive) along
        // with the nine column names in from.
        memberListView.initQuery(this@MemberListActivity, sql, params.copyOfRange(1, 4), from)
        model.close()
    }

    private fun clearSearch(view: View) {
        searchEdit?.setText("")
    }

    /**
     * 设置注意事项栏的显示内容
     *
     * @param data
     */
    private fun showSummaryText(data: Array<String>) {
        // data[0] is the count and data[1] is the amount, which gets the currency symbol in front.
        // The four parts alternate between the content color and the highlight color, so only the
        // two values are highlighted. The array is saved so onListStateChanged can show it again.
        lastSummary = data
        val texts = arrayOf(
            getString(R.string.vip_list_sum_title_one),
            data[0],
            getString(R.string.vip_list_sum_title_two),
            RootApplication.getCurrencySymbol() + data[1]
        )
        val contentColor = resources.getColor(R.color.setting_text_color2)
        val highlightColor = resources.getColor(R.color.red_color_10500)
        val colors = arrayOf(
            SpanFormatter.ColorSpan.of(contentColor),
            SpanFormatter.ColorSpan.of(highlightColor),
            SpanFormatter.ColorSpan.of(contentColor),
            SpanFormatter.ColorSpan.of(highlightColor)
        )
        val needToShow = SpanFormatter.format("%s %s %s %s", texts, colors)
        headerView?.setText(needToShow)
    }

    /**
     * Adds up fSpareField1 over the rows held in memory, with each value parsed by
     * ToastUtils.parseDouble, and formats the total with ToastUtils.formatNumber.
     */
    private fun getTotalAmountText(): String {
        var total = 0.0
        val size = memberListView.getDataList().size
        for (i in 0 until size) {
            val item = memberListView.getDataList()[i]
            val amount = ToastUtils.parseDouble(item["fSpareField1"] as CharSequence?)
            total += amount
        }

        return ToastUtils.formatNumber(this, total, true, true)
    }

    /**
     * Only the six fields are cleared. extendFilterType and the list stay as they are until the
     * filter is confirmed.
     */
    private fun resetFilterFields(
        minAmountEditText: EditText,
        maxAmountEditText: EditText,
        minCountEditText: EditText,
        maxCountEditText: EditText,
        minDateEditText: EditText,
        maxDateEditText: EditText,
        view: View
    ) {
        minAmountEditText.setText("")
        maxAmountEditText.setText("")
        minCountEditText.setText("")
        maxCountEditText.setText("")
        minDateEditText.setText("")
        maxDateEditText.setText("")
    }
}
