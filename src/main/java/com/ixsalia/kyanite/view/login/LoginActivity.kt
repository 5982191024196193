/*
 * Runs the login screen: it picks shop-owner or headquarters mode, fills in the phone number saved
 * for that mode and passes checked credentials to LoginPresenter. initViews does all the wiring,
 * reading and writing mode, account, save-password and privacy-agreement state through
 * App.application.dataManager. The presenter answers through the LoginView callbacks below.
 * Progress swaps the spinner and the button, an error shows its text, and success opens
 * MainActivity and closes this screen. Login is held back until both fields are non-empty and the
 * privacy checkbox is ticked.
 */
package com.ixsalia.kyanite.view.login

import statusbar.StatusBarUtils
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.github.ybq.android.spinkit.SpinKitView
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.utils.FormatUtils
import com.ixsalia.kyanite.view.main.MainActivity
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar
import com.umeng.commonsdk.UMConfigure
import config.AppConfig
import dialog.HintDialog
import executor.BackgroundExecutor

class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView {

    private var loadingView: SpinKitView? = null
    private var loginButton: TextView? = null
    private var phoneInput: EditText? = null
    private var passwordInput: EditText? = null
    private var failMessageView: TextView? = null
    private var titleBar: CommonTitleBar? = null
    private var loginLayout: View? = null
    private var loginTabLayout: View? = null
    private var shopOwnerButton: TextView? = null
    private var headquartersButton: TextView? = null
    private var savePasswordBox: CheckBox? = null
    private var privacyCheckBox: CheckBox? = null
    private var privacyAgreementView: View? = null
    private var passwordToggle: ImageView? = null

    /**
     * Built on the first read of privacyDialog and reused after that, so repeated login taps
     * without agreement show the same dialog instead of building a new one each time.
     */
    private val privacyDialogLazy: Lazy<HintDialog> = lazy {
        HintDialog(
            this,
            3,
            object : HintDialog.HintDialogListener {
                override fun onDismiss() {
                }

                override fun onCancel() {
                }

                override fun onConfirm() {
                }
            }).apply {
            setTitleText(getString(R.string.diaog_hint_title))
            setMessageText(getString(R.string.privacy_protection_agreement_info))
            setConfirmText(getString(R.string.pos_quit_save_hint_dialog_title))
        }
    }

    /**
     * createPresenter returns this same instance, so the object that login() is called on is the
     * one handed to the base class.
     */
    private var presenter = LoginPresenter()

    val privacyDialog: HintDialog
        get() = this.privacyDialogLazy.value

    /**
     * True means shop-owner mode and false means headquarters mode. It decides which saved phone
     * number is shown and is passed to presenter.login.
     */
    private var shopOwnerLogin = true

    override fun getLayoutId() = R.layout.activity_login

