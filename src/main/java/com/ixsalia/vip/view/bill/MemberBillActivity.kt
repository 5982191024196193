/*
 * Shows a member's bill history or point history as a paged FormListView. initViews reads the
 * member id and REPORT_TYPE from the intent and sets the title. For type 3 it also adds a point
 * filter and sets pointReport, which the row adapter reads. setupListViewItem builds the adapter
 * and starts the query. When the list view asks for a page, loadPage posts a VipItemRequest to
 * MEMBER_BILL_URL. If the result is "TRUE", it returns the parsed "message" rows; otherwise it
 * returns an empty list. Presenter calls are wrapped in reopenModel/closeModel.
 */
package com.ixsalia.vip.view.bill

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiUrls
import com.ixsalia.base.BaseActivity
import presenter.PresenterView
import com.ixsalia.basic.RootApplication
import com.ixsalia.json.JsonHelper
import com.ixsalia.ui.listview.FormListView
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.ixsalia.vip_mobile_module.R
import formlist.FormListAdapter
import com.ixsalia.util.MoneyUtils
import java.util.Date
import app.util.HttpUtils
import com.ixsalia.kyanite.utils.JsonUtils
import app.util.StringUtils
import app.util.ToastUtils
import vipdata.VipItemRequest
import app.vip.report.VipReportPresenter

class MemberBillActivity : BaseActivity<PresenterView, VipReportPresenter>() {
    /**
     * Set to true only for REPORT_TYPE 3. getView reads it to choose between the point column and
     * the amount column.
     */
    private var pointReport: Boolean = false
    private var billAdapter: FormListAdapter? = null
    private var titleBar: CommonTitleBar? = null
    private var billListView:FormListView?= null
    private var presenter:VipReportPresenter = VipReportPresenter()

