/*
 * Builds the customer-service tab. onCreateView inflates the layout, shows the login's deviceId,
 * finds the grid and the two entry cards, then calls setupTopMenu before setupEntries. The grid
 * shows MenuRouter's marketing items three per row, and the cards show the micro-store and footer
 * items. Taps on the cards and on permitted grid items all go through launchEntry to
 * NavigationHelper, while grid items without permission only show a toast.
 */
package com.ixsalia.kyanite.view.main.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.NavigationHelper
import app.menu.MenuRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseUtils
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration
import menu.MenuItem2

class MainCustomerServiceFragment : Fragment() {

    /**
     * Assigned in setupTopMenu and read in setupEntries, so setupEntries must run second or this
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var topMenuAdapter: CustomerServiceTopMenuAdapter
    private var topMenuView: RecyclerView? = null
    private var wechatDeliveryView: View? = null
    private var scanOrderView: View? = null
    /**
     * The layout manager and the spacing decoration both use this value, so the gaps match the
     * column count.
     */
    private val spanCount = 3
    private val spacing = 10

    companion object {
        /**
         * The arguments bundle stays empty, and nothing in this fragment reads it.
         */
        fun newInstance(): MainCustomerServiceFragment {
            val args = Bundle()
            val fragment = MainCustomerServiceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Fills one entry card from a menu item, or hides the card when the item is null. The click
     * listener is set in both cases, but onEntryClick ignores a null item.
     */
    private fun bindEntry(view: View?, item: MenuItem2?) {
        if (item == null) {
            view?.visibility = View.GONE
        } else {
            view?.run {
                findViewById<ImageView>(R.id.iv_wechat)?.setImageResource(item.iconRes)
                findViewById<TextView>(R.id.tv_title)?.text = item.title
                findViewById<TextView>(R.id.tv_pro)?.visibility = if (item.isPro) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_description)?.text = item.description
                findViewById<TextView>(R.id.tv_to_use)?.apply {
                    if (item.isPro) {
                        // Only a pro item whose user has zero logins and an expiry before now gets
                        // the learn-more style. For example, loginCount 0 with expireTime 0
                        // qualifies. A missing expireTime counts as 0, but a missing login makes
                        // loginCount null, which is not 0, so that case keeps the to-use style.
                        if (App.application.loginUserInfo?.loginCount == 0
                                && (App.application.loginUserInfo?.expireTime ?: 0L) < System.currentTimeMillis()) {
                            text = getText(R.string.learn_more)
                            setBackgroundResource(R.drawable.pro_round_drawable)
                        } else {
                            text = getText(R.string.to_use)
                            setBackgroundResource(R.drawable.black_round_drawable)
                        }

                    } else {
                        text = getText(R.string.to_use)
                        setBackgroundResource(R.drawable.black_round_drawable)
                    }
                }

            }
        }
        view?.setOnClickListener { onEntryClick(item, this@MainCustomerServiceFragment, it) }
    }

    private fun onEntryClick(item: MenuItem2?, fragment: MainCustomerServiceFragment, view: View) {
        item?.let {
            launchEntry(item)
        }
    }

    private fun setupTopMenu() {
        topMenuAdapter = CustomerServiceTopMenuAdapter()
        topMenuView?.adapter = topMenuAdapter
        topMenuView?.layoutManager = GridLayoutManager(context, spanCount)
        topMenuView?.addItemDecoration(SpaceGridItemDecoration(context, spacing, spacing, spanCount))
        // These items become the adapter's data list, which onItemClick indexes by position.
        topMenuAdapter.addData(MenuRouter.getMarketingItems())
    }

    private fun setupEntries() {
        bindEntry(wechatDeliveryView, MenuRouter.getMicroStoreItem())
        bindEntry(scanOrderView, MenuRouter.getFooterItem())
        topMenuAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(this@MainCustomerServiceFragment, adapter, view, position)
        }

    }

    private fun onItemClick(fragment: MainCustomerServiceFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because the adapter is only ever given MenuItem2 items from setupTopMenu.
        val menuItem = adapter.data[position] as MenuItem2
        if (menuItem.isPermitted) {
            launchEntry(menuItem)
        } else {
            // The application context outlives the fragment. If the fragment has no context, no
            // toast is shown.
            fragment.context?.applicationContext?.apply {
                Toast.makeText(this, fragment.getString(R.string.pos_no_permission), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun launchEntry(item: MenuItem2) {
        NavigationHelper.handleItemClick(item, context)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Requires a non-null container, and the !! throws NullPointerException when the fragment
        // is added without a parent view group.
        val view = BaseUtils.inflate(context, R.layout.fragment_main_customer_service, container!!)
        // Falls back to empty text when no user is logged in.
        view.findViewById<TextView>(R.id.shop_name).text = App.application.loginUserInfo?.deviceId ?: ""
        topMenuView = view.findViewById(R.id.top_menu)
        scanOrderView = view.findViewById(R.id.rlScanOrder)
        wechatDeliveryView = view.findViewById(R.id.rlWechatDelivery)
        setupTopMenu()
        setupEntries()
        return view
    }

}
