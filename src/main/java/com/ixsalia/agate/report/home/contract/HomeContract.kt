package com.ixsalia.agate.report.home.contract

import com.ixsalia.agate.base.BasePresenter2
import com.ixsalia.agate.config.UserConfig
import com.ixsalia.agate.report.home.entity.HomeEntity
import com.ixsalia.agate.report.home.entity.PicList
import com.ixsalia.agate.report.home.entity.RecommendList
import com.ixsalia.json.JsonHelper
import app.config2.ApiConfig
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The home page and its presenter. The feed comes a page at a time: POST {page, product: "lqk",
 * shopid} to ApiConfig.backendUrl + "/course/home", whose data is a HomeEntity (picList on the
 * first page, recommendList). A tap on a recommendation is counted: POST {id} to
 * ApiConfig.backendUrl + "/course/click".
 */
interface HomeContract {

    interface View {
        fun isActive(): Boolean

        fun loadBanner(bannerImageUrl: ArrayList<String>, bannerImageClickUrl: ArrayList<PicList>)

        fun loadRecommend(recommendEntities: ArrayList<RecommendList>)

        fun showRecommendError()

        fun showBannerError()
    }

    class Presenter(private var view: View?) : BasePresenter2<View>() {

        private val disposables = CompositeDisposable()
        private var page = 1

        fun requestRecommendData() {
            val requested = page
            disposables.add(Observable.fromCallable { fetch(requested) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ home -> show(requested, home) }, { showError(requested) }))
        }

        private fun fetch(page: Int): HomeEntity {
            val params = HashMap<String, Any>()
            params["page"] = page
            params["product"] = "lqk"
            params["shopid"] = UserConfig.getShopId()
            val client = HttpClient2.apiClient
            val response = client.request(client.buildParams(params), ApiConfig.backendUrl + "/course/home", HttpClient2.MODE_JSON)
            if (!response.isSuccess) {
                throw IllegalStateException(response.message)
            }
            return JsonHelper.fromJson(response.message, HomeEntity::class.java)
        }

        private fun show(requested: Int, home: HomeEntity) {
            val view = view ?: return
            if (!view.isActive()) {
                return
            }
            if (requested == 1) {
                val banners = home.picList ?: ArrayList()
                view.loadBanner(ArrayList(banners.map { it.imageUrl }), banners)
            }
            page = requested + 1
            view.loadRecommend(home.recommendList ?: ArrayList())
        }

        private fun showError(requested: Int) {
            val view = view ?: return
            if (!view.isActive()) {
                return
            }
            if (requested == 1) {
                view.showBannerError()
            }
            view.showRecommendError()
        }

        fun addRecommendClickCount(id: Long) {
            disposables.add(Observable.fromCallable {
                val params = HashMap<String, Any>()
                params["id"] = id
                val client = HttpClient2.apiClient
                client.request(client.buildParams(params), ApiConfig.backendUrl + "/course/click", HttpClient2.MODE_JSON)
            }.subscribeOn(Schedulers.io()).subscribe({ }, { }))
        }

        override fun onDestroy() {
            view = null
            disposables.dispose()
        }
    }
}
