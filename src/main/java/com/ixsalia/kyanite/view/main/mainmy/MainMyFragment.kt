/*
 * Shows the account page: a header with the logged-in device ID and phone, plus menu rows that
 * open other screens, a web page or the upgrade dialog, or log the user out. Which rows are
 * visible depends on the logged-in user and on the overseas setting. createView inflates the
 * layout once into rootView and binds every row field to it. initView sets visibility and click
 * handlers on those fields, so it only works once createView has run. Login state is read from
 * App.application.loginUserInfo each time it is needed, and logging out clears both the stored
 * login flag and that field.
 */
package com.ixsalia.kyanite.view.main.mainmy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import config.AppConfig
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseFragment
import com.ixsalia.kyanite.base.BaseView
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.help.HelpActivity
import com.ixsalia.kyanite.hotspots.UrlActivity
import com.ixsalia.kyanite.ordercode.OrderCodeBindingActivity
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.kyanite.utils.setOnSingleClickListener
import com.ixsalia.kyanite.utils.startActivity
import com.ixsalia.kyanite.view.login.LoginActivity
import com.ixsalia.kyanite.view.login.PrivacyProtectionActivity
import com.ixsalia.kyanite.view.print.setting.printsettings.PrintSettingsActivity
import com.ixsalia.kyanite.view.product.productlist.clothproduct.ClothProductListActivity
import com.ixsalia.kyanite.view.scan.BarcodeScanActivity
import com.ixsalia.vip.view.memberlist.MemberListActivity
import app.config2.ApiConfig
import upgrade.ReleaseConfig
import upgrade.UpgradeDialog
import app.util.ToastUtils