    override fun initViews() {
        titleBar = findViewById(R.id.vip_bill_title_bar)
        billListView = findViewById(R.id.lv_bill)
        presenter.init()

        val extras = intent.extras
        // If the extras or the id are missing, the id falls back to "0".
        val id = extras?.getString("id") ?: "0"
        // A missing REPORT_TYPE gives 0, and null extras give null. Both go to the else branch and
        // keep the title from the layout.
        when(extras?.getInt("REPORT_TYPE")){
            2->{
                titleBar?.centerTextView?.text = getString(R.string.vip_bill_title)
            }
            3->{
                titleBar?.centerTextView?.text = getString(R.string.point_report_title)
                // This runs before setupListViewItem calls buildQuery and initQuery.
                applyPointReportFilter()
                pointReport = true
            }
            else->{}
        }
        presenter.setBpartnerId(id)

        // Listeners are registered before setupListViewItem starts the query.
        setupListeners()
        setupListViewItem()
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.activity_member_bill

    override fun getPresenter(): VipReportPresenter {
        return presenter
    }

    override fun setPresenter(presenter: VipReportPresenter) {
        this.presenter = presenter
    }

    private fun loadPage(position: Int) {
        getPresenter().reopenModel()
        // Stays empty when the response is empty or the result is not "TRUE". In that case
        // setPageData still receives an empty page for this position.
        var arrList: ArrayList<Map<String, String>> = ArrayList()
        // Sends the stored shop id, phone, password and user id, the fixed values "0" and "1", the
        // page query for this position and the presenter's where args.
        val listPage = VipItemRequest(RootApplication.getIxsaliaPreferenceManager().getShopId(), RootApplication.getIxsaliaPreferenceManager().getUserPhone(), RootApplication.getIxsaliaPreferenceManager().getUserPassword(), "0", "1", "" + RootApplication.getIxsaliaPreferenceManager().getUserId(), getPresenter().buildPageQuery(position), presenter.getWhereArgs())
        // The model is closed before the network call, so only the request building runs inside
        // reopenModel/closeModel.
        getPresenter().closeModel()
        val jsonSearch = JsonHelper.toJson(listPage)

        val response = HttpUtils.post(ApiUrls.MEMBER_BILL_URL, jsonSearch)

        if (!TextUtils.isEmpty(response)) {
            val map = JsonUtils.parseJsonObjectToMap(response)
            // The match is exact: the result value's toString must equal "TRUE".
            if (map.containsKey("result") && "TRUE" == map["result"].toString()) {
                // Throws if the parser returns null for "message".
                arrList = JsonUtils.parseJsonArrayToMaps(map["message"])!!
                Log.e("arrList", "" + arrList.size)
            }
        }
        billListView?.setPageData(arrList,position)
}

    fun setupListeners() {
        titleBar?.leftTextView?.setOnClickListener { v-> onBackClicked(v) }
        billListView?.setOnPageLoadListener(pageLoadListener)
        billListView?.setOnLoadCompleteListener { count, page->
            showNoMoreFooter(count, page)
        }

    }

    /**
     * 点击返回
     */
    private fun onBackClicked(view: View){
        finish()
    }

    private fun showNoMoreFooter(count: Int, page: Int) {
        // Adds a footer only when count is between 1 and 49. For example, 12 adds one, while 0 or
        // 50 add none. The page argument is not used.
        if (count > 0 && count < 50) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_footer_no_more, null)
            billListView?.addFooterView(view)
        }
    }

    /**
     * Forwards each page request from the list view to loadPage with the requested position.
     */
    private val pageLoadListener = FormListView.OnPageLoadListener{ position->loadPage(position)}

    fun isPointReport() = pointReport

    private fun applyPointReportFilter() {
        // This SQL fragment starts with " and ", so it is appended to an existing condition. It
        // excludes rows whose nSpareField1 is 0.
        getPresenter().setFilter(" and nSpareField1!=0 ")
    }

    private fun setupListViewItem() {
        // These column names are passed to initQuery as the fields to load.
        val field = arrayOf(
                "nOperationTime", "fChargeAmount", "nChargeType", "fOldAmount"
                , "fNewAmount", "points", "nSpareField2", "nSpareField3", "nWarehouseID", "nBPartnerID", "nUserID"
                , "sBPartnerNumber", "sBPartnerName", "sBPartnerMobile", "sSpareField5", "sText")
        getPresenter().reopenModel()
        billListView?.resetPage()
        // 缓存adapter
        if (billAdapter == null){
            billAdapter = object : FormListAdapter(this, billListView?.getDataList(), billListView) {

                // getView sets this shared holder and bind then reads it, so bind must run right
                // after getView assigns it.
                private lateinit var holder: ViewHolder

                inner class ViewHolder {
                    lateinit var amountView: TextView
                    lateinit var typeView: TextView
                    lateinit var timeView: TextView
                    lateinit var pointView: TextView
                }

                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
                    val view: View
                    // New rows inflate the layout and keep their holder in the tag. Recycled rows
                    // take the holder back from the tag.
                    if (convertView == null) {
                        holder = ViewHolder()
                        val inflater = this@MemberBillActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        view = inflater.inflate(R.layout.item_vip_bill, parent, false)

                        holder.amountView = view.findViewById(R.id.tv_amount)
                        holder.typeView = view.findViewById(R.id.tv_type)
                        holder.timeView = view.findViewById(R.id.tv_time)
                        holder.pointView = view.findViewById(R.id.tv_point)
                        view.tag = holder
                    } else {
                        view = convertView
                        holder = convertView.tag as ViewHolder
                    }
                    // Visibility is set on every bind because a recycled row keeps the state from
                    // its last use.
                    if (isPointReport()) {
                        holder.pointView.visibility = View.VISIBLE
                        holder.amountView.visibility = View.GONE
                    } else {
                        holder.pointView.visibility = View.GONE
                        holder.amountView.visibility = View.VISIBLE
                    }
                    bind(position)
                    return view
                }

                private fun bind(position: Int) {
                    val hashMap = dataList[position]

                    // Positive amounts get a "+" prefix; for example, 12.5 shows as "+" and the
                    // formatted value. Negative values and zero are shown formatted with no prefix
                    // added.
                    holder.amountView.text = if (StringUtils.parseDouble("" + hashMap["fChargeAmount"]) > 0) "+" + ToastUtils.formatNumber(this@MemberBillActivity, StringUtils.parseDouble("" + hashMap["fChargeAmount"]), true)
                    else ToastUtils.formatNumber(this@MemberBillActivity, StringUtils.parseDouble(hashMap["fChargeAmount"].toString() + ""), true)
                    holder.typeView.text = getPresenter().getPayModeName(hashMap["nChargeType"], hashMap["nSpareField2"], hashMap["nSpareField3"])
                    // nOperationTime is parsed as a long and passed to Date as milliseconds.
                    holder.timeView.text = MoneyUtils.formatDate(false, Date(StringUtils.parseLong("" + hashMap["nOperationTime"])))

                    val point = StringUtils.parseLong(hashMap["points"])
                    // 5 shows as "+5", -5 as "-5" and 0 as "0".
                    holder.pointView.text = if (point > 0) "+$point" else point.toString()
                }
            }
        }else{
            val list = billListView?.let { it.getDataList() }
            billAdapter?.updateData(list)
        }

        // The adapter is attached before initQuery starts loading.
        billListView?.setFormAdapter(billAdapter)

        billListView?.initQuery(this, getPresenter().buildQuery(), presenter.getWhereArgs(), field)
        // Closes the model that was reopened at the start of this method.
        getPresenter().closeModel()
    }
}
