package com.ixsalia.agate.report.home.contract

import com.ixsalia.agate.base.BasePresenter2
import com.ixsalia.agate.entity.ItemKeyMap
import com.ixsalia.agate.report.home.entity.ArticleData
import com.ixsalia.agate.report.home.entity.ArticleList
import com.ixsalia.json.JsonHelper
import app.config2.ApiConfig
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The industry news and its presenter. A page: POST {page, category, order, product: "lqk"} to
 * ApiConfig.backendUrl + "/article/list", whose data is an ArticleData (the filter lists, and the
 * page's articles with the total count). Reading an article is counted: POST {id} to
 * ApiConfig.backendUrl + "/article/click".
 */
interface HotspotsContract {

    interface View {
        fun initSortType()

        fun showTypeError()

        fun showType(types: List<ItemKeyMap>)

        fun showSortError()

        fun showSort(sorts: List<ItemKeyMap>)

        fun showRecommendError()

        fun showRecommend(recommendEntities: ArrayList<ArticleList>)

        fun isActive(): Boolean
    }

    class Presenter(private var view: View?) : BasePresenter2<View>() {

        private val disposables = CompositeDisposable()
        private var page = 1
        private var loaded = 0L
        private var total = 0L
        private var category: ItemKeyMap? = null
        private var order: ItemKeyMap? = null
        private var filtersShown = false

        fun getPage(): Int = page

        fun setPage(page: Int) {
            this.page = page
        }

        fun setCategory(category: ItemKeyMap) {
            this.category = category
        }

        fun setOrder(order: ItemKeyMap) {
            this.order = order
        }

        fun hasNextPage(): Boolean = loaded < total

        fun loadRecommend() {
            val requested = page
            val params = HashMap<String, Any>()
            params["page"] = requested
            params["category"] = category?.key ?: ""
            params["order"] = order?.key ?: ""
            params["product"] = "lqk"
            disposables.add(Observable.fromCallable { fetch(params) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data -> show(requested, data) }, { showError() }))
        }

        private fun fetch(params: HashMap<String, Any>): ArticleData {
            val client = HttpClient2.apiClient
            val response = client.request(client.buildParams(params), ApiConfig.backendUrl + "/article/list", HttpClient2.MODE_JSON)
            if (!response.isSuccess) {
                throw IllegalStateException(response.message)
            }
            return JsonHelper.fromJson(response.message, ArticleData::class.java)
        }

        private fun show(requested: Int, data: ArticleData) {
            val view = view ?: return
            if (!view.isActive()) {
                return
            }
            if (!filtersShown) {
                filtersShown = true
                data.categoryMap?.let { view.showType(it) } ?: view.showTypeError()
                data.orderMap?.let { view.showSort(it) } ?: view.showSortError()
                view.initSortType()
            }
            val articles = data.videoPage.articleList ?: ArrayList()
            loaded = if (requested == 1) articles.size.toLong() else loaded + articles.size
            total = data.videoPage.totalCount
            view.showRecommend(articles)
        }

        private fun showError() {
            val view = view ?: return
            if (view.isActive()) {
                view.showRecommendError()
            }
        }

        fun onArticleClick(id: Long) {
            disposables.add(Observable.fromCallable {
                val params = HashMap<String, Any>()
                params["id"] = id
                val client = HttpClient2.apiClient
                client.request(client.buildParams(params), ApiConfig.backendUrl + "/article/click", HttpClient2.MODE_JSON)
            }.subscribeOn(Schedulers.io()).subscribe({ }, { }))
        }

        override fun onDestroy() {
            view = null
            disposables.dispose()
        }
    }
}
