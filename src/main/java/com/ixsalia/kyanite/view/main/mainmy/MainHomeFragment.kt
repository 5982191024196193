/*
 * The home tab fragment, which shows a banner carousel, a four-column grid of shortcut menu items
 * and an optional member-message entry. createView inflates the root once and finds the three
 * views. initView then fills them, with banners from JSON held by the data manager and shortcuts
 * from MenuRouter. setupListeners wires the clicks: menu items go through NavigationHelper, and
 * banner and member-message clicks open URLs in UrlActivity. The view fields are nullable, so
 * initView's null-safe calls skip any view that has not been found yet.
 */
package com.ixsalia.kyanite.view.main.mainmy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuRouter
import app.image.NavigationHelper
import app.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseFragment
import com.ixsalia.kyanite.base.BaseView
import app.util.ToastUtils
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.view.main.adapter.MainHomeTopMenuAdapter
import com.ixsalia.kyanite.view.main.banner.BannerEntity
import com.ixsalia.kyanite.view.main.banner.ImageAdapter
import com.ixsalia.json.JsonHelper
import com.squareup.moshi.Types
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import menu.MenuItem2

class MainHomeFragment : BaseFragment<BaseView, MainMyViewModel>() {

    private var bannerView: Banner<BannerEntity, ImageAdapter>? = null
    private lateinit var mainTopMenuAdapter: MainHomeTopMenuAdapter
    private var topMenuRecycler: RecyclerView? = null
    private var memberMessageLayout: View? = null

    /**
     * The presenter is created with the fragment. createPresenter returns whichever instance
     * setPresenter last stored.
     */
    private var presenter: MainMyViewModel = MainMyViewModel()

    override fun createPresenter(): MainMyViewModel = presenter

    override fun setPresenter(presenter: MainMyViewModel) {
        this.presenter = presenter
    }

    /**
     * Messages go straight to ToastUtils, and the loading hooks below do nothing.
     */
    override fun showMessageRes(message: Int) = ToastUtils.showToast(message)

    override fun showMessage(message: String) = ToastUtils.showToast(message)

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        /**
         * The fragment is given an empty arguments bundle, so it reads no startup parameters.
         */
        fun newInstance(): MainHomeFragment {
            val bundle = Bundle()
            val fragment = MainHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {

    }

    override fun initView() {
        //setup banner
        val images = loadBanners()
        // The chained call yields null when bannerView is null, and in that case no indicator is
        // set.
        val banner = bannerView?.addBannerLifecycleObserver(this)?.setAdapter(ImageAdapter(context, images))
        banner?.setIndicator(CircleIndicator(activity))
        bannerView?.setOnBannerListener { data, position -> onBannerClick(data, position) }

        // setup recycleView
        mainTopMenuAdapter = MainHomeTopMenuAdapter()
        topMenuRecycler?.adapter = mainTopMenuAdapter
        // With four columns, eight shortcut items form two rows.
        topMenuRecycler?.layoutManager = GridLayoutManager(context, 4)
        // add data
        mainTopMenuAdapter.addData(MenuRouter.getShortcutItems())
        setupListeners()
    }

    private fun setupListeners() {
        mainTopMenuAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int -> onTopMenuItemClick(adapter, view, position) }
        // A null banner item hides the member-message layout. A non-null one shows the layout and
        // makes it open that item's url.
        val bannerItem = MenuRouter.getBannerItem()
        if (bannerItem != null) {
            memberMessageLayout?.visibility = View.VISIBLE
            memberMessageLayout?.setOnClickListener { view: View? -> onMemberMessageClick(bannerItem, view) }
        } else {
            memberMessageLayout?.visibility = View.GONE
        }
    }

    private fun onTopMenuItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast assumes every item in the adapter is a MenuItem2, which holds because only
        // MenuRouter shortcut items are added.
        val menuItem: MenuItem2 = adapter.data[position] as MenuItem2
        NavigationHelper.handleItemClick(menuItem, context)
    }

    private fun onMemberMessageClick(bannerItem: MenuItem2, view: View?) {
        // Nothing opens when the fragment has no context. This call passes an empty title and two
        // false flags, while banner clicks pass the banner's title and two true flags.
        context?.let { UrlActivity.start(it, bannerItem.url, "", false, false) }
    }

    /**
     * Stored JSON is parsed as a list of BannerEntity through a parameterized type. An empty
     * string gives an empty list, so the banner gets no images.
     */
    private fun loadBanners(): List<BannerEntity> {
        val json = App.application.dataManager.getBanners()
        return if (!StringUtils.isEmpty(json)) {
            val type = Types.newParameterizedType(MutableList::class.java, BannerEntity::class.java)
            JsonHelper.fromJson<List<BannerEntity>>(json, type)
        } else {
            ArrayList()
        }
    }

    private fun onBannerClick(bannerEntity: BannerEntity, position: Int) {
        // The URL is built by the entity itself, and its title is passed to the page.
        context?.let { UrlActivity.start(it, bannerEntity.buildUrl(), bannerEntity.title, true, true) }
    }


    override fun lazyLoad() {}
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is inflated only once and reused when the view is created again. This call
        // requires a non-null container.
        if (rootView == null) {
            rootView = inflateView(R.layout.fragment_main_home, container!!)
        }
        // The lookups run on every call, so the fields always point at the retained root's views.
        rootView?.let { root ->
            bannerView = root.findViewById(R.id.banner)
            topMenuRecycler = root.findViewById(R.id.top_menu)
            memberMessageLayout = root.findViewById(R.id.i_member_message_layout)
        }
        return rootView!!
    }
}
