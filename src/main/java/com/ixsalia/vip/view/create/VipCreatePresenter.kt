/*
 * Collects the fields of a new member record from the view, fills in a default rank and discount,
 * and uploads the record to the server. start() loads the rank list on a background scheduler and
 * applies the first rank to the shared VipEntity. The setters then update that same entity.
 * saveVip() checks the network, phone and card, stamps an ID and runs SaveVipTask. The task posts
 * a form and, on success, tells the view after a one-second delay to open the member's info page.
 * On failure it shows a toast with the stored message.
 */
package com.ixsalia.vip.view.create

import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import api.ApiUrls
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.MemberRank
import com.ixsalia.entity.VipEntity
import com.ixsalia.vip_mobile_module.R
import member.MemberDataManager
import executor.BackgroundExecutor
import mainthread.MainThreadExecutor
import presenter.PresenterBase
import io.reactivex.Observable
import app.util.HttpUtils
import com.ixsalia.kyanite.utils.JsonUtils

class VipCreatePresenter : PresenterBase<MemberCreateView>() {
    /*用户等级打折列表*/
    private var rankDiscounts: List<MemberRank>? = null
    /**
     * Created with the presenter, so the setters can write to it before any rank list has loaded.
     */
    private var vipEntity: VipEntity? = VipEntity()
    /**
     * Written by SaveVipTask on its worker thread and read in onPostExecute to build the failure
     * toast.
     */
    var message = ""
        private set
    private var selectedRank: MemberRank? = null
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter; the task
     * uses it only for its delayed success callback.
     */
    private val handler = UiHandler()

    /**
     * Checks run in order: network, then phone, then card. Only the first failing check is
     * reported, and nothing is sent in that case.
     */
    fun saveVip() {
        if (HttpUtils.isNetworkAvailable(RootApplication.getApplication())) {
            if (vipEntity?.phone.isNullOrEmpty()) {
                view?.showMessageRes(R.string.vip_phone_can_not_empty)
                return
            }
            if (vipEntity?.card.isNullOrEmpty()) {
                view?.showMessageRes(R.string.vip_card_can_not_empty)
                return
            }
            // The clock value becomes the record's _id and is later passed to openMemberInfo, so
            // one save gives one fixed ID for the server and the view.
            vipEntity?.ID = System.currentTimeMillis()
            SaveVipTask().execute(vipEntity)
        } else {
            view?.showMessageRes(R.string.please_check_network)
        }
    }

    fun getVipEntity(): VipEntity? = vipEntity

    fun start() {
        loadRankDiscounts()
    }

    fun loadRankDiscounts() {
        // The query runs on the background scheduler and the result is handled on the main thread,
        // so the view is touched only from the main thread.
        Observable.create<List<MemberRank>> {
            var list: List<MemberRank> = ArrayList()

            // 类型 1 查询多店会员等级设置
            if (RootApplication.getIxsaliaPreferenceManager().shopType == 1) {
                list = MemberDataManager.getInstance().queryMultiShopMemberRankSettings()
            } else {
                list = MemberDataManager.getInstance().queryMemberRankSettings()
            }

            // The data manager is closed once per load, after the query returns and before the
            // list is emitted.
            MemberDataManager.getInstance().close()
            it.onNext(list)
        }.subscribeOn(BackgroundExecutor.scheduler()).observeOn(MainThreadExecutor.scheduler()).subscribe {
            // An empty list leaves the entity's level fields and selectedRank unchanged. Otherwise
            // the first rank becomes the default, for example rank id 3 with discount 0.9 sets
            // levelNumber 3 and discount 0.9.
            if (!it.isEmpty()) {
                rankDiscounts = it
                view?.showRankDiscounts(it)
                vipEntity?.discount = it[0].rankDiscount
                vipEntity?.levelName = it[0].rankName
                vipEntity?.levelNumber = it[0].id
                selectedRank = it[0]
            }
        }
    }

    fun setBirthday(birthday: String) {
        vipEntity?.setBirthday(birthday)
    }

    fun setPoint(point: Long) {
        vipEntity?.point = point
    }

    /**
     * The number and name change here; the discount follows the rank whose id matches the number.
     */
    fun setLevel(levelNumber: Long, levelName: String) {
        // Number and name are always stored. If no loaded rank has id equal to levelNumber, or no
        // list has loaded yet, the discount and selectedRank keep their earlier values.
        vipEntity?.levelNumber = levelNumber
        vipEntity?.levelName = levelName
        rankDiscounts?.firstOrNull { it.id == levelNumber }?.let {
            vipEntity?.discount = it.rankDiscount
            selectedRank = it
        }
    }

    fun setName(name: String) {
        vipEntity?.name = name
    }

    fun setPhone(phone: String) {
        vipEntity?.phone = phone
    }

    fun setCard(card: String) {
        vipEntity?.card = card
    }

