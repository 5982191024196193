package com.alibaba.mobileim.channel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import com.alibaba.mobileim.channel.constant.WXType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Alibaba IM SDK's network watcher (not served by the registry): while registered,
 * each connectivity change is told to the listeners of the bound apps as a net_state event (1 =
 * connected, 0 = not).
 */
public class DataNetworkManager extends BroadcastReceiver {

    private static final DataNetworkManager instance = new DataNetworkManager();

    private final Map<Integer, IWXSysListener> listeners = new ConcurrentHashMap<Integer, IWXSysListener>();

    public static DataNetworkManager getInstance() {
        return instance;
    }

    public void registerNetBroadCastReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegisterNetBroadCastReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    public void addDataNetworkListener(IWXSysListener listener, int appId) {
        listeners.put(appId, listener);
    }

    public void removeDataNetworkListener(int appId) {
        listeners.remove(appId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int state = info != null && info.isConnected() ? 1 : 0;
        for (IWXSysListener listener : listeners.values()) {
            try {
                listener.onWXSysListener(WXType.WXSysEventType.net_state.getValue(), state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
