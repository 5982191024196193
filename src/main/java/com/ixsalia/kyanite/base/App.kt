/*
 * Application class that sets up global services once per process in onCreate. It stores itself in
 * the companion's application field, fixes display density, and registers an HttpClient2 params
 * builder that adds the user's phone, password and shop id to request parameters. It then
 * configures Moshi, Realm, the RxJava error handler and the Bluetooth printer, and runs
 * StartupTasks last. The current user is the value set on loginUserInfo, or else whatever
 * LoginUserUtils returns.
 */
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
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.plugins.RxJavaPlugins
import config.AppConfig
import http.HttpClient2
import http.ParamsBuilder
import http.VipCreateView
import io.realm.Realm
import io.realm.RealmConfiguration
import org.json.JSONException
import startup.StartupTasks
import java.util.HashMap
import java.util.Locale

class App : RootApplication() {
    private var preferences: AppPreferences? = null
    private var mainHandler: Handler? = null
    private var currentUser: LoginUserInfo? = null

    private val mode = 2

    override fun getAppInfoProvider(): AppInfo.Provider {
        return AppInfoProvider()
    }

    /**
     * Returns fixed app id, version and platform values. Only the environment code and the channel
     * id are read from configuration at call time. getAppInfoProvider makes a new instance on each
     * call.
     */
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



    /**
     * Goes through the companion's application, not this, so reading it before onCreate assigns
     * that field throws UninitializedPropertyAccessException. The first read creates the
     * AppPreferences, and later reads reuse it.
     */
    val dataManager: AppPreferences
        get() {
            if (application.preferences == null) {
                application.preferences = AppPreferences(application)
            }
            return application.preferences!!
        }

    var loginUserInfo: LoginUserInfo?
        // A user passed to the setter takes priority. Otherwise every read asks LoginUserUtils
        // again, because that result is not stored here.
        get() = if (currentUser != null) currentUser else LoginUserUtils.getLoginUser()
        set(value) {
            currentUser = value
        }

    override fun onCreate() {
        super.onCreate()
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
        application = this
        mainHandler = Handler(mainLooper)
        adjustDisplayDensity()
        AppContext.init(applicationContext)
        RootApplication.appMode = mode

        // buildParams runs whenever HttpClient2 asks for parameters. With no logged-in user, each
        // field falls back to the fixed default next to it. With a user, each read of
        // loginUserInfo may query LoginUserUtils again.
        HttpClient2.setParamsBuilder(object : ParamsBuilder {
            @Throws(JSONException::class)
            override fun buildParams(params: HashMap<String, Any?>): String {
                val phone = if (loginUserInfo != null) {
                    loginUserInfo?.userPhone
                } else {
                    "10000000000"
                }
                val password = if (loginUserInfo != null) {
                    loginUserInfo?.initPassword
                } else {
                    "PASSWORD_PLACEHOLDER"
                }
                val shopId = if (loginUserInfo != null) {
                    loginUserInfo?.shopID
                } else {
                    "100000"
                }
                return VipCreateView.Builder()
                    .setPhone(phone)
                    .setPassword(password)
                    .setShopId(shopId)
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

    /**
     * Realm.init must run before the configuration is built. With deleteRealmIfMigrationNeeded,
     * stored data is deleted instead of migrated when the schema no longer matches version 1000.
     */
    private fun initRealm() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
                .name("ixsalia.realm")
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1000)
                .build()
        Realm.setDefaultConfiguration(config)
    }

    /**
     * Scales dp so the screen's shorter side is 360 dp: a 1080 x 1920 display gives 1080 / 360 =
     * 3.0. scaledDensity gets the same value, so sp sizes ignore the user's font scale. Using the
     * shorter side keeps the value the same across rotation.
     */
    private fun adjustDisplayDensity() {
        val displayMetrics = resources.displayMetrics
        val newDensity = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 360f
        displayMetrics.density = newDensity
        displayMetrics.scaledDensity = newDensity
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recomputed first because a configuration change can reset the display metrics.
        adjustDisplayDensity()
        super.onConfigurationChanged(newConfig)
        if (AppConfig.getInstance().isEnglish()) {
            BaseUtils.updateLocale(this, Locale.ENGLISH)
        }
    }

    private fun setupErrorHandler() {
        // Without a handler, RxJava sends errors it cannot deliver to the thread's
        // uncaught-exception handler. This handler only logs them at debug level.
        RxJavaPlugins.setErrorHandler { throwable: Throwable -> Log.d("RxJavaErrorHandle", " called with: throwable = [$throwable]") }
    }

    override fun onTerminate() {
        Realm.getDefaultInstance().close()
        super.onTerminate()
    }

    /**
     * Moshi tries adapters in the order they are added. The custom adapters therefore win over
     * KotlinJsonAdapterFactory, which stays last as the reflective fallback.
     */
    private fun initMoshi() {
        JsonHelper.moshi = Moshi.Builder()
                .add(com.ixsalia.kyanite.utils.json.NullPrimitiveAdapter())
                .add(com.ixsalia.json.ArrayListJsonAdapter.FACTORY)
                .add(com.ixsalia.kyanite.utils.json.ProductTypeJsonAdapter())
                .add(com.ixsalia.kyanite.utils.json.JsonAdapterFactories.FACTORY)
                .add(com.ixsalia.kyanite.utils.json.ClothEditProductJsonAdapter())
                .add(ProductJsonAdapter())
                .add(KotlinJsonAdapterFactory())
                .build()
    }

    companion object {
        lateinit var application: App
    }
}
