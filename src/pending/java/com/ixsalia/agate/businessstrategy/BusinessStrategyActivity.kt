package com.ixsalia.agate.businessstrategy

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseRootActivity
import com.ixsalia.agate.businessstrategy.fragment.BusinessStrategyFragment
import kotlinx.android.synthetic.main.activity_business_strategy.*

class BusinessStrategyActivity:BaseRootActivity() {
    // Layout must contain lyToolbar, tvToolbarTitle, bnvBusinessStrategy and fragmentBusiness,
    // which initViews uses.
    override fun getLayoutResId(): Int {
        return R.layout.activity_business_strategy
    }

    // Set only by menu selection; the fragment added at start-up is not stored here, so this stays
    // null until a tab is picked.
    private var currentFragment: BusinessStrategyFragment? = null
    override fun initViews() {
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this,R.color.white))
        lyToolbar.setNavigationOnClickListener { finish() }
        tvToolbarTitle.setText(R.string.activity_title_business_strategy)

        // Each selection builds a new fragment and replaces the container's contents; false means
        // the "my" list, true the "discover" list.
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
            // Returning true lets the bottom bar show the item as selected; false leaves the
            // selection unchanged.
            return@setOnNavigationItemSelectedListener true

        }
        // The listener does not fire for the initial state, so the first (false) page is added
        // here.
        replaceFragment(BusinessStrategyFragment.newInstance(false),R.id.fragmentBusiness)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.red_color_10500)
                .titleBar(lyToolbar)
                .init()
    }
    // Returns the id from commit(), which runs the transaction later, not at once.
    private fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int): Int {
        return supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }
    // The lambda must return the transaction (replace does) so commit() can be chained.
    private inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction)
            = this.beginTransaction().func().commit()

}
