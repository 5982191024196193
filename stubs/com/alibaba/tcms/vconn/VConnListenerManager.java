package com.alibaba.tcms.vconn;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Alibaba TCMS push SDK's listener registry (not served by the registry): the
 * channel connection listeners by channel key, and the app install listeners.
 */
public class VConnListenerManager {

    private static final VConnListenerManager instance = new VConnListenerManager();

    private final Map<String, ChannelConnectionListener> connectedListeners = new ConcurrentHashMap<String, ChannelConnectionListener>();
    private final Collection<AppInstallListener> appInstallListeners = new CopyOnWriteArrayList<AppInstallListener>();

    public static VConnListenerManager getInstance() {
        return instance;
    }

    public Map<String, ChannelConnectionListener> getTcmConnectedListeners() {
        return connectedListeners;
    }

    public Collection<AppInstallListener> getAppInstallListeners() {
        return appInstallListeners;
    }
}
