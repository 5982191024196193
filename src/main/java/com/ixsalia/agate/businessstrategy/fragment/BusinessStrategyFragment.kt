package com.ixsalia.agate.businessstrategy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.ixsalia.agate.businessstrategy.BusinessCourseDetailActivity
import com.ixsalia.agate.config.UserConfig
import com.ixsalia.agate.entity.BusinessStrategyListItem
import com.ixsalia.agate.entity.VideoPageData
import com.ixsalia.json.JsonHelper
import app.config2.ApiConfig
import app.util.ToastUtils
import http.HttpClient2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The courses to discover (isMine false) or the shop's own (true): POST {isMine, shopid, page: 1}
 * to ApiConfig.backendUrl + "/course/list", whose data is a VideoPageData. A tap opens the course.
 */
class BusinessStrategyFragment : Fragment() {

    private val disposables = CompositeDisposable()
    private val courses = ArrayList<BusinessStrategyListItem>()
    private var list: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        list.setOnItemClickListener { _, _, position, _ ->
            BusinessCourseDetailActivity.launch(requireActivity(), courses[position].id)
        }
        this.list = list
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isMine = arguments?.getBoolean(ARG_MINE) ?: false
        disposables.add(Observable.fromCallable {
            val params = HashMap<String, Any>()
            params["isMine"] = isMine
            params["shopid"] = UserConfig.getShopId()
            params["page"] = 1
            val client = HttpClient2.apiClient
            val response = client.request(client.buildParams(params), ApiConfig.backendUrl + "/course/list", HttpClient2.MODE_JSON)
            if (!response.isSuccess) {
                throw IllegalStateException(response.message)
            }
            JsonHelper.fromJson(response.message, VideoPageData::class.java)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it) }, { ToastUtils.showToast(it.message ?: "") }))
    }

    private fun show(page: VideoPageData) {
        courses.clear()
        courses.addAll(page.videoPage.videoList)
        list?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, courses.map { it.title })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        list = null
    }

    companion object {
        private const val ARG_MINE = "isMine"

        fun newInstance(isMine: Boolean): BusinessStrategyFragment {
            return BusinessStrategyFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_MINE, isMine) }
            }
        }
    }
}
