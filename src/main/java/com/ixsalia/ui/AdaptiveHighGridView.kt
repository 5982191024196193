/*
 * Measures the grid with an AT_MOST height of Integer.MAX_VALUE shr 2, so GridView measures every
 * row and takes their full height instead of scrolling.
 */
package com.ixsalia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

class AdaptiveHighGridView(context: Context, attrs: AttributeSet) : GridView(context, attrs) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)

    }
}
