/*
 * Drives a screen that edits or deletes one member record. The view hands in a VipEntity through
 * setVip, and the field setters change it in place. saveVip or deleteVip then start background
 * tasks that post the record to the server along with the stored user credentials. Each task
 * parses the JSON reply on a worker thread and reports back on the main thread through the view, a
 * toast or a member-changed broadcast. setContext must be called before saving or deleting,
 * because the tasks read strings and send broadcasts through that context.
 */
package app.vip.edit

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.util.HttpUtils
import com.ixsalia.kyanite.utils.JsonUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.VipEntity
import com.ixsalia.vip_mobile_module.R
import presenter.PresenterBase
import api.ApiUrls
import broadcast.BroadcastActions

class VipEditPresenter : PresenterBase<VipEditView>() {

    /**
     * After setVip this holds the same object reference as vip, so the field setters change both.
     */
    private var originalVip: VipEntity? = null
    private var context: Context? = null
    private var messageWhat: Int = 0
    private var vip: VipEntity? = null
    /**
     * Shows msg.obj as a toast only for messages whose what equals messageWhat, which starts at
     * zero.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == getMessageWhat()) {
                Toast.makeText(getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun deleteVip() {
        // The toast only warns; the delete request starts either way.
        if (!HttpUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context?.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
        }
        DeleteVipTask().execute(vip)
    }

    fun getVip(): VipEntity? {
        return vip
    }

    fun getContext(): Context? {
        return context
    }

    fun getMessageWhat(): Int {
        return messageWhat
    }

    fun getOriginalVip(): VipEntity? {
        return originalVip
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun setVip(vip: VipEntity?) {
        this.vip = vip
        // Both fields point at one object; nothing here copies it.
        this.originalVip = vip
        view?.showVip(vip)
    }

    fun saveVip() {
        // Checks run phone first, then card; a null vip fails the phone check because
        // isNullOrEmpty is true for null.
        if (vip?.phone.isNullOrEmpty()) {
            view?.showMessageRes(R.string.vip_phone_can_not_empty)
            return
        }
        if (vip?.card.isNullOrEmpty()) {
            view?.showMessageRes(R.string.vip_card_can_not_empty)
            return
        }
        if (!HttpUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context?.getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
        }
        EditVipTask().execute(vip)
    }

    fun setBirthday(birthday: String) {
        vip?.setBirthday(birthday)
    }

    fun setCard(card: String) {
        vip?.card = card
    }

    /**
     * Number and name are set together so the edit request sends a matching pair.
     */
    fun setLevel(levelNumber: Long, levelName: String) {
        vip?.levelNumber = levelNumber
        vip?.levelName = levelName
    }

    fun setName(name: String) {
        vip?.name = name
    }

    fun setOriginalVip(originalVip: VipEntity?) {
        this.originalVip = originalVip
    }

    fun setPhone(phone: String) {
        vip?.phone = phone
    }

    fun setRemark(remark: String) {
        vip?.remark = remark
    }

