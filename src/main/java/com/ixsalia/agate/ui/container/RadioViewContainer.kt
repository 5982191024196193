package com.ixsalia.agate.ui.container

import android.content.Context
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.agate.R
import java.util.LinkedHashMap

/**
 * A single-choice list of codes shown by group in the view with the id given: each group's name,
 * then its items in rows (columnsPerGroup gives each group's items per row, at most
 * containerMaxColumnCount; a group shows at most tagLayoutMaxRow rows). An item's tag is its
 * Pair(code, name); the item tapped becomes the chosen one and goes to the click listener.
 */
class RadioViewContainer(private val viewId: Int) {

    private var container: LinearLayout? = null
    private var selected = -1
    private val items = ArrayList<TextView>()

    fun getViewId(): Int = viewId

    fun bindView(view: View) {
        container = view as LinearLayout
    }

    /** The code shown as chosen. */
    fun select(code: Int): RadioViewContainer {
        selected = code
        for (item in items) {
            @Suppress("UNCHECKED_CAST")
            item.isSelected = (item.tag as Pair<Int, String>).first == code
        }
        return this
    }

    fun bindData(
        context: Context,
        names: LinkedHashMap<String, Array<String>>,
        codes: LinkedHashMap<String, Array<Int>>,
        onClickListener: View.OnClickListener,
        verticalSpacing: Int,
        horizontalSpacing: Int,
        containerMaxColumnCount: Int,
        tagLayoutMaxRow: Int,
        columnsPerGroup: IntArray
    ) {
        val root = container ?: return
        root.removeAllViews()
        items.clear()
        val density = context.resources.displayMetrics.density
        var group = 0
        for ((groupName, groupItems) in names) {
            val title = TextView(context)
            title.text = groupName
            title.setPadding(0, (verticalSpacing * density / 2).toInt(), 0, 0)
            root.addView(title)
            val columns = minOf(columnsPerGroup.getOrElse(group) { containerMaxColumnCount }, containerMaxColumnCount).coerceAtLeast(1)
            val groupCodes = codes[groupName] ?: emptyArray()
            var row: LinearLayout? = null
            for (i in groupItems.indices) {
                if (i / columns >= tagLayoutMaxRow) {
                    break
                }
                if (i % columns == 0) {
                    row = LinearLayout(context)
                    row.setPadding(0, (verticalSpacing * density / 4).toInt(), 0, 0)
                    root.addView(row)
                }
                val item = TextView(context)
                item.text = groupItems[i]
                item.gravity = Gravity.CENTER
                item.setBackgroundResource(R.drawable.bg_user_selector)
                item.tag = Pair(groupCodes[i], groupItems[i])
                item.isSelected = groupCodes[i] == selected
                item.setOnClickListener { v ->
                    selected = groupCodes[i]
                    for (other in items) {
                        other.isSelected = other === v
                    }
                    onClickListener.onClick(v)
                }
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                params.rightMargin = (horizontalSpacing * density / 8).toInt()
                row!!.addView(item, params)
                items.add(item)
            }
            group++
        }
    }
}
