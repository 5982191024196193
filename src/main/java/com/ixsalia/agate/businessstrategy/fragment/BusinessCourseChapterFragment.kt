package com.ixsalia.agate.businessstrategy.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.ixsalia.agate.R
import com.ixsalia.agate.entity.BusinessCourseDetailEntity
import app.util.ToastUtils

/**
 * The chapters of a course; a bought course plays the chapter tapped (through its activity).
 */
class BusinessCourseChapterFragment : Fragment() {

    /** Plays a chapter's video. */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(videoID: String)
    }

    private var course: BusinessCourseDetailEntity? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val course = course ?: return list
        list.adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, course.chapter.map { it.title })
        list.setOnItemClickListener { _, _, position, _ ->
            if (course.hasBuy) {
                listener?.onFragmentInteraction(course.chapter[position].aliYunId)
            } else {
                ToastUtils.showToast(R.string.text_please_buy_again_to_see)
            }
        }
        return list
    }

    companion object {
        fun newInstance(course: BusinessCourseDetailEntity): BusinessCourseChapterFragment {
            return BusinessCourseChapterFragment().apply { this.course = course }
        }
    }
}
