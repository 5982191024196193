/*
 * Splash screen that asks for the phone-state permission, stores the answer, then decides where to
 * go next. If login config is saved, a matching logged-in user is found in Realm, the network is
 * up and the session passes the age check, the presenter re-checks it with the server. In any
 * other case the login screen opens at once. The presenter answers through onLoginResult, the only
 * place that switches nextActivityClass from the login screen to the main screen.
 */
package com.ixsalia.kyanite.view.startscreen

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import app.dialog.BooleanCallback
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BaseActivity
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.utils.realm.RealmExecutor
import com.ixsalia.kyanite.view.login.LoginActivity
import com.ixsalia.kyanite.view.main.MainActivity
import com.ixsalia.ui.dialog.LoadingDialog
import app.util.HttpUtil
import app.image.PermissionHelper

class StartScreenActivity : BaseActivity<StartScreenView, StartScreenPresenter>(), StartScreenView {

    /**
     * Lazy, so the dialog is built only when the presenter first asks for it. It is not
     * cancellable, so the user cannot dismiss it while the check runs.
     */
    private val dialogLazy: Lazy<LoadingDialog> = lazy {
        LoadingDialog(this).apply { setCancelable(false) }
    }

    private val dialog: LoadingDialog
        get() = dialogLazy.value

    /**
     * Screen opened on leaving. It stays LoginActivity unless onLoginResult receives a non-null
     * user.
     */
    private var nextActivityClass: Class<out Activity> = LoginActivity::class.java

    /**
     * Kept in a field so each createPresenter call, including the one in checkLoginAndNavigate,
     * returns this same instance.
     */
    private var presenter = StartScreenPresenter()

    override fun getLayoutId() = R.layout.activity_start_screen

    override fun createPresenter() = presenter

    override fun initViews() {
        requestPhoneStatePermission()
    }

    private fun requestPhoneStatePermission() {
        val phoneStatePermission = PermissionHelper.phoneStatePermission
        PermissionHelper.requestPermission(
            this,
            PermissionHelper.phoneStatePermission,
            BooleanCallback { granted ->
                RootApplication.getIxsaliaPreferenceManager().savePermissionResult(phoneStatePermission.permission, granted)
                // Runs after both a grant and a denial, so the splash moves on either way.
                checkLoginAndNavigate(1_000)
            }
        )
    }

    private fun checkLoginAndNavigate(delayMs: Long) {
        var session: LoginUserInfo? = null

        // Without saved login config, session stays null and the login screen opens.
        if (App.application.dataManager.isLogOnConfSave) {
            RealmExecutor.getInstance(this).execute {
                val userId = App.application.dataManager.userId
                // Finds the stored user id with isLogin true. findFirst gives null when there is
                // no such record.
                val found = where(LoginUserInfo::class.java)
                    .equalTo("id", userId)
                    .equalTo("isLogin", true)
                    .findFirst()
                session = found?.copy(found)
                close()
            }
        }

        // A stored login expires 7 days after it was saved; no timestamp means it never expires
        val sessionValid = session == null ||
                session!!.lastLoginTime <= 0 ||
                System.currentTimeMillis() - session!!.lastLoginTime < 604800000L

        // A server re-check needs all three conditions. For example, a session saved 8 days ago
        // fails the age check and goes straight to the login screen.
        if (HttpUtil.isNetworkAvailable(this) && session != null && sessionValid) {
            createPresenter().checkLoginStatus(session!!)
        } else {
            // Skips starting a new screen if this activity is already closing.
            if (!isFinishing) {
                startActivity(Intent(this, nextActivityClass))
                finish()
            }
        }
    }

    override fun initData() {}

    override fun showLoadingDialog() {
        dialog.show()
    }

    override fun dismissLoading() {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = getContext().resources.getColor(R.color.white_001)
        }
        // Placed before super.onCreate so the feature is requested before any content can be set.
        // Android rejects window features requested after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    /**
     * Null means the server check failed, was rejected or got an empty reply, so the default login
     * screen opens.
     */
    override fun onLoginResult(user: LoginUserInfo?) {
        if (user != null) {
            App.application.loginUserInfo = user.copy(user)
            nextActivityClass = MainActivity::class.java
        }
        if (!isFinishing) {
            startActivity(Intent(this, nextActivityClass))
            finish()
        }
    }

    companion object
}
