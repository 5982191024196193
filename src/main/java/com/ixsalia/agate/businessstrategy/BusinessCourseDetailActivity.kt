/*
 * Shows one course, picked by the id in the launch intent. It loads the course through the
 * presenter and fills the video player, the price labels and two tabbed fragments. Tapping the
 * preview or a chapter requests STS credentials, and videoStsSuccess plays the video with them.
 * Buying ends in the pay dialog; a payment event from EventBus opens the result screen, and a
 * successful result reloads the page. The data field holds the loaded course, and the click
 * handlers and the order step read it, so they do nothing until the first load succeeds.
 */
package com.ixsalia.agate.businessstrategy

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videocontroller.component.TitleView
import com.dueeeke.videocontroller.component.VodControlView
import com.dueeeke.videoplayer.player.VideoView
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseMvpActivity
import com.ixsalia.agate.businessstrategy.contract.BusinessStrategyDetailContract
import com.ixsalia.agate.businessstrategy.fragment.BusinessCourseChapterFragment
import com.ixsalia.agate.businessstrategy.fragment.BusinessCourseInfoFragment
import com.ixsalia.agate.entity.BusinessCourseDetailEntity
import com.ixsalia.agate.entity.CreateOrderData
import com.ixsalia.agate.eventbus.BusPayEvent
import com.ixsalia.agate.image.ImageLoader
import com.ixsalia.agate.pay.PayResultActivity
import com.ixsalia.agate.ui.dialog.PayDialog
import com.ixsalia.agate.ui.dialog.PayOrderInfo
import com.ixsalia.agate.video.progress.ProgressManagerImpl
import com.ixsalia.util.MoneyUtils
import com.ixsalia.util.SpannableUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商机课程详情
 */