    override fun initViews() {
        loadingView = findViewById(R.id.loginLoading)
        loginButton = findViewById(R.id.tvLogin)
        phoneInput = findViewById(R.id.etUserPhone)
        passwordInput = findViewById(R.id.etPassword)
        passwordToggle = findViewById(R.id.icbPassword)
        titleBar = findViewById(R.id.titlebar)
        loginLayout = findViewById(R.id.l_login)
        loginTabLayout = findViewById(R.id.fl_login_tab)
        savePasswordBox = findViewById(R.id.save_password)
        failMessageView = findViewById(R.id.loginFailMsg)
        privacyCheckBox = findViewById(R.id.cbPrivacyProtectionAgreement)
        privacyAgreementView = findViewById(R.id.tvPrivacyProtectionAgreement)
        // When headquarters login is off, the tab row is hidden and the mode is forced to shop
        // owner, whatever mode was stored before.
        if (!AppConfig.getInstance().isHeadquartersLoginEnabled()) {
            loginTabLayout?.visibility = View.GONE
            shopOwnerLogin = true
        } else {
            shopOwnerLogin = App.application.dataManager.isShopOwnerLogin()
        }
        val account =
            if (shopOwnerLogin) App.application.dataManager.getUserPhone() else App.application.dataManager.getChainUserPhone()
        phoneInput?.setText(account)
        titleBar?.setOnActionListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT) {
                finish()
            }
        }
        shopOwnerButton = findViewById(R.id.btnShopOwner)
        headquartersButton = findViewById(R.id.btnHeadquarters)
        shopOwnerButton?.isActivated = shopOwnerLogin
        headquartersButton?.isActivated = !shopOwnerLogin
        // Each tab click stores the chosen mode and replaces the phone field with that mode's
        // saved account, so the typed number is lost on switching.
        shopOwnerButton?.setOnClickListener {
            shopOwnerLogin = true
            shopOwnerButton?.isActivated = true
            headquartersButton?.isActivated = false
            App.application.dataManager.setShopOwnerLogin(true)
            val ownerAccount = App.application.dataManager.getUserPhone()
            phoneInput?.setText(ownerAccount)
        }
        headquartersButton?.setOnClickListener {
            shopOwnerLogin = false
            headquartersButton?.isActivated = true
            shopOwnerButton?.isActivated = false
            App.application.dataManager.setShopOwnerLogin(false)
            val headquartersAccount = App.application.dataManager.getChainUserPhone()
            phoneInput?.setText(headquartersAccount)
        }
        // Checks run in this order: phone, then password (both trimmed, so "  " counts as empty),
        // then privacy agreement. Only when all pass does the request go to the presenter.
        loginLayout?.setOnClickListener {
            val phone = phoneInput?.text.toString().trim()
            val password = passwordInput?.text.toString().trim()
            if (phone.isEmpty() == true) {
                FormatUtils.showToast(getString(R.string.login_fail_phone_empty))
                return@setOnClickListener
            }
            if (password.isEmpty() == true) {
                FormatUtils.showToast(getString(R.string.login_fail_password_empty))
                return@setOnClickListener
            }
            // Clears the previous error text before a new attempt, even if the privacy check below
            // then stops it.
            failMessageView?.text = ""
            if (!privacyCheckBox?.isChecked!!) {
                adjustDialogWidth(privacyDialog)
                return@setOnClickListener
            }
            presenter.login(shopOwnerLogin, phone, password)
        }
        savePasswordBox?.setChecked(App.application.dataManager.isLogOnConfSave())
        // Each toggle is saved at once, so the preference holds even if login is never attempted.
        savePasswordBox?.setOnCheckedChangeListener { _, isChecked ->
            App.application.dataManager.setLogOnConfSave(
                isChecked
            )
        }
        // On POS version 2 the box starts ticked even without a stored agreement, so the privacy
        // check in the login click always passes there.
        val isPosVersion2 = AppConfig.getInstance().isPosVersion2()
        val isShowPrivacyProtectionAgreement =
            App.application.dataManager.isPrivacyAgreed() || isPosVersion2
        privacyCheckBox?.setChecked(isShowPrivacyProtectionAgreement)
        privacyCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            App.application.dataManager.setPrivacyAgreed(isChecked)
        }
        privacyAgreementView?.setOnClickListener {
            startActivity(Intent(this, PrivacyProtectionActivity::class.java))
        }

        if (!isShowPrivacyProtectionAgreement) {
            // Posted to the view's queue so the dialog opens after initViews returns. It appears
            // only when there is no stored agreement and the build is not POS version 2.
            privacyAgreementView?.post { PrivacyDialog(this).show() }
        }

        // Flips the activated state. Activated shows the text in plain form, otherwise it is
        // masked. The cursor then goes back to the end, e.g. after 6 typed characters it sits at
        // 6.
        passwordToggle?.setOnClickListener { view ->
            passwordToggle?.isActivated = !view.isActivated
            if (view.isActivated) {
                passwordToggle?.setImageResource(R.drawable.login_password_visible_2022)
                passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                passwordToggle?.setImageResource(R.drawable.login_password_invisible_2022)
                passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        }

        // 是pos2，就隐藏协议
        if (isPosVersion2) {
            findViewById<View>(R.id.ll_protection_agreement).visibility = View.GONE
        }
    }

    override fun initData() {}

    override fun createPresenter(): LoginPresenter = presenter

    override fun showLoginProgress() {
        loadingView?.indeterminateDrawable?.start()
        loadingView?.visibility = shownVisibility()
        loginButton?.visibility = hiddenVisibility()
    }

    override fun hideLoginProgress() {
        loadingView?.indeterminateDrawable?.stop()
        loadingView?.visibility = hiddenVisibility()
        loginButton?.visibility = shownVisibility()
    }

    override fun onLoginSuccess() {
        @Suppress("DEPRECATION")
        UMConfigure.submitPolicyGrantResult(applicationContext, true)
        // The VIP-setting check runs on a background thread and is not awaited, so navigation
        // below goes ahead at once.
        BackgroundExecutor.getInstance().execute { presenter.isVipSettingEnabled() }
        hideLoginProgress()
        FormatUtils.showToast(getString(R.string.login_success))
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing takes the login screen off the back stack once MainActivity has started.
        finish()
    }

    override fun showLoginError(msg: String) {
        hideLoginProgress()
        failMessageView?.visibility = shownVisibility()
        failMessageView?.text = msg
    }

    /**
     * Shows the dialog first, then sets its window width to 80% of the display width. For example,
     * a display 1080 px wide gives (1080 * 0.8).toInt() = 864 px.
     */
    private fun adjustDialogWidth(dialog: HintDialog) {
        dialog.show()
        val display = windowManager.defaultDisplay
        var layoutParams: WindowManager.LayoutParams? = dialog.window?.attributes
        layoutParams?.width = (display.width * 0.8).toInt()
        dialog.window?.attributes = layoutParams
    }

    /**
     * 隐藏导航栏
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Also makes the status bar transparent once the window is attached.
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.hideNavigationBar(window)
    }
}
