/*
 * A dialog anchored to the bottom of the screen and as wide as the display that lets the user pick
 * a shop industry from labelled groups, then passes the chosen (code, label) pair to clickSure.
 * The constructor inflates the layout and binds the RadioViewContainer to its view. It also wires
 * the cancel and confirm buttons and fills two parallel maps of labels and codes keyed by group
 * title. Each display should go through show(industry), which clears the earlier choice and hands
 * both maps to the container. The listener it passes stores a clicked view's tag as the selection.
 * Confirming with nothing selected only shows a toast and leaves the dialog open.
 */
package com.ixsalia.agate.ui.dialog

import android.app.Dialog
import android.content.Context
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.ixsalia.agate.R
import com.ixsalia.agate.ui.container.RadioViewContainer

import java.util.LinkedHashMap

class ShopTypeDialog(
    private val mContext:Context,
    val clickSure: (select: Pair<Int, String>?) -> Unit
):Dialog(mContext,R.style.pos_dialog) {
    /**
     * Stays null until an item is clicked after show, and is reset on every show so a choice from
     * an earlier display cannot be confirmed.
     */
    var selectedIndustry:Pair<Int, String>? = null
    /**
     * LinkedHashMap keeps insertion order, so the groups are iterated as food, franchise, dessert,
     * more in both maps.
     */
    private val industryNames = LinkedHashMap<String,Array<String>>()
    private val industryCodes = LinkedHashMap<String,Array<Int>>()
    var layoutShopType:RadioViewContainer = RadioViewContainer(R.id.layout_shop_type)
    init {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.shop_type_dialog)
        layoutShopType.apply {
            // This must run after setContentView, because findViewById searches the layout
            // inflated there.
            bindView(findViewById(getViewId()))
        }
        window!!.apply { setGravity(Gravity.BOTTOM) }
        findViewById<LinearLayout>(R.id.cancel_button).setOnClickListener{dismiss()}
        window!!.attributes.width = mContext.resources.displayMetrics.widthPixels
        //确定
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // also returns the non-null selection, so the elvis toast runs only when
            // selectedIndustry is null. When it is not null, clickSure runs before the dialog is
            // dismissed.
            selectedIndustry?.also {
                clickSure(it)
                dismiss()
            }?: Toast.makeText(mContext,mContext.getString(R.string.fill_in_the_shop_industry),Toast.LENGTH_SHORT).show()
        }
        initData()
    }

    private fun initData() {
        with (context) {
            // The keys are localized resource strings, so each group key must come from the same
            // getString call in both maps for labels and codes to line up.
            industryNames[getString(R.string.food)] = arrayOf(
                getString(R.string.chinese_food),
                getString(R.string.western_food),
                getString(R.string.tea_restaurant),
                getString(R.string.fast_food),
                getString(R.string.simple_meal),
                getString(R.string.noodle_house)
            )
            industryNames[getString(R.string.franchise)] = arrayOf(
                getString(R.string.hot_pot),
                getString(R.string.barbecue),
                getString(R.string.buffet)
            )
            industryNames[getString(R.string.dessert)] = arrayOf(
                getString(R.string.milk_tea),
                getString(R.string.baking),
                getString(R.string.cafe),
                getString(R.string.bar),
                getString(R.string.drink)
            )
            industryNames[getString(R.string.more)] = arrayOf(
                getString(R.string.special_snack),
                getString(R.string.internet_cafe),
                getString(R.string.industry_type_others)
            )


            // Each id must sit at the same index as its label in industryNames. For example, the
            // first entry under food pairs 160068 with chinese_food, so both arrays must keep
            // equal length and order.
            industryCodes[getString(R.string.food)] = arrayOf(
                160068,
                160055,
                160056,
                160067,
                160069,
                160070
            )
            industryCodes[getString(R.string.franchise)] = arrayOf(
                160057,
                160058,
                160059

            )
            industryCodes[getString(R.string.dessert)] = arrayOf(
                160066,
                160060,
                160061,
                160062,
                160063

            )
            industryCodes[getString(R.string.more)] = arrayOf(
                160064,
                160065,
                160071
            )
        }
    }

    fun show(industry: Int) {
        super.show()
        // The industry passed to select is not copied into selectedIndustry, so confirming still
        // needs a click on an item.
        selectedIndustry = null
        layoutShopType.select(industry)
            .bindData(mContext,industryNames,industryCodes,onClickListener = View.OnClickListener {
                // This is an unchecked cast: a view tag of any other type throws
                // ClassCastException here. Because of erasure, the Int and String parts are not
                // checked until they are read.
                selectedIndustry = it.tag as Pair<Int, String>
            },verticalSpacing = 28,horizontalSpacing = 83,containerMaxColumnCount = 6,tagLayoutMaxRow = 4,columnsPerGroup =  intArrayOf(2,2,2,2))
    }

}
