/*
 * Draws the scanner's viewfinder overlay: a line of white hint text below the framing rectangle
 * and a horizontal laser bar that moves down the frame while its opacity pulses. Each onDraw draws
 * the text and then the laser. drawLaser then schedules a redraw of the frame area only, so the
 * animation keeps itself running. Paints and colors are set up once, in the constructor.
 */
package com.ixsalia.kyanite.view.basescanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import com.ixsalia.agate.R
import me.dm7.barcodescanner.core.ViewFinderView

class CustomViewFinderView : ViewFinderView {

    private var textPaint: Paint? = null
    private var laserPaint: Paint? = null
    private var alphaIndex: Int = 0
    /**
     * The laser moves one step through this opacity cycle per draw, so a full pulse takes eight
     * draws.
     */
    private val alphaSteps = intArrayOf(0, 64, 128, 192, 255, 192, 128, 64)
    private var resultPointColor: Int? = null
    /**
     * A value of 0 means the bar has not been placed yet, so the first draw puts it at the frame
     * top.
     */
    private var laserY: Float = 0F
    private var animDelay: Long = 0

    constructor(context: Context) : super(context) {
        initPaints(context)
    }

    private fun drawHintText(canvas: Canvas) {
        val rect = getFramingRect()
        val x: Float
        val y: Float
        if (rect != null) {
            x = rect.left.toFloat()
            y = rect.bottom + textPaint!!.textSize + 40
        } else {
            x = canvas.height - textPaint!!.textSize - 10
            y = 20F
        }
        canvas.drawText("请将二维码/条形码放入框内，即可自动扫描", x, y, textPaint!!)
    }

    private fun initPaints(context: Context) {
        resultPointColor = context.resources.getColor(R.color.possible_result_points)
        textPaint = Paint()
        laserPaint = Paint()
        laserPaint!!.color = context.resources.getColor(R.color.red_color_10500)
        laserPaint!!.style = Paint.Style.FILL
        textPaint!!.color = Color.WHITE
        textPaint!!.isAntiAlias = true
        // Converts 12 sp to pixels for the current display.
        val textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics())
        textPaint!!.textSize = textPixelSize

        setSquareViewFinder(true)
    }

    override fun drawLaser(canvas: Canvas) {
        val frame = getFramingRect()
        laserPaint!!.setAlpha(alphaSteps[alphaIndex])
        alphaIndex = (alphaIndex + 1) % alphaSteps.size

        val i = frame.height() / 2
        val top = frame.top
        if (laserY == 0f) {
            laserY = top.toFloat()
        }
        // Each draw moves the bar down 6 px and wraps it back to the top once it reaches the
        // bottom. For example, with top 200 and bottom 800, the bar goes 200, 206, and so on, then
        // returns to 200.
        laserY += 6f
        if (laserY >= frame.bottom) {
            laserY = top.toFloat()
        }
        if (animDelay == 0L) {
            // One full sweep of the frame takes about six seconds
            animDelay = (6000f / (frame.bottom - top)).toLong()
        }
        canvas.drawRect((frame.left + 2).toFloat(), laserY, (frame.right - 1).toFloat(), laserY + 4, laserPaint!!)

        // Redraws only the frame plus a 10 px margin after animDelay ms, which calls onDraw again
        // and moves the next animation step forward.
        postInvalidateDelayed(animDelay, frame.left - 10, frame.top - 10, frame.right + 10, frame.bottom + 10)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawHintText(canvas)
        drawLaser(canvas)
    }

    companion object
}