    inner class DeleteVipTask : AsyncTask<VipEntity, Any?, Boolean>() {
        private var errorMessage: String = ""

        /**
         * Sends the first record's ID with the shop ID of originalVip; a null originalVip or shop
         * ID is sent as the text "null".
         */
        override fun doInBackground(vararg vipEntity: VipEntity): Boolean {
            val params: MutableMap<String, Any> = HashMap()
            params["_id"] = vipEntity[0].ID.toString() + ""
            params["shop_id"] = getOriginalVip()?.belongShopID.toString()
            params["user_name"] = RootApplication.getIxsaliaPreferenceManager().userPhone
            params["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
            params["auth_type"] = "0"
            params["version"] = "2"
            // scope is "0" when the stored preference says shop scope, otherwise "1".
            params["scope"] = if (RootApplication.getIxsaliaPreferenceManager().isShopScope()) "0" else "1"
            val response = HttpUtils.post(ApiUrls.VIP_DELETE_URL, RootApplication.getApplication().applicationContext, params)
            if (!TextUtils.isEmpty(response)) {
                val res = JsonUtils.parseJsonObjectToMap(response)
                // The match is case-sensitive, as for edit. A missing or other result value falls
                // to the generic message.
                if (res.containsKey("result") && "TRUE" == res["result"].toString()) {
                    Log.e("vipdelete", res["message"].toString())
                    return true
                } else if (res.containsKey("result") && "FALSE" == res["result"].toString()) {
                    errorMessage = res["message"].toString()
                    return false
                } else {
                    // The !! throws on the worker thread if setContext was never called.
                    errorMessage = getContext()?.getString(R.string.save_settings_failed)!!
                    return false
                }
            } else {
                errorMessage = getContext()?.getString(R.string.save_settings_failed)!!
                return false
            }
        }

        override fun onPreExecute() {}
        override fun onPostExecute(success: Boolean?) {
            // Any other outcome, including a server FALSE, shows the stored message and leaves the
            // view unchanged.
            if (success!!) {
                view?.onDeleteSucceeded()
            } else {
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class EditVipTask : AsyncTask<VipEntity, Any?, Boolean>() {
        private var errorMessage: String = ""

        /**
         * Editing is disabled before the request and is enabled again only on failure; after a
         * success it stays disabled.
         */
        override fun onPreExecute() {
            view?.setEditEnabled(false);
        }

        override fun doInBackground(vararg vipEntity: VipEntity): Boolean {
            val params: MutableMap<String, Any> = HashMap()
            params["_id"] = vipEntity[0].ID.toString() + ""
            params["sNumber"] = vipEntity[0].card
            params["nBPartnerType"] = vipEntity[0].levelNumber.toString() + ""
            // Prefixing with an empty string turns a null level name into the text "null" instead
            // of failing.
            params["sBPartnerTypeName"] = "" + vipEntity[0].levelName
            // The member name fills both sContactPerson and sName.
            params["sContactPerson"] = vipEntity[0].name
            params["sName"] = vipEntity[0].name
            params["sContactMobilePhone"] = vipEntity[0].phone
            params["sSpareField1"] = vipEntity[0].getBirthday()
            params["sIsMember"] = "Y"
            params["sField1"] = vipEntity[0].remark
            params["nUserID"] = RootApplication.getIxsaliaPreferenceManager().userId
            params["shop_id"] = getOriginalVip()?.belongShopID.toString()
            params["user_name"] = RootApplication.getIxsaliaPreferenceManager().userPhone
            params["password"] = RootApplication.getIxsaliaPreferenceManager().userPassword
            params["auth_type"] = "0"
            params["version"] = "2"
            params["scope"] = if (RootApplication.getIxsaliaPreferenceManager().isShopScope()) "0" else "1"
            val response = HttpUtils.post(ApiUrls.VIP_EDIT_URL, RootApplication.getApplication().applicationContext, params)
            if (!TextUtils.isEmpty(response)) {
                val res = JsonUtils.parseJsonObjectToMap(response)
                if (res.containsKey("result") && "TRUE" == res["result"].toString()) {
                    Log.e("vipedit", res["message"].toString())
                    return true
                } else if (res.containsKey("result") && "FALSE" == res["result"].toString()) {
                    errorMessage = res["message"].toString()
                    return false
                } else {
                    errorMessage = getContext()?.getString(R.string.save_settings_failed)!!
                    return false
                }
            } else {
                errorMessage = getContext()?.getString(R.string.save_settings_failed)!!
                return false
            }
        }

        override fun onPostExecute(success: Boolean?) {
            if (success!!) {
                // Records the current vip as the baseline whose shop ID later requests send.
                setOriginalVip(getVip())

                //发送会员编辑广播
                val updateListIntent = Intent(BroadcastActions.ACTION_VIP_CHANGED)
                // Receivers of ACTION_VIP_CHANGED can read isEditMember to tell an edit apart from
                // other changes.
                updateListIntent.putExtra("isEditMember", true)
                getContext()?.sendBroadcast(updateListIntent)

                // 1秒后通知界面编辑成功
                handler.postDelayed({ refreshAfterEdit(this@VipEditPresenter) }, 1000)
            } else {
                //编辑失败，重新启用编辑
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show()
                view?.setEditEnabled(true)
            }
        }

        /**
         * Runs from the presenter's handler one second after a success, then passes
         * notifyEditSucceeded to RootApplication.runOnMainThread.
         */
        private fun refreshAfterEdit(presenter: VipEditPresenter) {
            RootApplication.runOnMainThread {
                notifyEditSucceeded(presenter)
            }
        }

        private fun notifyEditSucceeded(presenter: VipEditPresenter) {
            // If the view is null by then, no notification is made.
            presenter.view?.onEditSucceeded()
        }

    }
}