    fun setRemark(remark: String) {
        vipEntity?.remark = remark
    }

    fun setMessage(s: String) {
        message = s
    }

    /**
     * Passes every message to the base Handler.
     */
    class UiHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }


    /**
     * Reads the presenter's entity through getVipEntity() rather than the vararg argument, so it
     * sends what the setters last wrote.
     */
    private inner class SaveVipTask : AsyncTask<VipEntity?, Any?, Boolean>() {
        private var lastError = ""

        override fun doInBackground(vararg vipEntity: VipEntity?): Boolean? {
            val s: String
            val map = HashMap<String, String>()
            map["_id"] = "" + getVipEntity()!!.ID
            map["chargedoc_id"] = System.currentTimeMillis().toString()
            map["sNumber"] = getVipEntity()!!.card
            map["nBPartnerType"] = getVipEntity()!!.levelNumber.toString()
            map["sBPartnerTypeName"] = getVipEntity()!!.levelName
            map["fDiscount"] = getVipEntity()!!.discount.toString()
            // String concatenation turns a null name into the text "null" for both name keys; the
            // same holds for the remark.
            map["sContactPerson"] = "" + getVipEntity()?.name
            map["sName"] = "" + getVipEntity()?.name
            map["sContactMobilePhone"] = getVipEntity()!!.phone
            map["sSpareField1"] = getVipEntity()!!.getBirthday()
            map["nSpareField2"] = "10001"
            map["nSpareField3"] = ""
            // The total amount is the paid amount plus the granted amount, for example 100 paid
            // and 20 granted send 120.
            map["fAmount"] = "" + (getVipEntity()!!.chargeAmount + getVipEntity()!!.chargeGrantAmount)
            map["fReceived"] = "" + getVipEntity()!!.chargeAmount
            map["fChargeGrantAmount"] = "" + getVipEntity()!!.chargeGrantAmount
            map["bIsCustomer"] = "N"
            map["bIsVendor"] = "N"
            map["bIsActive"] = "Y"
            map["nDateTime"] = "" + System.currentTimeMillis()
            map["sIsMember"] = "Y"
            // The user id, shop id, phone and password come from the stored preferences and are
            // sent with each create request.
            s = RootApplication.getIxsaliaPreferenceManager().userId
            map["nUserID"] = s
            var shopAccount: String = RootApplication.getIxsaliaPreferenceManager().shopId
            map["shop_id"] = shopAccount
            shopAccount = RootApplication.getIxsaliaPreferenceManager().userPhone
            map["user_name"] = shopAccount
            shopAccount = RootApplication.getIxsaliaPreferenceManager().userPassword
            map["password"] = shopAccount
            map["auth_type"] = "0"
            map["version"] = "1"
            map["scope"] = "" + RootApplication.getIxsaliaPreferenceManager().scope
            map["sField1"] = "" + getVipEntity()?.remark
            map["fSpareField3"] = "" + 0
            map["fPoints"] = "" + getVipEntity()!!.point
            val result = HttpUtils.post(ApiUrls.CREATE_VIP_URL, RootApplication.getApplication().applicationContext, map)
            if (!TextUtils.isEmpty(result)) {
                val answer: MutableMap<String, String>
                answer = JsonUtils.parseJsonObjectToMap(result)
                // Only an exact "TRUE" counts as success. "FALSE" stores the server's message. A
                // missing or other result, or an empty response, stores the generic save-failed
                // string.
                if (answer.containsKey("result") && "TRUE" == answer["result"].toString()) {
                    return true
                } else if (answer.containsKey("result") && "FALSE" == answer["result"].toString()) {
                    setMessage(answer["message"].toString())
                    return false
                } else {
                    setMessage(RootApplication.getApplication().getString(R.string.save_settings_failed))
                    return false
                }
            } else {
                setMessage(RootApplication.getApplication().getString(R.string.save_settings_failed))

                return false
            }
        }

        override fun onPreExecute() {
            // Loading is set with false before the request and with true after a failure; the
            // success path does not call setLoading.
            view?.setLoading(false)
        }

        override fun onPostExecute(saved: Boolean) {
            if (saved) {
                // After one second, notifySaved asks the main thread to open the member's info
                // page.
                handler.postDelayed({ notifySaved(this@VipCreatePresenter) }, 1000)
            } else {
                Toast.makeText(RootApplication.getApplication(), message, Toast.LENGTH_SHORT).show()
                view?.setLoading(true)
            }
        }

        private fun notifySaved(presenter: VipCreatePresenter) {
            RootApplication.runOnMainThread {
                refreshSavedId(presenter)
            }
        }

        private fun refreshSavedId(presenter: VipCreatePresenter) {
            // Uses the ID stamped in saveVip.
            presenter.view?.openMemberInfo(presenter.getVipEntity()?.ID!!)
        }
    }
}
