/*
 * Decides, on each broadcast, whether to start a ServerDiscoveryTask, and turns its result into
 * stored settings, a restart of the connect service, and ConnectState updates. Searches are
 * triggered by the heartbeat or refresh extra from HeartBeatService, or by boot, unlock, ringer
 * and package-restart actions. They are throttled by the last-heart time in AppSettings and by the
 * static ConnectState.state, which this class sets to -1 before a search and to 2 or 0 afterwards.
 * The listener created here is what the task calls back with its outcome.
 */
package com.ixsalia.dcb.api.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.util.DebugLog;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.connect.HeartBeatService;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import java.util.ArrayList;

public class ServerDiscoveryResultReceiver extends BroadcastReceiver {

    private AppSettings settings;
    private ServerDiscoveryTask.Listener listener;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // Both a real null and the literal text "null" become an empty action, so the equals
        // checks below never run on null.
        if ("null".equals(action) || action == null) {
            action = "";
        }

        // Created lazily because a Context is only available inside onReceive; the same instance
        // is reused if this receiver object gets further broadcasts.
        if (settings == null) {
            settings = new AppSettings(context);
        }
        if (listener == null) {
            // The anonymous listener captures the Context of the first broadcast, and every later
            // search started by this receiver reports through it.
            listener = new ServerDiscoveryTask.Listener() {
                @Override
                public void onFound(ArrayList<String> sIPs) {
                    DebugLog.log("sIPs=" + sIPs.toString());
                    // 获取第一个ip
                    String ip = sIPs.get(0);
                    // Only the first address is stored, even when several servers answered; it is
                    // saved with the valid flag cleared.
                    IpStore.log("_client", "Find ip:" + ip);
                    settings.setServerIp(ip);
                    settings.setServerValid(false);

                    if (sIPs.size() == 1) {
                        // Stopping before starting makes a service that is already running start
                        // again, now with the address just stored.
                        ServerConnectService.actionStop(context);
                        ServerConnectService.actionStart(context);
                    } else {
                        // 搜索到多个服务器
                        ConnectState.state = 2;
                        // With several servers the full list goes out with the ConnectState
                        // update, and no connection is started here.
                        ConnectState.send(context, new int[]{2001, 2004}, 1005,
                                2, sIPs);
                    }
                }

                @Override
                public void onNotFound() {
                    // The stored address is cleared only while no connection is active, so a live
                    // connection keeps its IP; the state drops to 0 in both cases.
                    if (!ServerConnectService.isActive()) {
                        // 如果没有连接上
                        IpStore.log("_client", "not find ip:");
                        DebugLog.log("not find ip");
                        DebugLog.flush();

                        settings.setServerIp(null);
                    }
                    ConnectState.state = 0;
                    ConnectState.send(context, new int[]{2001, 2004},
                            1005, 0, "");

                }
            };
        }

        if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nHeartMethod
                || intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod
                || action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_USER_PRESENT)
                || action.equals("android.media.RINGER_MODE_CHANGED") || action.equals("android.intent.action.PACKAGE_RESTARTED")) {
            // 再判断是否广播过
            long nLastHeartTime = settings.getLastHeartTime();

            IpStore.log("nLastHeartTime", System.currentTimeMillis() - nLastHeartTime + "s");

            if (!settings.isBroadcastSearchEnabled()) {
                // 如果用户禁止了广播查找设备，则不去广播
                return;
            }

            if (ConnectState.state == 1) {
                // 如果正在搜索，则不进行搜索
                return;
            }

            // 如果是重新搜索的话，则进行重新搜索动作
            if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod) {
                // 这里将时间设置为0，用于下面的搜索条件
                settings.setLastHeartTime(0);
                // Resetting the local copy as well lets the elapsed-time test below pass on this
                // same call.
                nLastHeartTime = 0;
            }

            // Any one of these starts a search: no stored IP, a refresh request, or the interval
            // has elapsed. For example, with an interval of 30000 and a last search 20000 ms ago,
            // a heartbeat with an IP already stored does nothing.
            if (settings.getServerIp() == null || intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod
                    || System.currentTimeMillis() - nLastHeartTime > new SearchConfig().getSearchInterval()) {
                // 距离上次搜索的间隔超过限制时间才能进行广播操作
                ConnectState.state = -1;
                // The state is set to -1 and announced before the task starts.
                ConnectState.send(context, new int[]{2001, 2004},
                        1005, -1, "");

                // The time is saved before the task runs, so broadcasts arriving during the search
                // fail the interval test.
                settings.setLastHeartTime(System.currentTimeMillis());
                // 如果要开始搜索，则把搜索的最后时间也设置一下
                new ServerDiscoveryTask(context, listener).start();
            }

        }
    }

}
