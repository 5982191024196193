package com.alibaba.mobileim.channel.service;

import android.content.Context;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.LoginParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Alibaba IM SDK's channel core (not served by the registry; the IM server is
 * outside and no connection to it is made): it keeps which apps are bound, the account working on
 * the channel, the account listeners and the settings the service passes; a call that needs the
 * server is answered as failed (no channel, error -1). quit answers how many apps stay bound.
 */
public class InetIO {

    private static InetIO instance;

    private static int appId;
    private static boolean debug;
    private static Context context;
    private static String imVersion;
    private static boolean nativeDebug;

    private final Set<Integer> boundAppIds = new HashSet<Integer>();
    private final Map<Integer, IWXSysListener> accountListeners = new ConcurrentHashMap<Integer, IWXSysListener>();
    private IEgoAccount loginAccount;
    private IImageMsgPacker packer;
    private String currentConversationId;

    public static synchronized InetIO getInstance() {
        if (instance == null) {
            instance = new InetIO();
        }
        return instance;
    }

    public static void setAppId(int id) {
        appId = id;
        synchronized (getInstance().boundAppIds) {
            getInstance().boundAppIds.add(id);
        }
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void java_nsetDebugFlag(boolean on) {
        nativeDebug = on;
    }

    public static void setImVersion(String version) {
        imVersion = version;
    }

    public void destroyInetIO() {
        synchronized (boundAppIds) {
            boundAppIds.clear();
        }
        loginAccount = null;
        accountListeners.clear();
    }

    public void login(IEgoAccount ctx, LoginParam param) {
        loginAccount = ctx;
    }

    public void logout(IEgoAccount ctx, int appId, boolean keep) {
        if (loginAccount == ctx) {
            loginAccount = null;
        }
    }

    public void logoutCurrentAccount(int appId) {
        loginAccount = null;
    }

    public IEgoAccount getLoginAccount() {
        return loginAccount;
    }

    public void asyncCall(int cmd, byte[] data, int option, int appId, int instanceId, int flag, IIChannelCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.ResponseFail(cmd, -1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int quit(int appId) {
        synchronized (boundAppIds) {
            boundAppIds.remove(appId);
            return boundAppIds.size();
        }
    }

    public List<String> getBoundAppIds() {
        List<String> ids = new ArrayList<String>();
        synchronized (boundAppIds) {
            for (Integer id : boundAppIds) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    public void setCurrentConversationId(String conversationId) {
        currentConversationId = conversationId;
    }

    public void addAccountChangeListener(IWXSysListener listener, int appId) {
        accountListeners.put(appId, listener);
    }

    public void removeAccountChangeListener(int appId) {
        accountListeners.remove(appId);
    }

    public void setImageMsgPacker(IImageMsgPacker packer) {
        this.packer = packer;
    }

    /**
     * One app's connection to the channel: its app id, account and listener, and the message groups
     * for which it is the connection that last received (the "hot" one).
     */
    public static class WxBinder {

        private final int appId;
        private final String laccount;
        private final IChannelListener channelListener;
        private final Set<Integer> hot = new HashSet<Integer>();

        public WxBinder(int appId, String laccount, IChannelListener channelListener) {
            this.appId = appId;
            this.laccount = laccount;
            this.channelListener = channelListener;
        }

        public int getAppId() {
            return appId;
        }

        public String getLaccount() {
            return laccount;
        }

        public IChannelListener getChannelListener() {
            return channelListener;
        }

        public synchronized boolean isHot(int bizType) {
            return hot.contains(bizType);
        }

        public synchronized void setHot(int bizType, boolean isHot) {
            if (isHot) {
                hot.add(bizType);
            } else {
                hot.remove(bizType);
            }
        }
    }
}
