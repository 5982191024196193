/*
 * Plays a video in full screen from the "url" extra. launch builds that intent. getContentView
 * creates the VideoView kept in the inherited mVideoView, and initView then enters full screen and
 * sets the address. It then builds a StandardVideoController from completion, error, prepare,
 * title, playback-control and gesture components, attaches it and starts playback. The controller
 * is kept in mController so a back press can be ignored while the controller is locked.
 */
package com.ixsalia.agate.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videocontroller.component.CompleteView
import com.dueeeke.videocontroller.component.ErrorView
import com.dueeeke.videocontroller.component.GestureView
import com.dueeeke.videocontroller.component.PrepareView
import com.dueeeke.videocontroller.component.TitleView
import com.dueeeke.videocontroller.component.VodControlView
import com.dueeeke.videoplayer.player.VideoView
import com.ixsalia.agate.R
import com.ixsalia.agate.video.videopalyer.AliyunPlayer

class FullScreenVideoActivity: BaseActivity<VideoView<AliyunPlayer>>() {

    companion object {
        fun launch(context: Activity, url: String) {
            context.startActivity(Intent(context, FullScreenVideoActivity::class.java).putExtra("url", url))
        }
    }

    private var mController: StandardVideoController? = null

    /**
     * initView configures the view created here, using ?. calls, so nothing happens to the player
     * if this view is absent.
     */
    override fun getContentView(): View? {
        mVideoView = VideoView(this)
        return mVideoView
    }

    override fun initView() {
        super.initView()
        mVideoView?.startFullScreen()
        // Without an extra, a fixed default address is played.
        mVideoView?.setUrl(intent.getStringExtra("url") ?: "https://vfx.mtime.cn/Video/2019/12/26/mp4/191226092244643427_1080.mp4") //设置视频地址
        val controller = StandardVideoController(this)

        mController = controller

        val completeView = CompleteView(this)
        controller.addControlComponent(completeView)
        controller.addControlComponent(ErrorView(this))
        val prepareView = PrepareView(this)
        controller.addControlComponent(prepareView)
        val titleView = TitleView(this)

        // The title bar's back button closes the screen.
        titleView.findViewById<View>(R.id.back).setOnClickListener { finish() }
        titleView.setTitle(getString(R.string.str_fullscreen_directly))
        controller.addControlComponent(titleView)
        val vodControlView = VodControlView(this)
        // The full-screen toggle is hidden because this screen is always full screen.
        vodControlView.findViewById<View>(R.id.fullscreen).visibility = View.GONE
        val tv_total_time = vodControlView.findViewById<View>(R.id.total_time)
        // The cast assumes total_time sits in a LinearLayout, and any other parent throws
        // ClassCastException. The margin is changed on the existing params object.
        val params = tv_total_time.layoutParams as LinearLayout.LayoutParams
        params.rightMargin = com.dueeeke.videoplayer.util.PlayerUtils.dp2px(this, 16f)
        controller.addControlComponent(vodControlView)
        controller.addControlComponent(GestureView(this))
        mVideoView?.setVideoController(controller) //设置控制器
        mVideoView?.setScreenScaleType(1)
        mVideoView?.start() //开始播放，不调用则不自动播放
    }

    override fun onBackPressed() {
        // mController is set in initView, so this assumes initView has run. While the controller
        // is locked, back does nothing.
        if (!mController!!.isLocked) {
            finish()
        }
    }
}
