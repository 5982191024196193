/*
 * Shows the home screen: a list of recommended items under a header that holds an auto-scrolling
 * image banner and shortcut buttons. The presenter fills the screen through the view callbacks.
 * loadBanner replaces the banner's URL list and the matching click-target list. loadRecommend
 * appends pages to the shared list that the adapter reads. Banner taps, list taps and image
 * masking all choose their behaviour from an entry's type, either link or course. Views are looked
 * up with view!! and activity!!, so initViews and the callbacks must run while the fragment is
 * attached and its view exists.
 */
package com.ixsalia.agate.report.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseMvpFragment
import com.ixsalia.agate.businessstrategy.BusinessCourseDetailActivity
import com.ixsalia.agate.businessstrategy.BusinessStrategyActivity
import com.ixsalia.agate.config.AccountConfig
import com.ixsalia.agate.hotspots.UrlLoadActivity
import com.ixsalia.agate.report.home.adapter.RecommendAdapter
import com.ixsalia.agate.report.home.contract.HomeContract
import com.ixsalia.agate.report.home.entity.PicList
import com.ixsalia.agate.report.home.entity.RecommendList
import com.ixsalia.agate.util.ImageUtils
import com.ixsalia.util.AppPreferences
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.transformer.DepthPageTransformer
import app.config2.ApiConfig
import com.assistne.icondottextview.IconDotTextView

class HomeFragment() : BaseMvpFragment<HomeContract.Presenter>(), HomeContract.View {

    private var recommendAdapter: RecommendAdapter? = null

    /**
     * Kept in step with bannerImageClickUrls: entry i here is the image URL for click target i.
     * The banner adapter reads this same list instance.
     */
    private val bannerImageUrls: ArrayList<String> = arrayListOf()
    private val bannerImageClickUrls = arrayListOf<PicList>()
    /**
     * Grows across pages and is handed by reference to the adapter, so rows appear only after a
     * matching notify call.
     */
    val recommendEntities = arrayListOf<RecommendList>()
    var banner: Banner<String, PicassoImageLoader>? = null

    /**
     * Lets the presenter skip delivering results once the fragment is no longer added.
     */
    override fun isActive(): Boolean = isAdded

    override fun createPresenter(): HomeContract.Presenter = HomeContract.Presenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("InflateParams")
    override fun initViews(rootView: View) {
        view!!.findViewById<ImageView>(R.id.btBack).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.tvTitle).run {
            text = getString(R.string.pos_home)
        }

        val context = context!!
        // Inflated without a parent because it becomes the adapter's header row, not a child of
        // the root.
        val headView = LayoutInflater.from(context).inflate(R.layout.home_header, null)

        recommendAdapter = RecommendAdapter(requireFragmentActivity(), recommendEntities, View.OnClickListener {
            if (it.tag is RecommendList) {
                // The click is counted before the URL is checked, so entries with an empty URL are
                // still counted.
                presenter.addRecommendClickCount((it.tag as RecommendList).id)
                (it.tag as RecommendList).run {
                    if (url.isNotEmpty()) {
                        // Links open the web page with the entry's title, and courses open the
                        // course detail with the URL as its argument. Any other type does nothing
                        // after the click is counted.
                        if (type == PicList.Companion.typeLink()) {
                            UrlLoadActivity.jumpActivity(this@HomeFragment.context!!, url, title)
                        } else if (type == PicList.Companion.typeCourse()) {
                            BusinessCourseDetailActivity.launch(requireFragmentActivity(), url)
                        }
                    }
                }
            }
        }).apply {
            showLoadingMore()
            addHeaderView(headView)
        }

