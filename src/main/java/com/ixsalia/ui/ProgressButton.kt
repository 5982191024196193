/*
 * Shows a button-like layout that swaps its label for a progress indicator while work runs off the
 * main thread. Construction inflates the progress_button layout into this view, then styles the
 * background, label and indicator size from XML attributes. loading() shows the indicator, runs a
 * block in an AsyncTask, then hides it and passes the result to postBlock.
 */
package com.ixsalia.ui

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.n.R
import app.util.DensityUtils

class ProgressButton @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : RelativeLayout(context, attr) {

    /**
     * Looked up with findViewById on every access, so it only works after the inflate in init.
     */
    val tvText: TextView
        get() = this.findViewById(R.id.text)

    val progressBar: View
        get() = this.findViewById(R.id.progress_bar)

    init {
        // Inflating must come before applyStyle, which reaches the child views through the
        // getters.
        LayoutInflater.from(context).inflate(R.layout.progress_button, this, true)
        applyStyle(context.obtainStyledAttributes(attr, R.styleable.ProgressButton))
    }

    /**
     * preBlock runs on the main thread after the indicator appears, block runs on a background
     * thread, and postBlock gets block's result back on the main thread.
     */
    fun <T> loading(preBlock: (() -> Unit)? = null, postBlock: ((T) -> Unit)? = null, block: () -> T) {
        object : AsyncTask<Unit, Unit, T>() {

            override fun onPreExecute() {
                showProgress()
                preBlock?.invoke()
            }

            override fun doInBackground(vararg params: Unit?): T {
                return block()
            }

            override fun onPostExecute(result: T) {
                // Skip UI updates unless hosted by a running activity.
                val activity = context as? Activity ?: return
                if (activity.isFinishing) return
                hideProgress()
                postBlock?.invoke(result)
            }

        }.execute()
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        tvText.visibility = View.INVISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
        tvText.visibility = View.VISIBLE
    }

    private fun applyStyle(a: TypedArray?) {
        if (a == null) return
        val backgroundRes = a.getResourceId(R.styleable.ProgressButton_pb_background, R.drawable.progress_button_bg)
        // getDimension yields pixels, hence COMPLEX_UNIT_PX below; the 20f default is taken as 20
        // px.
        val textSize = a.getDimension(R.styleable.ProgressButton_pb_text_size, 20f)
        val textColor = a.getColor(R.styleable.ProgressButton_pb_text_color, resources.getColor(R.color.text_color_white))
        val text = a.getText(R.styleable.ProgressButton_pb_text)
        val progressSize = a.getDimensionPixelSize(R.styleable.ProgressButton_pb_progress_size, DensityUtils.dpToPx(32f, resources))

        setBackgroundResource(backgroundRes)

        tvText.also {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            it.setTextColor(textColor)
            it.setText(text)
        }

        progressBar.also {
            val layoutParams = it.layoutParams
            layoutParams.width = progressSize
            layoutParams.height = progressSize
            // Reassigning the params makes the view request a new layout with the changed size.
            it.layoutParams = layoutParams
        }

        // Recycled last, once every attribute has been read.
        a.recycle()
    }
}