class MainMyFragment : BaseFragment<BaseView, MainMyViewModel>() {
    companion object {
        /**
         * Builds the fragment with an empty argument bundle; nothing in this class reads it.
         */
        fun newInstance(): MainMyFragment {
            val args = Bundle()
            val fragment = MainMyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var shopNameView: TextView? = null
    private var shopPhoneView: TextView? = null

    /**
     * Created up front so createPresenter always has an instance to return; setPresenter can
     * replace it.
     */
    private var presenter: MainMyViewModel = MainMyViewModel()

    override fun createPresenter(): MainMyViewModel = presenter

    override fun setPresenter(presenter: MainMyViewModel) {
        this.presenter = presenter
    }

    override fun showMessageRes(message: Int) = ToastUtils.showToast(message)

    override fun showMessage(message: String) = ToastUtils.showToast(message)

    /**
     * This page shows no loading state, so both calls do nothing.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    private var zeroRatingView: View? = null
    private var aboutView: View? = null
    private var autoMakeBarcodeView: View? = null
    private var productSettingView: View? = null
    private var memberSettingView: View? = null
    private var updateView: View? = null
    private var printSettingView: View? = null
    private var logOutView: View? = null
    private var toScanView: View? = null
    private var orderDeviceView: View? = null
    private var orderCodeBindingView: View? = null
    private var privacyProtectionView: View? = null
    private var messageView: View? = null

    override fun lazyLoad() {

    }


    /**
     * 打开活动申请页面
     */
    private fun openReportPage(v: View) {
        // With no logged-in user the tap does nothing. The page address carries the shop ID from
        // the login and the environment from ApiConfig, and the page opens without a title bar.
        App.application.loginUserInfo?.let {
            UrlActivity.start(
                requireActivity(),
                "https://cdn.vendor.example/report-web/index.html#/pages/activity/apply?shopId=${it.shopID}&env=${ApiConfig.environment}&industry=3"                , "", isShowTitleBar = false, isReturnDirectly = true
            )
        }
    }

    private fun openSmartAppWeb() {
        // A plain ACTION_VIEW lets the system choose an app for the web address; if no app can
        // handle it, startActivity throws ActivityNotFoundException.
        val uri = Uri.parse("http://assistant.vendor.example/smartapp.html")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun openOrderCodeBinding(v: View) {
        startActivity(Intent(context, OrderCodeBindingActivity::class.java))
    }

    private fun openPrivacyProtection(v: View) {
        startActivity(Intent(context, PrivacyProtectionActivity::class.java))
    }

    private fun openAbout(v: View) {
        startActivity(Intent(context, AboutActivity::class.java))
    }

    private fun openAutoMakeBarcode(v: View) {
        startActivity(Intent(context, AutoMakeBarcodeActivity::class.java))
    }

    /**
     * 检查版本更新
     */
    private fun checkUpgrade(v: View) {
        // While an upgrade is already in progress, a toast is shown instead of a second dialog.
        if (ReleaseConfig.isUpgrading) {
            ToastUtils.showToast(getString(R.string.UPGRADE_INFO))
            return
        }
        // The dialog checks against ApiConfig.checkApkUrl; the callback covers only the case where
        // no newer version exists.
        val upgradeDialog = UpgradeDialog(activity, ApiConfig.checkApkUrl)
        upgradeDialog.setOnNoNewVersion { showNoNewVersion() }
        upgradeDialog.show()
    }

    /**
     * 没有新版本
     */
    private fun showNoNewVersion() {
        ToastUtils.showToast(R.string.pos_upgrade_no_new_version)
    }

    private fun openPrintSettings(v: View) {
        startActivity(Intent(context, PrintSettingsActivity::class.java))
    }

    private fun openBarcodeScan(v: View) {
        startActivity(Intent(context, BarcodeScanActivity::class.java))
    }

    private fun openSmartApp(v: View) {
        openSmartAppWeb()
    }

    private fun openHelp(v: View) {
        startActivity(Intent(context, HelpActivity::class.java))
    }

    private fun refreshZeroRatingVisibility() {
        // Read only when initView calls this, so a later change in the data manager shows up only
        // when initView runs again.
        if (App.application.dataManager.isShowZeroRating()) {
            zeroRatingView?.visibility = View.VISIBLE
        } else {
            zeroRatingView?.visibility = View.GONE
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated only on the first call, and later calls reuse rootView. container
        // must be non-null on that first call, or the !! throws a NullPointerException.
        if (rootView == null) {
            rootView = inflateView(R.layout.fragment_main_my, container!!)
        }
        // The fields are rebound on every call, even when rootView is reused, so they always point
        // into the current root.
        shopNameView = rootView?.findViewById(R.id.tv_shopname)
        shopPhoneView = rootView?.findViewById(R.id.tv_shopphone)
        zeroRatingView = rootView?.findViewById(R.id.ll_zero_rating)
        aboutView = rootView?.findViewById(R.id.about)
        autoMakeBarcodeView = rootView?.findViewById(R.id.auto_make_barcode)
        productSettingView = rootView?.findViewById(R.id.product_setting)
        memberSettingView = rootView?.findViewById(R.id.member_setting)
        updateView = rootView?.findViewById(R.id.update)
        printSettingView = rootView?.findViewById(R.id.print_setting)
        logOutView = rootView?.findViewById(R.id.logOut)
        toScanView = rootView?.findViewById(R.id.to_scan)
        orderDeviceView = rootView?.findViewById(R.id.ll_order_device)
        orderCodeBindingView = rootView?.findViewById(R.id.ll_order_code_binding)
        privacyProtectionView = rootView?.findViewById(R.id.privacy_protection)
        messageView = rootView?.findViewById(R.id.ll_message)
        return rootView!!
    }

    override fun initView() {
        // No logged-in user counts as not type two. Type-two users get the ordering, order-code
        // binding and message rows and lose the barcode and print rows; other users get the
        // reverse.
        val isUserTypeTwo = App.application.loginUserInfo?.isUserTypeTwo ?: false
        if (isUserTypeTwo) {
            orderDeviceView?.visibility = View.VISIBLE
            orderCodeBindingView?.visibility = View.VISIBLE
            messageView?.visibility = View.VISIBLE
            autoMakeBarcodeView?.visibility = View.GONE
            printSettingView?.visibility = View.GONE
        } else {
            orderDeviceView?.visibility = View.GONE
            orderCodeBindingView?.visibility = View.GONE
            messageView?.visibility = View.GONE
            autoMakeBarcodeView?.visibility = View.VISIBLE
            printSettingView?.visibility = View.VISIBLE
        }
        // The name line shows the device ID. With no login, both header lines get null text.
        shopNameView?.text = App.application.loginUserInfo?.deviceId
        shopPhoneView?.text = App.application.loginUserInfo?.userPhone
        refreshZeroRatingVisibility()
        zeroRatingView?.setOnClickListener { openReportPage(it) }
        aboutView?.setOnClickListener { openAbout(it) }
        autoMakeBarcodeView?.setOnClickListener { openAutoMakeBarcode(it) }
        // A missing login counts as not admin. It only hides the entry and
        // never re-shows it.
        if (App.application.loginUserInfo?.isAdmin != true) {
            productSettingView?.visibility = View.GONE
        }
        productSettingView?.setOnSingleClickListener {
            startActivity(requireActivity(), ClothProductListActivity::class.java)
        }
        memberSettingView?.setOnSingleClickListener {
            startActivity(requireActivity(), MemberListActivity::class.java)
        }
        updateView?.setOnClickListener { checkUpgrade(it) }
        printSettingView?.setOnClickListener { openPrintSettings(it) }
        // A single-click listener, so a quick double tap does not run the logout twice.
        logOutView?.setOnSingleClickListener {
            context?.let { ctx ->
                RealmExecutor.getInstance(ctx).execute {
                    val userId = App.application.dataManager.userId
                    // Looks up the current user's record that is still marked as logged in. If
                    // none matches, the transaction still begins and commits without any change.
                    val loginUserInfo =
                        where(LoginUserInfo::class.java)
                            .equalTo("id", userId)
                            .equalTo("isLogin", true)
                            .findFirst()
                    beginTransaction()
                    loginUserInfo?.isLogin = false
                    commitTransaction()
                    // The Realm instance is closed inside the block, after the commit.
                    close()
                }
                // Cleared right after execute is called, so any later read of loginUserInfo finds
                // no user.
                App.application.loginUserInfo = null
                // finish() does not destroy the activity at once, so activity is normally still
                // set here; the check skips the login screen only when the fragment is already
                // detached.
                activity?.finish()
                if (activity != null) {
                    startActivity(requireActivity(), LoginActivity::class.java)
                }
            }
        }
        // Overseas builds hide the scan row; all other builds show it.
        if (AppConfig.getInstance().isOverseas()) {
            toScanView?.visibility = View.GONE
        } else {
            toScanView?.visibility = View.VISIBLE
        }
        toScanView?.setOnClickListener { openBarcodeScan(it) }
        orderDeviceView?.setOnClickListener { openSmartApp(it) }
        messageView?.setOnClickListener { openHelp(it) }
        orderCodeBindingView?.setOnClickListener { openOrderCodeBinding(it) }
        privacyProtectionView?.setOnClickListener { openPrivacyProtection(it) }
        // This runs after the user-type branch, so on overseas builds these rows stay hidden even
        // for type-two users. Moving this block above that branch would let the branch show them
        // again.
        if (AppConfig.getInstance().isOverseas()) {
            messageView?.visibility = View.GONE
            orderDeviceView?.visibility = View.GONE
            orderCodeBindingView?.visibility = View.GONE
            privacyProtectionView?.visibility = View.GONE
        }
    }

    override fun initData() {
    }
}