        view!!.findViewById<RecyclerView>(R.id.lvRecommend).run {
            adapter = recommendAdapter
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as RecyclerView.ItemAnimator).apply {
                // Zero change duration makes item updates redraw at once instead of cross-fading.
                changeDuration = 0L
            }
        }

        headView?.run {
            banner = findViewById(R.id.bannerHome)
            banner?.let {
                adjustBannerSize(it)
                // Pages advance every 3000 ms.
                it.setLoopTime(3000)
                it.setPageTransformer(DepthPageTransformer())
                it.setAdapter(PicassoImageLoader())
                // The second lambda parameter is the page position, used as an index into the
                // click targets. Links from the banner open with an empty title.
                it.setOnBannerListener { _, it ->
                    bannerImageClickUrls[it].run {
                        if (url.isNotEmpty()) {
                            if (type == PicList.Companion.typeLink()) {
                                UrlLoadActivity.jumpActivity(requireFragmentActivity(), url, "")
                            } else if (type == PicList.Companion.typeCourse()) {
                                BusinessCourseDetailActivity.launch(requireFragmentActivity(), url)
                            }
                        }
                    }
                }
            }

            findViewById<View>(R.id.idtvStrategy).setOnClickListener {
                startActivity(Intent(requireFragmentActivity(), BusinessStrategyActivity::class.java))
            }

            findViewById<View>(R.id.idtvIndustryHotspots).setOnClickListener {
                startActivity(Intent(requireFragmentActivity(), HotspotsActivity::class.java))
            }

            findViewById<View>(R.id.idtvNews).setOnClickListener {
                // The last news time is read and the preferences closed before the page opens, and
                // that time is passed in the message centre URL.
                AppPreferences(requireFragmentActivity()).run {
                    val newsTime = lastNewsTime()
                    close()
                    UrlLoadActivity.jumpActivity(
                            requireFragmentActivity(),
                            "${ApiConfig.backendUrl}/info/info-center?id=0&module=center&product=lqk&shopid=${AccountConfig.shopId()}&brandid=1&type=CanYin&time=$newsTime",
                            this@HomeFragment.getString(R.string.message_center)
                    )
                }
            }
        }

        view!!.findViewById<IconDotTextView>(R.id.idtvRight).apply {
            visibility = android.view.View.VISIBLE
            setOnClickListener {
                requireFragmentActivity().startActivity(Intent(requireFragmentActivity(), BarcodeScanActivity::class.java))
            }
        }
    }

    /**
     * Sizes the banner to the full screen width at a 2:1 ratio: on a 1080-pixel-wide screen the
     * banner becomes 1080 by 540. The cast needs the banner's parent to be a LinearLayout.
     */
    private fun adjustBannerSize(banner: Banner<*, *>) {
        val metrics = DisplayMetrics()
        val windowManager = requireFragmentActivity().windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        (banner.layoutParams as LinearLayout.LayoutParams).let {
            it.width = width
            it.height = width / 2
            banner.layoutParams = it
        }
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    private fun requireFragmentActivity(): FragmentActivity = activity!!

    override fun loadPageData() {
        super.loadPageData()
        // Only recommendations are requested here.
        presenter.requestRecommendData()
    }

    /**
     * Both lists are cleared and refilled together so that indices keep matching, then the banner
     * restarts with the new URLs.
     */
    override fun loadBanner(bannerImageUrl: ArrayList<String>, bannerImageClickUrl: ArrayList<PicList>) {
        bannerImageUrls.run {
            clear()
            addAll(bannerImageUrl)
        }
        bannerImageClickUrls.run {
            clear()
            addAll(bannerImageClickUrl)
        }
        banner?.setDatas(bannerImageUrl)?.start()
    }

    /**
     * Example: a first page of 10 items gives startPosition 0 and a full refresh. A second page of
     * 10 gives startPosition 10 and inserts 10 rows at adapter position 11. An empty page marks
     * loading as ended, adds nothing and still completes the load-more state.
     */
    override fun loadRecommend(recommendEntities: ArrayList<RecommendList>) {
        if (recommendEntities.isEmpty()) {
            recommendAdapter!!.loadMoreEnd(true)
        }
        val startPosition = this.recommendEntities.size
        this.recommendEntities.addAll(recommendEntities)
        if (startPosition == 0) {
            recommendAdapter!!.notifyDataSetChanged()
        } else {
            if (recommendEntities.isNotEmpty()) {
                // One header view sits before the rows, so adapter positions are offset by one.
                recommendAdapter!!.notifyItemRangeInserted(startPosition + 1, recommendEntities.size)
            }
        }
        recommendAdapter!!.loadMoreComplete()
    }

    override fun showRecommendError() {
        // Switches the footer to its failed state so that another page load can be tried.
        recommendAdapter!!.loadMoreFail()
    }

    override fun showBannerError() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home

    /**
     * Binds banner pages from bannerImageUrls, the same list that loadBanner refills.
     */
    inner class PicassoImageLoader : BannerImageAdapter<String>(bannerImageUrls) {

        override fun onBindView(holder: BannerImageHolder, path: String, position: Int, size: Int) {
            displayImage(holder.itemView.context, path, holder.imageView)
        }

        /**
         * Finds every index whose URL equals the path and loads that image with the matching
         * entry's type in scope, so a URL listed twice is loaded twice into the same view. The
         * memory policy neither reads from nor writes to Picasso's memory cache.
         */
        fun displayImage(context: Context, path: Any, imageView: ImageView) {
            bannerImageUrls.forEachIndexed { index, s ->
                if (path.toString() == s) {
                    bannerImageClickUrls[index].run {
                        Picasso.with(activity).load(path.toString())
                                .transform(object : Transformation {
                                    // Picasso uses this key to tell transformed results apart, so
                                    // every banner shares one key regardless of type.
                                    override fun key(): String = "banner_rectangle"

                                    // Course banners get the mask layer, scaled to the image height, drawn over them
                                    override fun transform(source: Bitmap?): Bitmap? {
                                        val target = source?.let { src ->
                                            if (this@run.type == PicList.Companion.typeCourse()) {
                                                BitmapFactory.decodeResource(requireFragmentActivity().resources, R.drawable.banner_mask_layer)?.let { mask ->
                                                    val scaledMask = ImageUtils.scaleBitmap(mask, src.height.toFloat() / mask.height)
                                                    ImageUtils.overlayBitmap(src, scaledMask, 0f, 0f)
                                                }.apply {
                                                    // Picasso expects the source to be recycled when a
                                                    // transformation returns a different bitmap.
                                                    // Non-course images return the source itself,
                                                    // unrecycled.
                                                    src.recycle()
                                                }
                                            } else {
                                                src
                                            }
                                        }

                                        return target
                                    }
                                })
                                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                                .into(imageView)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Creates the fragment without arguments, since it reads no bundle.
         */
        fun newInstance(): HomeFragment = HomeFragment()
    }
}
