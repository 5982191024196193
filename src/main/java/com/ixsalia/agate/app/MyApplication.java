/*
 * Sets up process-wide services when the application starts and makes them available to the rest
 * of the app. onCreate fixes the screen density first. It then initializes logging, downloads,
 * APICloud, modules, the message system, the video player, the shared Moshi instance and an RxJava
 * error handler, in that order. Messages reach the main thread through a single static handler:
 * other code posts them with sendMessage, and the handler either passes them to the callbacks
 * registered with registerMessageCallback or starts a client ID registration. The OkHttp client
 * and the version details are supplied by overriding RootApplication hooks.
 */
package com.ixsalia.agate.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import androidx.annotation.Nullable;

import com.aliyun.private_service.PrivateService;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.ixsalia.agate.R;
import com.ixsalia.agate.message.DeviceIdRegistrar;
import com.ixsalia.agate.message.task.ClientIDRegistrar;
import com.ixsalia.agate.util.AppEnvironment;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.video.player.factory.VideoPlayerFactory;
import com.ixsalia.basic.LqkVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.json.ArrayListJsonAdapter;
import com.ixsalia.json.JsonHelper;
import com.ixsalia.message.ConnectionConfig;
import com.ixsalia.message.MessageSystemFacade;
import com.ixsalia.module.ModuleInitializer;
import com.ixsalia.network.OkHttpHolder;
import com.ixsalia.onlinepay.OnlinePayHandler;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.moshi.Moshi;
import com.uzmap.pkg.openapi.APICloud;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config2.ApiConfig;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.http.client.CookieStore;

public class MyApplication extends RootApplication {

    /**
     * Receives dispatched messages on the main thread: onMessage gets the what code and the JSON
     * text, and onUpdateFlag gets the flag parsed from the message text.
     */
    public interface MessageCallback {
        void onMessage(int what, String json);

        void onUpdateFlag(boolean isUpdate);
    }

    /**
     * Holds callbacks in registration order; it stays null until the first registration, and the
     * handler skips dispatch while it is null.
     */
    private List<MessageCallback> mGetuiMessageCallbackList;
    /**
     * Copies of the system density values, read in setDP just before they are replaced by
     * fixedDensity.
     */
    public static float density;
    public static float scaledDensity;
    /**
     * Density that makes the shorter screen side 360 dp wide; 0 means it has not been computed
     * yet, so it is computed once and kept for all later setDP calls.
     */
    private float fixedDensity = 0;

    /**
     * Static, and holding the application only through a weak reference, so the handler does not
     * keep the application strongly reachable.
     */
    public static class MessageHandler extends Handler {
        WeakReference<MyApplication> applicationRef;

        MessageHandler(MyApplication application) {
            applicationRef = new WeakReference<>(application);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 0 passes msg.obj as JSON to every callback, 1 registers msg.obj as the client
            // ID together with the device ID, and 2 turns msg.obj into a boolean for onUpdateFlag;
            // any other code is ignored.
            switch (msg.what) {
                case 0:
                    if(null != applicationRef.get().mGetuiMessageCallbackList) {
                        for (MessageCallback messageCallback : applicationRef.get().mGetuiMessageCallbackList) {
                            messageCallback.onMessage(msg.what, (String) msg.obj);
                        }
                    }
                    break;
                case 1:
                    new ClientIDRegistrar().execute(DeviceIdRegistrar.getDeviceId(), (String)msg.obj);
                    break;
                case 2:
                    if(null != applicationRef.get().mGetuiMessageCallbackList) {
                        for (MessageCallback messageCallback : applicationRef.get().mGetuiMessageCallbackList) {
                            // Boolean.valueOf gives true only for the text "true" in any letter
                            // case, so any other text, or null, yields false.
                            messageCallback.onUpdateFlag(Boolean.valueOf((String) msg.obj));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that runs afterwards.
        MultiDex.install(this);
    }

    public static MyApplication getMyApplication() {
        // Casts the instance returned by RootApplication.getApplication to this class.
        return (MyApplication) getApplication();
    }

    /**
     * Created once in onCreate on the main thread; the no-argument Handler constructor binds it to
     * that thread's looper, so every message is handled there.
     */
    private static MessageHandler handler;


    public static boolean isLqk = true;


    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is not kept, so only the constructor's side effects matter.
        new ApiConfig();
        // Runs before the other setup steps so they already see the fixed density.
        setDP();
        isLqk = AppEdition.isLqkEdition(this);
        // 设置日志
        Logger
                .init()
                .logLevel(LogLevel.FULL);

        FileDownloader.setup(getApplicationContext());
        APICloud.initialize(this);
        // Sets the number of decimals to 2; the field is declared outside this class.
        nNumberOfDecimals = 2;
        ModuleInitializer.init(getApplication());
        // 消息
        if (handler == null) {handler = new MessageHandler(getMyApplication());}
        {
            // Gives the message system a 5-second connection timeout.
            messageSystemFacade = new MessageSystemFacade(this, new MessageSystemFacade.Config.Builder().connectionConfig(new ConnectionConfig.Builder().timeout(5, TimeUnit.SECONDS).build()).build());
            messageSystemFacade.registerListener(new MessageSystemFacade.MessageListener() {
                           @Override
                           public boolean accept(String serviceReceiveFrom) {
                               // Only messages from the ONLINE_PAY service reach onMessage below.
                               return "ONLINE_PAY".equals(serviceReceiveFrom);
                           }

                           @Override
                           public void onMessage(String message) {
                               final AppSettings appSettings = new AppSettings(RootApplication.getApplication());
                               // The auto-sync setting is read again for each message and passed
                               // to OnlinePayHandler along with it.
                               boolean autoSync = appSettings.isAutoSync();
                               appSettings.commit();
                               OnlinePayHandler.handle(message, autoSync);}
                       }

            );}

        // 初始化视频播放
        initVideoPlayer();
        setupMoshi();
        // With a handler set, errors RxJava cannot deliver to a subscriber are logged here instead
        // of being rethrown to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.d("RxJavaErrorHandle", " called with: throwable = [throwable]" + throwable);
            }
        });
    }

