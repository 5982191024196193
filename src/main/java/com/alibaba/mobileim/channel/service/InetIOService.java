/*
 * An Android service that exposes an IInetIO binder to client apps and forwards their calls to the
 * InetIO singleton. onBind configures InetIO from the intent extras, loads the native library when
 * needed, and returns the same impl object to every client. Almost every binder method first
 * checks the caller's UID against mAllowUids. introduceMe fills that list, and isAllowUid retries
 * it once for an unknown UID. Listeners are kept per app id and removed when their process dies,
 * and sCTXMap holds one account context per user id for both getEgoAccount and searchEgo.
 */
package com.alibaba.mobileim.channel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.LoginParam;
import com.alibaba.mobileim.channel.WxSecurity;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.helper.ImageMsgPacker;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.alibaba.mobileim.channel.util.TBSWrapper;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.tcms.WakeupAlarmManager;
import com.alibaba.wxlib.jnilib.SoInstallMgrSdk;
import com.alibaba.wxlib.util.SysUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InetIOService extends Service {
    public static final String TAG = "InetIOService";
    public static final String EXTRA_DEBUG = "extra_debug";
    public static final String EXTRA_APPID = "extra_appid";
    public static final String EXTRA_IMVERSION = "extra_imversion";
    /**
     * Single static listener, told about the service_state event when onCreate runs.
     */
    public static IWXSysListener sListener;
    /**
     * Context cache keyed by user id, filled lazily by getEgoAccount and scanned by searchEgo.
     */
    public static Map<String, IEgoAccount> sCTXMap = new ConcurrentHashMap<String, IEgoAccount>(1);
    public static boolean sIsWxService = false;
    public IInetIOImpl impl = new IInetIOImpl();

    /**
     * Keyed by app id, so adding a second listener for the same app id replaces the first.
     */
    public Map<Integer, IWXSysListener> mListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
    public DataNetworkManager mDataNetworkManager; ///>负责网络状态的管理
    public IImageMsgPacker mPacker; ///> 用于封装图片消息
    /**
     * Goes up on bind and rebind and down on unbind; in this class it is only logged.
     */
    public int mBoundCount; ///> 绑定INETIO服务的个数
    /**
     * Set by setWxInBound and cleared when quit is called with app id 2.
     */
    public boolean mWxInBound = false;
    /**
     * Guarded by locking the list itself. introduceMe adds without checking, so the same UID can
     * appear more than once.
     */
    public List<Integer> mAllowUids = new ArrayList<Integer>(5); ///> 允许绑定INETIO服务的UID


    private class IInetIOImpl extends IInetIO.Stub {
        public String errInfo = "";

        private IInetIOImpl() {
            if (IMChannel.DEBUG) {
                // Outside debug builds this prefix stays empty, so a rejection message holds only
                // the allowed UIDs and the caller's UID.
                errInfo = "你hack旺信了吗? 签名证书不对吧？";
            }
        }

        @Override
        public IEgoAccount getEgoAccount(String userId) throws RemoteException {
            // The guard that the guarded methods share: an unknown caller gets a
            // WXRuntimeException listing the allowed UIDs and its own UID.
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            // The check-then-put runs under the map's lock, so concurrent callers asking for the
            // same id share one context.
            synchronized (sCTXMap) {
                IEgoAccount ctx = sCTXMap.get(userId);
                if (ctx == null) {
                    ctx = new WXContextDefault(userId);
                    sCTXMap.put(userId, ctx);
                }
                return ctx;
            }

        }

        @Override
        public void destryoInetIO() throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            InetIO.getInstance().destroyInetIO();
        }

        @Override
        public void introduceMe(String sign) throws RemoteException {
            // The sign argument is not used; the decision rests only on the calling UID.
            int uid = Binder.getCallingUid();
            int miuid = android.os.Process.myUid();
            // A caller in the service's own UID is accepted without a certificate check. Others
            // must pass WxSecurity's certificate check for the current app id. A failure is only
            // logged, so the caller stays off the list and its next guarded call throws.
            if (miuid == uid) {
                synchronized (mAllowUids) {
                    mAllowUids.add(uid);
                }
                WxLog.i(TAG, "uid:" + uid + " is same as service, introduceMe ok");
            } else if (WxSecurity.getInstance().checkCertificateByUID(IMChannel.getAppId(), uid)) {
                synchronized (mAllowUids) {
                    mAllowUids.add(uid);
                }
                WxLog.i(TAG, "uid:" + uid + " has introduceMe ok");
            } else {
                WxLog.e(TAG, "uid:" + uid + " has introduceMe fail");
            }
        }

        @Override
        public synchronized void login(IEgoAccount ctx, LoginParam param) {
            if (isAllowUid(Binder.getCallingUid())) {
                InetIO.getInstance().login(ctx, param);
            } else {
                // Records a tracking event before rejecting the caller.
                TBSWrapper.commitLoginInfoTBSEvent("WxLogin", "introduceMe failed");
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
        }

        @Override
        public synchronized void logout(IEgoAccount ctx, int appId) throws RemoteException {
            if (isAllowUid(Binder.getCallingUid())) {
                InetIO.getInstance().logout(ctx, appId, false);
            } else {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
        }

        @Override
        public synchronized void logoutCurrentAccount(int appId) throws RemoteException {
            if (isAllowUid(Binder.getCallingUid())) {
                InetIO.getInstance().logoutCurrentAccount(appId);
            } else {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
        }


        @Override
        public synchronized void asyncCall(IEgoAccount ctx, int cmd, byte[] data, int option, int appId, int instanceId, int flag, IIChannelCallback callback) throws RemoteException {
            if (isAllowUid(Binder.getCallingUid())) {
                // The context must be a WXContextDefault for this cast to work; getStubCallback
                // may wrap the caller's callback before InetIO receives it.
                InetIO.getInstance().asyncCall(cmd, data, option, appId, instanceId, flag, getStubCallback((WXContextDefault) ctx, cmd, appId, instanceId, callback));
            } else {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
        }

        @Override
        public void quit(int appId) throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            if (appId == 2) { ///> 旺信退出时，清除旺信绑定标记
                mWxInBound = false;
            }
            // 当绑定inetIO环境没有了，则停止服务
            if (InetIO.getInstance().quit(appId) == 0) {
                // Stops the service once InetIO reports zero remaining bound environments.
                InetIOService.this.stopSelf();
            }
        }

        @Override
        public void setWxInBound() throws RemoteException {
            WxLog.d(TAG, "setWxInBound true");
            mWxInBound = true;
        }


        @Override
        public boolean isWxInBound() throws RemoteException {
            WxLog.d(TAG, "isWxInBound" + mWxInBound);
            return mWxInBound;
        }

        @Override
        public void setCurrentConversationId(String conversationId)
                throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            InetIO.getInstance().setCurrentConversationId(conversationId);
        }

        @Override
        public IEgoAccount getLoginEgoAccount() throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            return InetIO.getInstance().getLoginAccount();
        }

        @Override
        public void addWXSysListener(IWXSysListener listener, final int appId) throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            WxLog.d(TAG, "addWXSysListener" + listener.hashCode());
            // Registers a death hook so that, when the listener's process dies, its app id is
            // removed from all three registries filled below.
            listener.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    mListeners.remove(appId);
                    InetIO.getInstance().removeAccountChangeListener(appId);
                    mDataNetworkManager.removeDataNetworkListener(appId);
                }
            }, 0);

            mListeners.put(appId, listener);
            // Every listener gets network events, but only app id 2 is also registered for account
            // changes.
            if (appId == 2) { ///> 如果增加是旺信的监听，则添加到InetIO层
                InetIO.getInstance().addAccountChangeListener(listener, appId);
            }
            mDataNetworkManager.addDataNetworkListener(listener, appId);
        }

        @Override
        public synchronized void setImageMsgPacker(IImageMsgPacker packer)
                throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            InetIO.getInstance().setImageMsgPacker(packer);
            // Stored so that wrappers created later by getStubCallback use this packer.
            mPacker = packer;
        }

        @Override
        public List<String> getBoundAppIds() throws RemoteException {
            if (!isAllowUid(Binder.getCallingUid())) {
                throw new WXRuntimeException(errInfo + printAllowUids() + " uid:" + Binder.getCallingUid());
            }
            return InetIO.getInstance().getBoundAppIds();
        }

    }

    /**
     * 以下几个命令的请求，回调用WXIMAsycCallbackWrapper包装后返回，其余命令直接返回原回调
     */
    private IIChannelCallback getStubCallback(WXContextDefault ctx, int cmd, int subcmd, int appid, IIChannelCallback callback) {
        // These five command codes get their callback wrapped with the context, the InetIO
        // instance and the current packer; any other command passes the original callback through
        // unchanged.
        if (cmd == 16777245
                || cmd == 16777745
                || cmd == 67108865
                || cmd == 16777332
                || cmd == 16777345) {
            WXIMAsycCallbackWrapper ret = new WXIMAsycCallbackWrapper(callback, ctx, InetIO.getInstance(), subcmd, appid);
            ret.setImageMsgPacker(mPacker);
            return ret;
        } else {
            return callback;
        }
    }

    private boolean isAllowUid(int uid) {
        boolean isAllow;
        synchronized (mAllowUids) {
            if (!mAllowUids.contains(uid)) {
                // 不在允许列表中时，补救一次introduceMe
                if (impl != null) {
                    try {
                        // introduceMe reads Binder.getCallingUid itself, which matches uid because
                        // every caller here passes the current calling UID; locking mAllowUids
                        // again inside it is allowed because Java monitors are reentrant.
                        impl.introduceMe("");
                        WxLog.w(TAG, "retry introduceMe");
                    } catch (RemoteException e) {
                        WxLog.e("WxException", e.getMessage(), e);
                    }
                }
            }
            // Checked again after the retry, so a UID that passes the certificate check on this
            // second attempt is accepted.
            isAllow = mAllowUids.contains(uid);
        }
        WxLog.i(TAG, uid + "is allow? " + isAllow);
        return isAllow;
    }

    private String printAllowUids() {
        // Leaves a trailing comma; for example, UIDs 10001 and 10002 give "10001,10002,".
        StringBuilder sb = new StringBuilder();
        synchronized (mAllowUids) {
            for (Integer uid : mAllowUids) {
                sb.append(uid);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static boolean isWxService() {
        return sIsWxService;
    }

    public static void setWxService(boolean isWxService) {
        InetIOService.sIsWxService = isWxService;
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        // sIsWxService is static and reset on every bind, so the most recent bind's action decides
        // it.
        if (action != null && action.equals("com.alibaba.mobileim.ACTION_WXSERVICE")) {
            setWxService(true);
        } else {
            setWxService(false);
        }
        mBoundCount++;
        // The app id comes from the intent only when IMChannel has none; a missing extra gives 0.
        if (IMChannel.getAppId() == 0) {
            InetIO.setAppId(intent.getIntExtra(EXTRA_APPID, 0));
        }

        boolean isDebug = IMChannel.DEBUG;
        // IMChannel.DEBUG takes precedence; otherwise the intent extra decides, defaulting to
        // false.
        if (!isDebug) {
            isDebug = intent.getBooleanExtra(EXTRA_DEBUG, false);
            InetIO.setDebug(isDebug);
        }
        // Native setup runs only when IMChannel has no application, with this service used as the
        // context.
        if (IMChannel.getApplication() == null) {
            InetIO.setContext(InetIOService.this);
            // 初始化so管理器
            SoInstallMgrSdk.init(InetIOService.this);
            try {
                // On an UnsatisfiedLinkError it waits one second and retries once, and a second
                // failure propagates. An interrupt during the wait, or a NoClassDefFoundError, is
                // rethrown as an UnsatisfiedLinkError.
                SoInstallMgrSdk.initSo("inet.1.6.0", 14371177);
            } catch (UnsatisfiedLinkError e) {
                WxLog.e(TAG, "load inet so err.");
                try {
                    Thread.sleep(1000);
                    SoInstallMgrSdk.initSo("inet.1.6.0", 14371177);
                } catch (InterruptedException e1) {
                    WxLog.w(TAG, e1);
                    throw new UnsatisfiedLinkError("InterruptedException");
                }
            } catch (NoClassDefFoundError e) {
                WxLog.w(TAG, e);
                throw new UnsatisfiedLinkError("cert check error.");
            }
            // The debug flag reaches the native layer only after the library has loaded.
            InetIO.java_nsetDebugFlag(isDebug);
        }

        // Prefers IMChannel's version and falls back to the intent extra.
        if (IMChannel.getIMVersion() == null) {
            InetIO.setImVersion(intent.getStringExtra(EXTRA_IMVERSION));
        } else {
            InetIO.setImVersion(IMChannel.getIMVersion());
        }

        WxLog.i(TAG, "onBind, It's wx service?" + isWxService());

        return impl;
    }

    @Override
    public void onRebind(Intent intent) {
        mBoundCount++;
        WxLog.i(TAG, "onRebind, mBoundCount:" + mBoundCount);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBoundCount--;
        WxLog.i(TAG, "onUnbind, mBoundCount" + mBoundCount);
        return true; // 返回true，之后再次绑定时会回调onRebind
    }

    @Override
    public void onDestroy() {
        WxLog.i(TAG, "onDestroy");

        // Releases the alarm and the network receiver that were set up at creation.
        AlarmReceiver.stopAwake(getApplicationContext());

        mDataNetworkManager.unRegisterNetBroadCastReceiver(this);
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WxLog.i(TAG, "Service_oncreate");
        SysUtil.setApplication(IMChannel.getApplication());
        // Logcat capture runs only for a debug build with app id 2, on a pool thread so onCreate
        // does not block.
        if (IMChannel.DEBUG && IMChannel.getAppId() == 2) {
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    WxLog.runLogcat(InetIOService.this);
                }
            });
        }

        //初始化inetIO
        InetIO inetIO = InetIO.getInstance();

        // addWXSysListener and onDestroy both use this manager, which Android makes safe by
        // calling onCreate before onBind.
        mDataNetworkManager = DataNetworkManager.getInstance();
        mDataNetworkManager.registerNetBroadCastReceiver(this);
        // Default packer, which setImageMsgPacker can replace.
        mPacker = new ImageMsgPacker(this);
        inetIO.setImageMsgPacker(mPacker);
        if (sListener != null) {
            try {
                // Sends service_state with subevent 0 to the static listener; a RemoteException is
                // logged and creation carries on.
                sListener.onWXSysListener(WXType.WXSysEventType.service_state.getValue(), 0);
            } catch (RemoteException e) {
                WxLog.e("WxException", e.getMessage(), e);
            }
        }

        // 初始化定时器
        WakeupAlarmManager.getInstance(this);
    }

    /**
     * Linear scan that returns the first context whose id matches userId, or, failing that, whose
     * account matches it. For example, a context whose id does not match can still be returned
     * through its account name. Returns null when nothing matches.
     */
    public static WXContextDefault searchEgo(String userId) {
        for (IEgoAccount account : sCTXMap.values()) {
            WXContextDefault ctx = (WXContextDefault) account;
            String id = ctx.getId(0);
            if (id != null && userId != null && AccountUtils.equalAccount(id, userId)) {
                return ctx;
            } else if (AccountUtils.equalAccount(ctx.getAccount(0), userId)) {
                return ctx;
            }
        }

        return null;
    }

    public static void registerListener(IWXSysListener listener) {
        // Only one static listener is kept; registering replaces the previous one, and
        // unRegisterListener clears it.
        sListener = listener;
    }

    public static void unRegisterListener() {
        sListener = null;
    }
}
