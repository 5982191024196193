/*
 * Plays a fixed remote video with AliPlayer into a SurfaceView. onCreate registers the surface
 * callback, creates the player, gives it a URL source, then prepares and starts it. The callback
 * attaches the player's display when the surface exists, redraws on changes and detaches it on
 * destroy. onDestroy releases the player.
 */
package com.ixsalia.agate.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.ixsalia.agate.R

class VedioPlayerActivity : AppCompatActivity() {
    private var mPlayer: AliPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val surfaceView = this.findViewById<SurfaceView>(R.id.mSurfaceView)
        // The surface is created after onCreate returns, when mPlayer is already set, so
        // surfaceCreated can attach it.
        surfaceView.holder.addCallback(mCallback)

        mPlayer = AliPlayerFactory.createAliPlayer(
            applicationContext
        )
        val source = UrlSource()
        source.uri = "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"
        mPlayer?.setDataSource(source)
        mPlayer?.prepare()
        mPlayer?.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        mPlayer?.release()
    }

    private val mCallback = object: SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            mPlayer?.setDisplay(surfaceHolder)
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
            mPlayer?.redraw()
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            // The display is cleared so the player stops using a surface that is gone.
            mPlayer?.setDisplay(null)
        }
    }
}