    private MessageSystemFacade messageSystemFacade;

    public MessageSystemFacade getMessageSystemFacade() {
        return messageSystemFacade;
    }

    private void initVideoPlayer() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
            .setLogEnabled(false)
            .setPlayerFactory(VideoPlayerFactory.create())
            .build());
        // The asset is copied to the app root path on every start, because PrivateService is
        // initialized from a file path rather than from the asset stream.
        String path = AppEnvironment.getRootPath();
        String filename = path + "/encryptedApp.dat";
        try {
            InputStream inputStream = getAssets().open("encrypt/encryptedApp.dat");
            AppEnvironment.copyFile(inputStream, filename);
            PrivateService.initService(getApplicationContext(), filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupMoshi() {
        // Shared Moshi instance used through JsonHelper. It needs the ArrayList adapter to
        // read list fields.
        JsonHelper.moshi =  new Moshi.Builder()
                .add(ArrayListJsonAdapter.FACTORY)
                .build();
    }


    @Override
    protected OkHttpClient setupOkHttp() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // The debuggable bit in the application flags selects full body logging; non-debuggable
        // builds log nothing.
        logInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The same client is stored in OkHttpHolder and returned. BODY logging, used only in
        // debuggable builds, writes full request and response bodies.
        OkHttpHolder.client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(logInterceptor)
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                .build();
        return OkHttpHolder.client;
    }

    @Override
    protected void setupPulseLight() {
    }

    @Nullable
    @Override
    protected LqkVersion.VersionInterface initLQKVersionInterface() {
        // Returns fixed version data; only the channel ID is read at call time, from the
        // r_channelID string resource, and getClassMap returns null.
        return new LqkVersion.VersionInterface() {
            @SuppressLint("WrongConstant")
            @Override
            public int getAppType() {
                return 4;
            }

            @Override
            public int getDatabaseType() {
                return 2;
            }

            @Override
            public int getProductType() {
                return 2;
            }

            @Override
            public String getVersionName() {
                return "3.48";
            }

            @Override
            public int getVersionCode() {
                return 3480;
            }

            @Override
            public String getChannelId() {
                return getString(R.string.r_channelID);
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public HashMap<String, Class<?>> getClassMap() {
                return null;
            }

            @Override
            public String getPublishEnv() {
                return "lqk";
            }

            @Override
            public String getNetwork() {
                return "lqk";
            }

            @Override
            public String getEnvironment() {
                return "prod";
            }

            @Override
            public boolean isCustomized() {
                return false;
            }
        };
    }

    /**
     * 注册消息回调通知
     */
    public void registerMessageCallback(MessageCallback callback) {
        // The list is created lazily. A callback already registered is not added again.
        if (mGetuiMessageCallbackList == null) {
            mGetuiMessageCallbackList = new ArrayList<>();
        }
        if (!mGetuiMessageCallbackList.contains(callback)) {
            mGetuiMessageCallbackList.add(callback);
        }
    }

    public void unregisterMessageCallback(MessageCallback callback) {
        // There is nothing to remove before the first registration, while the list is still null.
        if (mGetuiMessageCallbackList != null) {
            mGetuiMessageCallbackList.remove(callback);
        }
    }

    public static boolean isHasUpdateAPK;
    public static CookieStore mCookieStore;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The density override is applied again after a configuration change, with fixedDensity
        // kept at its first value.
        super.onConfigurationChanged(newConfig);
        setDP();
    }

    /**
     * The thread policy applies only to the calling thread: slow calls, disk access and network
     * use are logged and flash the screen, while the VM policy logs leaked SQLite and closable
     * objects.
     */
    private void enableStrictMode(){
        // android 严苛模式
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectCustomSlowCalls()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyFlashScreen()
                .build());
        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: on a 1080 x 1920 screen fixedDensity is 1080 / 360 = 3.0, so 360 dp fills the
     * shorter side; on a 720 x 1280 screen it is 2.0. scaledDensity is set to the same value, so
     * text sizes no longer follow the user's font scale.
     */
    protected void setDP(){
        density = getResources().getDisplayMetrics().density;
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;

        // Taking the minimum of the two sides gives the same result whether the first call happens
        // in portrait or in landscape.
        if (fixedDensity == 0)
            fixedDensity = Math.min(getResources().getDisplayMetrics().widthPixels, getResources()
                    .getDisplayMetrics().heightPixels) / (float) 360;

        getResources().getDisplayMetrics().density = fixedDensity;
        getResources().getDisplayMetrics().scaledDensity = fixedDensity;
    }
    public static void sendMessage(Message message) {
        // The message is handled later on the main thread; this may be called only after onCreate
        // has created the handler.
        handler.sendMessage(message);
    }
}
