package com.ixsalia.kyanite.base

import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import app.config2.ApiConfig
import appcontext.AppContext
import com.ixsalia.basic.AppInfo
import com.ixsalia.basic.RootApplication
import com.ixsalia.json.JsonHelper
import com.ixsalia.kyanite.entity.LoginUserInfo
import com.ixsalia.kyanite.utils.AppPreferences
import com.ixsalia.kyanite.utils.json.ProductJsonAdapter
import com.ixsalia.kyanite.utils.realm.LoginUserUtils
import com.ixsalia.print.model.BluetoothPrinterManager
import com.squareup.moshi.Moshi
import config.AppConfig
import http.HttpClient2
import http.ParamsBuilder
import http.VipCreateView
import io.realm.Realm
import io.realm.RealmConfiguration
import org.json.JSONException
import startup.StartupTasks
import app.util.ToastUtils
import java.util.HashMap
import java.util.Locale

class App : RootApplication() {
    private var dataManager: AppPreferences? = null
    private var mainHandler: Handler? = null
    private var loginUserInfo: LoginUserInfo? = null

    private val mode = 2

    override fun getAppInfoProvider(): AppInfo.Provider {
        return AppInfoProvider()
    }

    class AppInfoProvider : AppInfo.Provider {
        override fun getEnvironment(): Int {
            return ApiConfig.getEnvironmentCode()
        }

        override fun isDebug(): Boolean {
            return false
        }

        override fun getChannelId(): String {
            return AppConfig.getInstance().getChannelID()
        }

        override fun getVersionCode(): Int {
            return 110
        }

        override fun getAppId(): String {
            return "lqk"
        }

        override fun getPlatform(): Int {
            return 1
        }

        override fun getVersionName(): String {
            return "4.54"
        }

    }



    fun getDataManager(): AppPreferences {
        // The instance is cached on the static application, so every App reference shares one
        // AppPreferences. This requires onCreate to have assigned application first, since
        // lateinit throws before then.
        if (application.dataManager == null) {
            application.dataManager = AppPreferences(application)
        }
        return application.dataManager!!
    }

    fun getLoginUserInfo(): LoginUserInfo? {
        // A user passed to setLoginUserInfo takes priority. Otherwise every call asks
        // LoginUserUtils again, because that result is not stored here.
        return if (loginUserInfo != null) loginUserInfo else LoginUserUtils.getLoginUser()
    }

    fun setLoginUserInfo(l: LoginUserInfo?) {
        loginUserInfo = l
    }

    override fun onCreate() {
        super.onCreate()
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
        // Assigned before the steps below, since anything they reach through App.application would
        // otherwise hit an uninitialized lateinit.
        application = this
        mainHandler = Handler(mainLooper)
        adjustDisplayDensity()
        AppContext.init(applicationContext)
        RootApplication.appMode = mode

        HttpClient2.setParamsBuilder(object : ParamsBuilder {
            @Throws(JSONException::class)
            override fun buildParams(params: HashMap<String, Any?>): String {
                // With no logged-in user, requests are built with the fixed default phone,
                // password and shop values below.
                val phone = if (getLoginUserInfo() != null) {
                    getLoginUserInfo()?.userPhone
                } else {
                    "10000000000"
                }
                val password = if (getLoginUserInfo() != null) {
                    getLoginUserInfo()?.initPassword
                } else {
                    "PASSWORD_PLACEHOLDER"
                }
                val shopId = if (getLoginUserInfo() != null) {
                    getLoginUserInfo()?.shopID
                } else {
                    "100000"
                }
                return VipCreateView.Builder()
                    .setPhone(phone)
                    .setPassword(password)
                    .setShopId(ToastUtils.encodeShopId(shopId))
                    .addParams(params)
                    .build()
                    .toJson()
            }
        })
        initMoshi()
        initRealm()
        setupErrorHandler()
        BluetoothPrinterManager.init(this)

        StartupTasks.run()
    }

    private fun initRealm() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
                .d("ixsalia.realm")
                .b()
                .e(1000)
                .a()
        Realm.m0(config)
    }

    private fun adjustDisplayDensity() {
        val displayMetrics = resources.displayMetrics
        // Sets density so the shorter screen side spans 360 dp. For example, a 1080 x 1920 px
        // screen gives 1080 / 360 = 3.0.
        val newDensity = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 360f
        displayMetrics.density = newDensity
        displayMetrics.scaledDensity = newDensity
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change such as rotation can reset the display metrics, so the 360 dp
        // scaling is applied again.
        adjustDisplayDensity()
        super.onConfigurationChanged(newConfig)
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }

    private fun setupErrorHandler() {
        q9.a_2.v { throwable: Throwable -> Log.d("RxJavaErrorHandle", " called with: throwable = [$throwable]") }
    }

    override fun onTerminate() {
        Realm.Y().close()
        super.onTerminate()
    }

    private fun initMoshi() {
        JsonHelper.moshi = Moshi.Builder()
                .b(com.ixsalia.kyanite.utils.json.NullPrimitiveAdapter())
                .a(com.ixsalia.kyanite.utils.json.ArrayListJsonAdapter.FACTORY)
                .b(com.ixsalia.kyanite.utils.json.ProductTypeJsonAdapter())
                .a(com.ixsalia.kyanite.utils.json.JsonAdapterFactories.FACTORY)
                .b(com.ixsalia.kyanite.utils.json.ClothEditProductJsonAdapter())
                .b(ProductJsonAdapter())
                .a(m8.a_2())
                .c()
    }

    companion object {
        lateinit var application: App
    }
}
