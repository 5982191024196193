/*
 * Builds SQL for a member's charge-document report over a local model, paging at 50 rows per page.
 * init must run first: it creates the filter, the model and the pay-type lookup, and sets the
 * period from 0 to the current time in milliseconds. Setters called before init do nothing.
 */
package app.vip.report

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.LabelPrintConfig
import com.ixsalia.models.BPartnerChargeDocModel
import presenter.PresenterBase
import presenter.PresenterView
import vipdata.PayTypeManager

class VipReportPresenter : PresenterBase<PresenterView>() {

    private var dbModel: BPartnerChargeDocModel? = null
    private var payTypeManager: PayTypeManager? = null
    private var filter: LabelPrintConfig? = null

    private val pageSize = 50

    fun getPayModeName(nChargeType: String?, nPayType: String?, nCustomTypeID: String?): String {
        // Throws until init has loaded payTypeManager.
        return payTypeManager!!.getPayModeName(nChargeType, nPayType, nCustomTypeID)
    }


    fun getWhereArgs(): Array<String>? {
        return dbModel?.getWhereArgs()
    }
    /**
     * 关闭
     *
     */
    fun closeModel() {
        if (dbModel != null) {
            dbModel?.close();
        }
    }

    /**
     * 分页查询，每页 pageSize 条
     */
    fun buildPageQuery(page: Int): String? {
        // Pages count from zero: page 2 yields "limit 100,50", which skips 100 rows. Null comes
        // back when the model is missing or the builder throws.
        var dataText:String? = null
        try {
            dataText = dbModel?.buildChargeDocSql(filter);
        } catch (e:Exception) {
            e.printStackTrace()
        }
        if (dataText == null) return null
        return "$dataText limit ${pageSize * page},$pageSize"
    }

    fun buildQuery(): String? {
        var sql: String? = null
        try {
            // Unlike buildPageQuery, no limit is added; an exception is printed and null is
            // returned.
            sql = dbModel?.buildChargeDocListSql(filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sql
    }

    fun init() {
        filter = LabelPrintConfig()
        dbModel = BPartnerChargeDocModel(RootApplication.getApplication())
        payTypeManager = PayTypeManager.getInstance(RootApplication.getApplication()).loadData()
        filter?.period = arrayOf("0", System.currentTimeMillis().toString())
    }


    /**
     * 重新打开
     *
     */
    fun reopenModel() {
        try {
            // If construction throws, dbModel keeps its previous reference.
            dbModel = BPartnerChargeDocModel(RootApplication.getApplication());
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

    fun setBpartnerId(bpartnerID: String) {
        filter?.partnerId = bpartnerID;
    }

    fun setFilter(filter: String) {
        this.filter?.extraCondition = filter;
    }
}
