/*
 * Header view for a pull-to-refresh layout that shows an arrow and a prompt while the user pulls,
 * then a looping loading image while refreshing. The layout drives it through the header
 * callbacks: onPullingDown and onPullReleasing rotate the arrow and swap the prompt, startAnim
 * shows the loading image, and reset restores the arrow and pull prompt for the next pull. The
 * three prompts are read from string resources once, at construction.
 */
package com.ixsalia.kyanite.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.agate.R
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.OnAnimEndListener

class LqkRefreshView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IHeaderView {

    /**
     * These are set in initViews, which runs from init, so the !! accesses in the callbacks hold
     * once construction finishes.
     */
    private var arrowView: ImageView? = null
    private var textView: TextView? = null
    private var loadingView: ImageView? = null
    private var pullText: String = ""
    private var releaseText: String = ""
    private var refreshingText: String = ""

    init {
        initViews()
    }

    private fun initViews() {
        val view = inflate(context, R.layout.view_sinaheader, null)
        arrowView = view.findViewById<ImageView>(R.id.iv_arrow)
        textView = view.findViewById<TextView>(R.id.tv)
        loadingView = view.findViewById<ImageView>(R.id.iv_loading)
        this.pullText = context.getString(R.string.pull_down_to_refresh)
        releaseText = context.getString(R.string.release_refresh)
        refreshingText = context.getString(R.string.refreshing)
        addView(view)
    }

    override fun getView(): View = this

    /**
     * The loading image's drawable must be an AnimationDrawable, or the cast throws.
     */
    override fun startAnim(fraction: Float, scale: Float) {
        textView!!.text = refreshingText
        arrowView!!.visibility = View.GONE
        loadingView!!.visibility = View.VISIBLE
        (loadingView!!.drawable as AnimationDrawable).start()
    }

    /**
     * Nothing is updated once fraction reaches 1. The release state is left to onPullReleasing.
     */
    override fun onPullingDown(fraction: Float, scale: Float, max: Float) {
        if (fraction < 1f) {
            textView!!.text = pullText
            // Rotation grows with pull progress; for example, fraction 0.5, max 2 and scale 2 give
            // 0.5 * 2 / 2 * 180 = 90 degrees.
            arrowView!!.rotation = fraction * max / scale * 180
            if (arrowView!!.visibility == View.GONE) {
                arrowView!!.visibility = View.VISIBLE
                loadingView!!.visibility = View.GONE
            }
        }
    }

    override fun onPullReleasing(fraction: Float, scale: Float, max: Float) {
        // At a fraction of exactly 1 neither branch runs, so the prompt keeps its previous text.
        if (fraction < 1f) {
            textView!!.text = pullText
        }
        if (fraction > 1f) {
            textView!!.text = releaseText
        }
        arrowView!!.rotation = fraction * max / scale * 180
    }

    override fun onFinish(listener: OnAnimEndListener) {
        // Reports the end at once, with no closing animation of its own.
        listener.onAnimEnd()
    }

    override fun reset() {
        arrowView!!.visibility = View.VISIBLE
        loadingView!!.visibility = View.GONE
        textView!!.text = pullText
    }
}
