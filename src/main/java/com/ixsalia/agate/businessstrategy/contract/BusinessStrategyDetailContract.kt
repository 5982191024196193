package com.ixsalia.agate.businessstrategy.contract

import com.ixsalia.agate.base.BasePresenter2
import com.ixsalia.agate.entity.BusinessCourseDetailEntity
import com.ixsalia.agate.entity.CreateOrderData
import com.ixsalia.agate.entity.VideoStsInfo
import com.ixsalia.json.JsonHelper
import app.config2.ApiConfig
import app.util.ToastUtils
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * A course and its presenter. POST {videoId} to ApiConfig.backendUrl + "/course/detail" (data: a
 * BusinessCourseDetailEntity), "/course/video-sts" (data: the VideoStsInfo to play the video) and
 * "/course/create-order" (data: the CreateOrderData of the order to pay). A failure shows the
 * server's message.
 */
interface BusinessStrategyDetailContract {

    interface View {
        fun loadDataSuccess(data: BusinessCourseDetailEntity)

        fun videoStsSuccess(videoID: String, videoStsInfo: VideoStsInfo)

        fun orderCreateSuccess(orderData: CreateOrderData)
    }

    class Presenter(private var view: View?) : BasePresenter2<View>() {

        private val disposables = CompositeDisposable()

        fun loadData(videoId: String) {
            call("/course/detail", videoId, BusinessCourseDetailEntity::class.java) { view?.loadDataSuccess(it) }
        }

        fun getVideoSts(videoId: String) {
            call("/course/video-sts", videoId, VideoStsInfo::class.java) { view?.videoStsSuccess(videoId, it) }
        }

        fun onCourseBuyClick(videoId: String) {
            call("/course/create-order", videoId, CreateOrderData::class.java) { view?.orderCreateSuccess(it) }
        }

        private fun <T> call(path: String, videoId: String, type: Class<T>, onData: (T) -> Unit) {
            disposables.add(Observable.fromCallable(Callable {
                val params = HashMap<String, Any>()
                params["videoId"] = videoId
                val client = HttpClient2.apiClient
                val response = client.request(client.buildParams(params), ApiConfig.backendUrl + path, HttpClient2.MODE_JSON)
                if (!response.isSuccess) {
                    throw IllegalStateException(response.message)
                }
                JsonHelper.fromJson(response.message, type)
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onData(it) }, { ToastUtils.showToast(it.message ?: "") }))
        }

        override fun onDestroy() {
            view = null
            disposables.dispose()
        }
    }
}
