/*
 * Reacts to boot, unlock, ringer and package-restart broadcasts, or to heartbeat-service intents
 * carrying the heartbeat or refresh method, by deciding whether to start a server discovery. It
 * stops when broadcast search is off, when ConnectState.state is already 1, or when a server IP is
 * stored and the last heartbeat is within the search interval, unless refresh forces a send.
 * Otherwise it sets the state to -1, sends code 1005, records the heartbeat time and starts a
 * ServerDiscoveryTask reporting to a BootCallback.
 */
package com.ixsalia.dcb.api.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.connect.HeartBeatService;
import com.ixsalia.dcb.api.search.ServerDiscoveryTask;

public class BootReceiver extends BroadcastReceiver {
	public AppSettings store;
	public ServerDiscoveryTask.Listener listener;

	public static AppSettings getStore(BootReceiver receiver) {
		return receiver.store;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null or literal "null" action becomes "", so the equals checks below cannot throw.
		String action = intent.getAction() == null || "null".equals(intent.getAction()) ? "" : intent.getAction();

		// Settings and listener are created once per receiver instance and reused for later
		// broadcasts it handles.
		if (store == null) {
			store = new AppSettings(context);
		}

		if (listener == null) {
			listener = new BootCallback(this,context);
		}

		// 可处理的启动事件
		if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nHeartMethod
				|| intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod
				|| action.equals("android.intent.action.BOOT_COMPLETED")
				|| action.equals("android.intent.action.USER_PRESENT")
				|| action.equals("android.media.RINGER_MODE_CHANGED")
				|| action.equals(Intent.ACTION_PACKAGE_RESTARTED)) {
			// 判断距离上次心跳的时间是否超过心跳间隔
			long nLastHeartTime = store.getLastHeartTime();

			IpStore.log("nLastHeartTime", System.currentTimeMillis() - nLastHeartTime + "");

			if (!store.isBroadcastSearchEnabled())
				return;

			// 心跳状态为 1 时不重复上传
			if (ConnectState.state == 1)
				return;
			
			// 启动方式为 2 时，每次都要上传心跳，时间为0
			if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod) {
				// Resetting the stored and local time to 0 makes the interval check below skip, so
				// a refresh always sends.
				store.setLastHeartTime(0);
				nLastHeartTime = 0;
			}

			// 有SESSION并且未超过心跳间隔时，不上传心跳包
			if (store.getServerIp() != null && nLastHeartTime != 0) {
				// 启动方式为 2 时，不管有没有超出心跳间隔，都要上传
				if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == HeartBeatService.nRefreshMethod) {

				} else {
					// Elapsed milliseconds since the last heartbeat; if the interval were 300000
					// and 60000 had passed, nothing is sent.
					if (System.currentTimeMillis() - nLastHeartTime <= new SearchConfig().getSearchInterval()) {
						return;
					}
				}
			}

			// 更改心跳包上传状态
			ConnectState.state = -1;
			ConnectState.send(context, new int[] {}, 1005,
					-1, "");

			// Stamped before discovery starts, so broadcasts arriving within the interval return
			// early.
			store.setLastHeartTime(System.currentTimeMillis());

			ServerDiscoveryTask task = new ServerDiscoveryTask(context, listener);
			task.start();	
		}
	}
}
