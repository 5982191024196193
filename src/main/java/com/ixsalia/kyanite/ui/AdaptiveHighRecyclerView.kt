package com.ixsalia.kyanite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdaptiveHighRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The parent's height spec is ignored. Int.MAX_VALUE shr 2 is the largest size that still fits
     * beside the mode bits of a MeasureSpec.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Let the list grow to the full height of its content
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }

}
