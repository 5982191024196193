package com.ixsalia.agate.businessstrategy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.ixsalia.agate.image.ImageLoader

/**
 * The pictures that describe a course, one under the other.
 */
class BusinessCourseInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(inflater.context)
        column.orientation = LinearLayout.VERTICAL
        val images = arguments?.getString(ARG_IMAGES) ?: ""
        for (url in images.split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val image = ImageView(inflater.context)
            image.adjustViewBounds = true
            column.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            ImageLoader.with(inflater.context).load(url).into(image)
        }
        return ScrollView(inflater.context).apply { addView(column) }
    }

    companion object {
        private const val ARG_IMAGES = "detailImages"

        /** detailImages: the picture addresses, separated by commas. */
        fun newInstance(detailImages: String): BusinessCourseInfoFragment {
            return BusinessCourseInfoFragment().apply {
                arguments = Bundle().apply { putString(ARG_IMAGES, detailImages) }
            }
        }
    }
}
