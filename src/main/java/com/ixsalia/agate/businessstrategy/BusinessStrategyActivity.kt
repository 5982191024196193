/*
 * Shows a single BusinessStrategyFragment in the fragmentBusiness container and swaps it when a
 * bottom navigation item is chosen. initViews colours and titles the toolbar, makes its back arrow
 * call finish(), registers the navigation listener, and then commits a first fragment built with
 * false, the same argument the discover item uses. Each swap builds a new fragment instance and
 * commits a replace transaction through the two private extension helpers.
 */
package com.ixsalia.agate.businessstrategy

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView

import com.gyf.immersionbar.ImmersionBar
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseRootActivity
import com.ixsalia.agate.businessstrategy.fragment.BusinessStrategyFragment

class BusinessStrategyActivity:BaseRootActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_business_strategy
    }

    private var currentFragment: BusinessStrategyFragment? = null
    /**
     * These view getters call findViewById on every access instead of caching the view.
     */
    private val tvToolbarTitle: TextView get() = findViewById(R.id.tvToolbarTitle)
    private val lyToolbar: Toolbar get() = findViewById(R.id.lyToolbar)
    private val bnvBusinessStrategy: BottomNavigationView get() = findViewById(R.id.bnvBusinessStrategy)
    override fun initViews() {
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        lyToolbar.setNavigationOnClickListener { finish() }
        tvToolbarTitle.setText(R.string.activity_title_business_strategy)

        // Returning false for an unlisted item leaves the current selection unchanged. Returning
        // true marks the tapped item as selected.
        bnvBusinessStrategy.setOnNavigationItemSelectedListener{
            when(it.itemId) {
                R.id.menu_business_strategy_discover -> {
                    currentFragment = BusinessStrategyFragment.newInstance(false)
                    replaceFragment(currentFragment!!,R.id.fragmentBusiness)
                }
                R.id.menu_business_strategy_my -> {
                    currentFragment = BusinessStrategyFragment.newInstance(true)
                    replaceFragment(currentFragment!!,R.id.fragmentBusiness)
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true

        }
        // The first fragment is not stored in currentFragment, so that field stays null until an
        // item is tapped.
        replaceFragment(BusinessStrategyFragment.newInstance(false),R.id.fragmentBusiness)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.red_color_10500)
                .titleBar(lyToolbar)
                .init()
    }
    /**
     * Returns the value of commit(). It is negative here because the transaction is never added to
     * the back stack.
     */
    private fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int): Int {
        return supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }
    private inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction)
            = this.beginTransaction().func().commit()

}
