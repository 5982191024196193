package com.ixsalia.dcb.api.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.module.dcb.api.heartbeat.BootCallback;
import app.module.dcb.api.heartbeat.HeartBeatConfig;
import app.module.dcb.api.heartbeat.HeartBeatState;
import app.module.dcb.api.heartbeat.task.HeartBeatTask;
import app.module.dcb.api.message.MessageSender;
import app.module.dcb.api.util.HeartBeatStore;
import app.module.dcb.api.util.Logger;

public class BootReceiver extends BroadcastReceiver {
	public HeartBeatStore store;
	public HeartBeatTask.TaskCallback listener;

	public static HeartBeatStore getStore(BootReceiver receiver) {
		return receiver.store;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction() == null || "null".equals(intent.getAction()) ? "" : intent.getAction();

		if (store == null) {
			store = new HeartBeatStore(context);
		}

		if (listener == null) {
			listener = new BootCallback(this,context);
		}

		// 可处理的启动事件
		if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == 1
				|| intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == 2
				|| action.equals("android.intent.action.BOOT_COMPLETED")
				|| action.equals("android.intent.action.USER_PRESENT")
				|| action.equals("android.media.RINGER_MODE_CHANGED")
				|| action.equals(Intent.ACTION_PACKAGE_RESTARTED)) {
			// 判断距离上次心跳的时间是否超过心跳间隔
			long nLastHeartTime = store.getLastHeartTime();

			Logger.log("nLastHeartTime", System.currentTimeMillis() - nLastHeartTime + "");

			if (!store.isEnabled())
				return;

			// 心跳状态为 1 时不重复上传
			if (HeartBeatState.state == 1)
				return;
			
			// 启动方式为 2 时，每次都要上传心跳，时间为0
			if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == 2) {
				store.setLastHeartTime(0);
				nLastHeartTime = 0;
			}

			// 有SESSION并且未超过心跳间隔时，不上传心跳包
			if (store.getSession() != null && nLastHeartTime != 0) {
				// 启动方式为 2 时，不管有没有超出心跳间隔，都要上传
				if (intent.getIntExtra(HeartBeatService.sAutoMethod, -1) == 2) {

				} else {
					if (System.currentTimeMillis() - nLastHeartTime <= new HeartBeatConfig().getInterval()) {
						return;
					}
				}
			}

			// 更改心跳包上传状态
			HeartBeatState.state = -1;
			MessageSender.send(context, new int[] {}, 1005,
					-1, "");

			store.setLastHeartTime(System.currentTimeMillis());

			HeartBeatTask task = new HeartBeatTask(context, listener);
			task.start();	
		}
	}
}