class BusinessCourseDetailActivity : BaseMvpActivity<BusinessStrategyDetailContract.Presenter>(),
        BusinessStrategyDetailContract.View, BusinessCourseChapterFragment.OnFragmentInteractionListener {

    companion object {
        /**
         * The id travels as the "videoId" extra, which initViews reads back, so the key must match
         * in both places.
         */
        fun launch(context: Activity, videoId: String) {
            context.startActivity(Intent(context, BusinessCourseDetailActivity::class.java)
                    .putExtra("videoId", videoId))
        }
    }

    /**
     * Holds "-1" until initViews replaces it; loadPageData sends whatever value it holds at that
     * moment.
     */
    private var videoId = "-1"
    /**
     * Assigned only in loadDataSuccess; while null, the preview click and orderCreateSuccess skip
     * their work.
     */
    private var data: BusinessCourseDetailEntity? = null
    private var prepareView: PrepareView? = null
    private var thumb: ImageView? = null
    private var titleView: TitleView? = null
    /**
     * These getters call findViewById on every access instead of keeping the view, so they only
     * work once the layout has been set.
     */
    private val player: VideoView<*> get() = findViewById(R.id.player)
    private val vpBusinessStrategyDetail: ViewPager get() = findViewById(R.id.vpBusinessStrategyDetail)
    private val tabBusinessStrategyDetail: TabLayout get() = findViewById(R.id.tabBusinessStrategyDetail)
    private val tvCourseBy: TextView get() = findViewById(R.id.tvCourseBy)
    private val tvCourseOriginPrice: TextView get() = findViewById(R.id.tvCourseOriginPrice)
    private val tvCourseDiscountPrice: TextView get() = findViewById(R.id.tvCourseDiscountPrice)
    private val rvCourseDetailBottom: View get() = findViewById(R.id.rvCourseDetailBottom)

    /**
     * Built on first use, so the dialog is only created once an order arrives.
     */
    private val payDialog: PayDialog by lazy {
        PayDialog(this)
    }

    override fun createPresenter(): BusinessStrategyDetailContract.Presenter {
        return BusinessStrategyDetailContract.Presenter(this)
    }

    /**
     * Also called from onActivityResult after a successful payment, so the course is fetched again
     * and hasBuy is refreshed.
     */
    override fun loadPageData() {
        super.loadPageData()
        mPresenter.loadData(videoId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_business_course_detail;
    }

    override fun initViews() {
        videoId = intent.getStringExtra("videoId")
        // Unregistered in onDestroy, so wxPayResult only receives events while this activity
        // exists.
        EventBus.getDefault().register(this)
        initVideoView()
    }

    /**
     * 初始化视频播放
     */
    private fun initVideoView() {
        val controller = StandardVideoController(this)
        controller.setEnableOrientation(true)
        //根据自己的需求添加不同的ControlComponent，这里是样式及布局皆为默认的组件
        prepareView = PrepareView(this)//获取准备播放界面
        // Kept in a field so loadDataSuccess can load the course's main image into the cover.
        val thumb = prepareView!!.findViewById<ImageView>(R.id.thumb)//获取封面
        this.thumb = thumb
        controller.addControlComponent(prepareView)
        controller.addControlComponent(CompleteView(this))
        controller.addControlComponent(ErrorView(this))
        titleView = TitleView(this)
        controller.addControlComponent(VodControlView(this))
        controller.addControlComponent(GestureView(this))
        controller.addControlComponent(titleView)
        player.setVideoController(controller)//设置控制器
        // Plays only the first chapter, only for a bought course; an empty chapter list does
        // nothing, and an unbought course shows a toast instead.
        prepareView!!.setOnClickListener({
            if (data != null) {
                val info = data!!.chapter
                if (data!!.hasBuy) {
                    if (info.isNotEmpty()) {
                        mPresenter.getVideoSts(info[0].aliYunId)
                    }
                } else {
                    MoneyUtils.showToast(getString(R.string.text_please_buy_again_to_see))
                }
            }
        })

        player.setProgressManager(ProgressManagerImpl())
    }

    /**
     * 初始化页面数据
     */
    private fun setPageData() {
        // Clearing first means a reload after payment rebuilds the two pages instead of appending
        // two more.
        fragments.clear()
        val titles = java.util.ArrayList<String>()
        if (data != null) {
            fragments.add(BusinessCourseInfoFragment.newInstance(data!!.detailImages))
            fragments.add(BusinessCourseChapterFragment.newInstance(data!!))
        }
        titles.add(getString(R.string.text_course_tab_info))
        titles.add(getString(R.string.text_course_tab_chapter))
        // Setting the limit to the title count (2) keeps both pages alive when switching tabs.
        vpBusinessStrategyDetail.offscreenPageLimit = titles.size
        vpBusinessStrategyDetail.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // FragmentPagerAdapter tags fragments by item id, so basing it on the instance
            // identity makes a reload create the new fragments rather than reuse the old ones.
            override fun getItemId(position: Int): Long {
                return System.identityHashCode(fragments[position]).toLong()
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                super.destroyItem(container, position, obj)
            }

            override fun getPageTitle(position: Int): CharSequence {
                return titles[position]
            }
        }
        tabBusinessStrategyDetail.setupWithViewPager(vpBusinessStrategyDetail)
    }

    /**
     * Indexes line up with the titles list in setPageData: 0 is the info page, 1 the chapter page.
     */
    val fragments = java.util.ArrayList<Fragment>()

    override fun setListeners() {
        super.setListeners()
        // Sends the course id to the presenter; orderCreateSuccess is the View callback that
        // receives the created order.
        tvCourseBy.setOnClickListener({
            mPresenter.onCourseBuyClick(videoId)
        })
    }

    override fun videoStsSuccess(videoID: String, videoStsInfo: com.ixsalia.agate.entity.VideoStsInfo) {
        // Stops the current source first, so picking another chapter replaces playback instead of
        // adding to it.
        player.release()
        // The credential map goes to setUrl together with the video id.
        val map = LinkedHashMap<String, String>()
        map["accessKeyId"] = videoStsInfo.accessKeyId
        map["accessKeySecret"] = videoStsInfo.accessKeySecret
        map["securityToken"] = videoStsInfo.securityToken
        map["region"] = videoStsInfo.region
        player.setUrl(videoID, map)
        player.start()
    }

    override fun loadDataSuccess(data: BusinessCourseDetailEntity) {
        this.data = data
        titleView?.setTitle(data.title)
        val priceOrigin = tvCourseOriginPrice
        priceOrigin.text = String.format(getString(R.string.text_course_original_price, data.originalPrice))
        val priceOriginalTv = tvCourseOriginPrice
        // Sets the flags to strike-through plus anti-alias, so the original price is drawn crossed
        // out.
        priceOriginalTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val discountPriceLabel = getString(R.string.text_business_course_discount_price_label)
        // Joins the label in main black and "￥price" in red, separated by a space.
        val spannable = SpannableUtils.formatSpanned("%s %s",
                arrayOf(discountPriceLabel, "￥${data.price}"), arrayOf(SpannableUtils.SpanColor.of(resources.getColor(R.color.text_main_black)), SpannableUtils.SpanColor.of(resources.getColor(R.color.red_color_10500))))
        val relativeSizes = floatArrayOf(1.0f, 1.5f)
        // Boundaries are the label length and the full length; a 4-character label with price 99
        // gives the 8-character text "label ￥99", so the boundaries 4 and 8 pair with sizes 1.0
        // and 1.5.
        val spans = intArrayOf(discountPriceLabel.length, spannable.length)
        val content = SpannableUtils.applySizes(spannable, relativeSizes, spans)
        tvCourseDiscountPrice.text = content
        ImageLoader.with(this).load(data.mainImage).into(thumb)
        // The bottom buy bar disappears once the course is bought and shows otherwise; it is set
        // again on every load.
        rvCourseDetailBottom.visibility = if (data.hasBuy) View.GONE else View.VISIBLE
        setPageData()
    }

    /**
     * A chapter picked in the chapter fragment takes the same credential path as the preview tap.
     */
    override fun onFragmentInteraction(videoID: String) {
        mPresenter.getVideoSts(videoID)
    }

    override fun orderCreateSuccess(orderData: CreateOrderData) {
        // Price and title come from the loaded course, so an order that arrives before loading is
        // ignored.
        if (data != null) {
            payDialog.showPay(PayOrderInfo(orderData,
                    data!!.price, data!!.title))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxPayResult(busPayEvent: BusPayEvent) {
        // Only code 1 opens the result screen, with request code 1001, which onActivityResult
        // checks.
        if (busPayEvent.code == 1) {
            startActivityForResult(Intent(this, PayResultActivity::class.java), 1001)
        }

    }

    override fun onResume() {
        super.onResume()
        // The player follows the activity's lifecycle: it resumes here, pauses in onPause and is
        // released in onDestroy.
        player.resume()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        player.release()
    }

    override fun onBackPressed() {
        // The player handles back first; the activity only closes when the player returns false.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The elvis binds before ==, so a missing intent or extra counts as 0, and only
            // pay_result 1 triggers a reload.
            if (data?.getIntExtra("pay_result", 0) ?: 0 == 1) {
                loadPageData()
            }
        }
    }
}
