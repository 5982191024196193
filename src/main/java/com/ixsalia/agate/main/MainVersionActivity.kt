/*
 * Runs the main screen, where a bottom navigation bar swaps fragments into one container.
 * initViews first adjusts the bar's items, then installs the tab listener and attaches a dot badge
 * to an item view. It then shows a starting fragment chosen by edition and sets the badge from
 * stored shop info. Two tabs need AccountConfig.isBoss; without it a toast appears and the
 * listener returns false, so that tab is not selected. When the activity is destroyed, it stops
 * the application's message system facade.
 */
package com.ixsalia.agate.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.ixsalia.agate.R
import com.ixsalia.agate.app.AppEdition
import com.ixsalia.agate.app.MyApplication
import com.ixsalia.agate.config.AccountConfig
import com.ixsalia.agate.base.BaseRootActivity
import com.ixsalia.agate.more.MoreMainFragment
import com.ixsalia.agate.report.ClientFragment
import com.ixsalia.agate.report.VipReportFragment
import com.ixsalia.agate.report.home.HomeFragment
import com.ixsalia.agate.ui.dot.DotView
import com.ixsalia.agate.util.MoneyFormat

class MainVersionActivity : BaseRootActivity() {
    /**
     * This is null until initViews inflates the badge, so setDotViewVisibility does nothing before
     * then.
     */
    private var textDotView: DotView? = null
    /**
     * The getter calls findViewById on every access, so the view is never cached.
     */
    private val mainView: BottomNavigationView get() = findViewById(R.id.mainView)

    override fun getLayoutResId(): Int = R.layout.main_version

    override fun initViews() {
        // This runs before the listener is installed, and for the old edition it hides the bar's
        // first item.
        disableShiftMode(mainView)
        mainView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home -> {
                    replaceFragment(HomeFragment.newInstance(), R.id.fragmentMain)
                    true
                }
                R.id.menu_report -> {
                    // Returning false makes the bar keep its current selection, so a non-boss
                    // stays on the previous tab.
                    if (AccountConfig.isBoss) {
                        replaceFragment(ClientFragment.newInstance(), R.id.fragmentMain)
                        true
                    } else {
                        Toast.makeText(this, R.string.pos_no_access_no_boss, Toast.LENGTH_SHORT)
                                .show()
                        false
                    }
                }
                R.id.menu_shop -> {
                    replaceFragment(MoreMainFragment(), R.id.fragmentMain)
                    true
                }
                R.id.menu_vip -> {
                    if (AccountConfig.isBoss) {
                        replaceFragment(VipReportFragment.newInstance(), R.id.fragmentMain)
                        true
                    } else {
                        Toast.makeText(this, R.string.pos_no_access_no_boss, Toast.LENGTH_SHORT)
                                .show()
                        false
                    }
                }

                else -> false
            }
        }
        // The bar's first child holds one item view per menu entry. The cast throws if the layout
        // differs.
        val bottomNavigationMenuView = mainView.getChildAt(0) as BottomNavigationMenuView

        // 从0开始，第四个有dot view
        val moreTab = bottomNavigationMenuView.getChildAt(3) as BottomNavigationItemView
        // Dot view
        val badge = LayoutInflater.from(this).inflate(R.layout.image_badge, bottomNavigationMenuView, false)
        moreTab.addView(badge)
        textDotView=badge.findViewById(R.id.dotView);

        // The starting fragment is set directly, not through the listener, so no boss check runs
        // for ClientFragment here.
        if (AppEdition.isNewEdition(this)) {
            replaceFragment(HomeFragment.newInstance(), R.id.fragmentMain)
        } else {
            replaceFragment(ClientFragment.newInstance(), R.id.fragmentMain)
        }
        queryShopInfo()
    }

    /**
     * This is callable from outside the activity and is a no-op until the badge exists.
     */
    fun setDotViewVisibility(visibility: Int) {
        textDotView?.visibility = visibility
    }

    private fun queryShopInfo() {
        val shopInfo = AccountConfig.getShopInfo()
        if (shopInfo != null) {
            // The dot shows only for a boss whose parsed version code falls outside 160055..160071
            // inclusive. For example, 160060 hides it and 160072 shows it. Missing shop info
            // always hides it.
            val v = MoneyFormat.parseVersionCode(shopInfo.version)
            if (AccountConfig.isBoss && (v < 160055 || v > 160071)) {
                setDotViewVisibility(View.VISIBLE)
            } else {
                setDotViewVisibility(View.GONE)
            }
        } else {
            setDotViewVisibility(View.GONE)
        }
    }

    /**
     * fragments
     */
    private inline fun FragmentManager.inTransaction(
            func: FragmentTransaction.() -> FragmentTransaction): Int {
        // The lambda receives the new transaction and must return it so it can be committed.
        val transaction = beginTransaction()
        return func(transaction).commit()
    }

    private fun AppCompatActivity.replaceFragment(fragment: Fragment, frameId: Int): Int {
        // replace removes whatever fragment occupies frameId. No back-stack entry is added, so
        // Back does not return to the previous tab.
        return supportFragmentManager.inTransaction { replace(frameId, fragment) }
    }

    override fun onDestroy() {
        // The facade is stopped before the superclass teardown runs.
        MyApplication.getMyApplication().messageSystemFacade.stop()
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    fun disableShiftMode(navigationView: BottomNavigationView) {
        // The outer try means any reflection or cast failure is only logged, and the bar keeps its
        // default behaviour.
        val menuView = navigationView.getChildAt(0) as BottomNavigationMenuView //BottomNavigationMenuView
        try {
            // This reads a private support-library field by name. If the field is absent, labels
            // are set to always show instead, and the loop below still runs.
            try {
                val shiftMode = menuView.javaClass.getDeclaredField("mShiftingMode")
                shiftMode.isAccessible = true
                shiftMode.setBoolean(menuView, false)
                shiftMode.isAccessible = false
            } catch (e: NoSuchFieldException) {
                navigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            }
            // Each item view is adjusted whether or not the field lookup succeeded.
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView //BottomNavigationItemView
                // For the old edition, the first item is hidden instead of being adjusted.
                if (i == 0 && !AppEdition.isNewEdition(this)) {
                    item.visibility = View.GONE
                } else {
                    // setShifting and setChecked are library-restricted calls, which is why the
                    // RestrictedApi lint warning is suppressed.
                    item.setShifting(false)
                    // set once again checked value, so view will be updated
                    item.setChecked(item.itemData.isChecked)
                }
            }
        } catch (e: Exception) {
            // A failure partway through leaves earlier items already changed and later ones
            // untouched.
            e.printStackTrace()
        }
    }
}
