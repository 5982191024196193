/*
 * Hosts the main screen, where a bottom navigation bar swaps one of four fragments into the
 * main_fragment container. Its overrides of BaseActivity's initData, initViews, getLayoutId and
 * createPresenter supply Baidu map SDK setup, navigation wiring, the layout and a MainState
 * presenter. Bar items are removed according to the user's role and the AppConfig mode flag. That
 * mode flag, together with the primary-account flag, also picks the starting tab. Every onStart
 * runs an update check through a lazily built UpgradeDialog, and onActivityResult passes the
 * install-permission result back to UpgradeUtils.
 */
package com.ixsalia.kyanite.view.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baidu.mapapi.SDKInitializer
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.view.main.customerservice.MainCustomerServiceFragment
import com.ixsalia.kyanite.view.main.mainmy.MainHomeFragment
import com.ixsalia.kyanite.view.main.mainmy.MainMyFragment
import com.ixsalia.kyanite.view.main.report.MainNewReportFragment
import permission.AccountPermissions
import config.AppConfig
import app.config2.ApiConfig
import upgrade.UpgradeDialog
import upgrade.UpgradeUtils
import statusbar.StatusBarUtils

class MainActivity :BaseActivity<BaseView,MainState>() {
    private lateinit var reportFragment: MainNewReportFragment
    private lateinit var customerServiceFragment: MainCustomerServiceFragment
    private lateinit var myFragment: MainMyFragment
    private lateinit var homeFragment: MainHomeFragment

    private lateinit var viewModel: MainActivityViewModel
    /**
     * The dialog is built on first access, in refreshData, using this activity as context and
     * ApiConfig.checkApkUrl.
     */
    private val upgradeDialogLazy = lazy { UpgradeDialog(this, ApiConfig.checkApkUrl) }
    private var presenter = MainState()
    companion object

    private val upgradeDialog: UpgradeDialog
        get() = upgradeDialogLazy.value


    /**
     * Maps tab positions to fragments: 0 home, 1 report, 2 customer service, 3 my. Each call
     * creates a new fragment instance, and any other position does nothing.
     */
    private fun showFragment(position: Int) {
        when(position){
            0->{
                homeFragment = MainHomeFragment.newInstance()
                replaceFragment(homeFragment,R.id.main_fragment)
            }
           1->{
                reportFragment = MainNewReportFragment.newInstance()
               replaceFragment(reportFragment,R.id.main_fragment)
            }

           2->{
                customerServiceFragment = MainCustomerServiceFragment.newInstance()
               replaceFragment(customerServiceFragment,R.id.main_fragment)
            }
           3->{
                 myFragment = MainMyFragment.newInstance()
               replaceFragment(myFragment,R.id.main_fragment)
            }
        }
    }

    private fun refreshData(){
        upgradeDialog.checkForUpdate()
    }

    override fun initData() {
        try {
            // The privacy agreement is set before initialize. An exception is printed and not
            // rethrown, so the screen still opens if map setup fails.
            SDKInitializer.setAgreePrivacy(applicationContext, true)
            SDKInitializer.initialize(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {

        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Items are hidden before the listener is attached and the default tab is chosen.
        applyNavigationVisibility(navigationView)

        // Returning true marks the tapped item as selected. Returning false for an unknown id
        // leaves the selection as it was.
        navigationView.setOnNavigationItemSelectedListener {
            when(it.itemId) {
                R.id.main_customer_service -> {
                    showFragment(2)
                }
                R.id.main_navigation_home -> {
                    showFragment(0)
                }
                R.id.main_navigation_my -> {
                    showFragment(3)
                }
                R.id.main_navigation_report -> {
                    showFragment(1)
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            true
        }

        // 根据模式决定默认显示的 `Fragment`
        val mode = AppConfig.getInstance().isModeEnabled()
        // With the mode on, a primary account starts on the report tab (position 1) and any other
        // account starts on the my tab (position 3).
        if (mode) {
            val isPrimary = App.application.loginUserInfo?.isPrimary

            if (isPrimary == true) { // 判断是否为主账号

                navigationView.selectedItemId = R.id.main_navigation_report // 报表
                showFragment(1)
            } else {
                navigationView.selectedItemId = R.id.main_navigation_my
                showFragment(3)
            }
        } else {
            // 模式关闭时显示首页
            showFragment(0)
        }
    }

    override fun getLayoutId() :Int {
        return R.layout.activity_main
    }

    /**
     * 隐藏按角色隐藏 `BottomNavigationView 的自定义项目`
     */
    @SuppressLint("RestrictedApi")
    fun applyNavigationVisibility(navigationView: BottomNavigationView) {

        val loginUserInfo = App.application.loginUserInfo
        // An admin-role match is needed to keep the customer service item.
        val vipPermission = loginUserInfo?.userRole == AccountPermissions.getAdminRole()

        // Takes the menu view as the first child of the BottomNavigationView and reads item views
        // from it by index.
        val menuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        try {

            // Views are collected and removed after the loop so that indexes stay fixed while
            // iterating. Removing index 0 in place would shift the report item to index 0.
            val viewsToRemove = mutableListOf<BottomNavigationItemView>()

            // 遍历目前所有子视图
            for (i in 0 until menuView.childCount) {
                // Index 2 (customer service) goes when the user is type four, lacks the admin
                // role, or the mode is on. Index 1 (report) goes for a non-primary account. Index
                // 0 (home) goes when the mode is on. For example, a primary admin with the mode on
                // keeps only report and my.
                val iconView = menuView.getChildAt(i) as BottomNavigationItemView

                // 隐藏顾客服务选项
                if (i == 2
                    && ((App.application.loginUserInfo)?.isUserTypeFour
                            ?: false || !vipPermission
                            || AppConfig.getInstance().isModeEnabled()
                            )) {
                    iconView.visibility = View.GONE
                    viewsToRemove.add(iconView)
                } else {
                    if (i == 1) {
                        if (!App.application.loginUserInfo?.isPrimary!!) { // 不为主账号隐藏报表
                            viewsToRemove.add(iconView)
                            continue
                        }
                    }
                    if (i == 0) {
                        if (AppConfig.getInstance().isModeEnabled()) {
                            iconView.visibility = View.GONE
                            viewsToRemove.add(iconView)
                            continue
                        }
                    }
                    // Kept items have shifting turned off, and their checked state is reapplied
                    // from their menu data.
                    iconView.setShifting(false)
                    iconView.itemData?.let {
                        iconView.setChecked(it.isChecked)
                    }
                }


            }
            viewsToRemove.forEach{
                menuView.removeView(it)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("BNVHelper", "Unable to get shift mode field", e)
        } catch (e: IllegalAccessException) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e)
        }
    }

    override fun createPresenter(): MainState {
        // Returns the same MainState held in the field, not a new one per call.
        return presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the install-permission request is handed to UpgradeUtils. Other request codes fall
        // through to the base class alone.
        if (requestCode == UpgradeUtils.REQUEST_INSTALL_PERMISSION) {
            UpgradeUtils.handleActivityResult(this)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this activity. NewInstanceFactory builds it through its
        // no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MainActivityViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs the update check each time the activity becomes visible, not only on first launch.
        refreshData()
    }

}
