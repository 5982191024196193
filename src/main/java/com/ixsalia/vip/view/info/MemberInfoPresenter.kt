/*
 * Loads one member and the shop's rank settings off the main thread and pushes them to
 * MemberInfoView. loadMember stores the ids and starts LoadVipTask. On success, the task caches
 * the entity, shows it, and then calls applyRankDiscounts. That method fetches ranks on the io
 * scheduler and then, on the main thread, copies the matching rank's discount and name onto the
 * cached entity and shows it again. The activity's edit and operation handlers read the cached
 * entity and rank list through the getters.
 */
package com.ixsalia.vip.view.info

import android.os.AsyncTask
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.MemberRank
import com.ixsalia.entity.VipEntity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import member.MemberDataManager
import presenter.PresenterBase

/**
 * 会员信息展示界面
 */
class MemberInfoPresenter : PresenterBase<MemberInfoView>() {

    private var vipEntity: VipEntity? = null
    // 会员适用的折扣
    private var rankSettings: List<MemberRank>? = null

    private var currentRank : MemberRank? = null

    private var belongId: String = "0"

    private var memberId: String = "0"

    /**
     * The ids are stored before the task starts because the background task reads them back
     * through the getters.
     */
    fun loadMember(memberId : String, belongId : String) {
        this.belongId = belongId
        this.memberId = memberId
        // 加载会员信息
        LoadVipTask().execute()
    }

    private inner class LoadVipTask : AsyncTask<Void, Void, VipEntity?>() {
        override fun doInBackground(vararg params: Void?): VipEntity? {
            // Runs on a worker thread; fillVipDetails is called on the result even when the lookup
            // returned null.
            val vipEntity: VipEntity? = MemberDataManager.getInstance().getMultipleShopVip(this@MemberInfoPresenter.getMemberId(),
                    this@MemberInfoPresenter.getBelongId())
            MemberDataManager.getInstance().fillVipDetails(vipEntity)
            return vipEntity
        }

        override fun onPostExecute(result: VipEntity?) {
            // A null result leaves any previously cached entity in place and skips the rank pass.
            if (result != null) {
                vipEntity = result
                view?.showVipInfo(vipEntity)
                // 计算折扣并刷新界面
                applyRankDiscounts()
            } else {
                view?.showVipInfo(null)
            }
        }
    }

    private fun loadRankSettings(emitter: ObservableEmitter<List<MemberRank>>) {
        var list: List<MemberRank> = arrayListOf()
        // Shop type 1 reads the multi-shop rank settings; any other value reads the single-shop
        // ones.
        if (RootApplication.getIxsaliaPreferenceManager().getShopType() == 1) {
            list = MemberDataManager.getInstance().queryMultiShopMemberRankSettings()
        } else {
            list = MemberDataManager.getInstance().queryMemberRankSettings()
        }
        MemberDataManager.getInstance().queryDefaultRank()
        emitter.onNext(list)
    }

    fun applyRankDiscounts() {
        /**
         * 获取所有的会员级别，并修正当前会员的折扣
         */
        Observable.create<List<MemberRank>> { emitter -> loadRankSettings(emitter) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                    val data: List<MemberRank> = result

                    // An empty list leaves rankSettings as it was, so the activity's Edit button
                    // stays inert if it was never set.
                    if (data.isNotEmpty()) {
                        rankSettings = data
                        // 查找当前会员所属的等级设置
                        for (i in data.indices) {
                            // 修正会员的当前折扣
                            if (vipEntity != null && vipEntity!!.levelNumber == data[i].getId()) {
                                vipEntity!!.discount = data[i].getRankDiscount()
                                vipEntity!!.levelName = data[i].getRankName()
                                currentRank = data[i]

                                view?.showVipInfo(vipEntity)
                            }
                        }
                    }
                }, { _ ->
                    // 等级设置加载失败时保留会员原有的折扣信息
                })
    }

    /**
     * @return The belongId.
     */
    fun getBelongId(): String? {
        return belongId
    }

    /**
     * @return The vipid.
     */
    fun getMemberId(): String {
        return memberId
    }

    fun getRankSettings(): List<MemberRank>? {
        return rankSettings
    }

    fun getVipEntity(): VipEntity? {
        return vipEntity
    }
}
