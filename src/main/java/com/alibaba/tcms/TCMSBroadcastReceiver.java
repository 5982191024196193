/*
 * Receives push-service broadcasts and package-change broadcasts, and routes each one to the
 * matching listener, event tracker or system action. For the push action, XPushManager pulls the
 * payload, type and message id out of the intent, and the type string picks a branch. Notice
 * payloads are parsed as JSON and dispatched on a background thread by their numeric type. Data
 * payloads go to the registered PushListener, URL payloads open a view activity, and status and
 * channel events go to listener registries. Client-id events rewrite the default shared
 * preferences, and package removal or replacement is forwarded to the registered
 * AppInstallListeners.
 */
package com.alibaba.tcms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.tcms.notice.NoticeVO;
import com.alibaba.tcms.notice.PushNotificationManager;
import com.alibaba.tcms.track.EventTrackManager;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.utils.SDKUtils;
import com.alibaba.tcms.vconn.AppInstallListener;
import com.alibaba.tcms.vconn.ChannelConnectionListener;
import com.alibaba.tcms.vconn.VConnListenerManager;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class TCMSBroadcastReceiver extends BroadcastReceiver {
	
	public static final String TAG = "TCMSBroadcastReceiver";
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		String intentAction = intent.getAction();
	    // Broadcasts without an action are dropped here, since every later branch calls equals on
	    // the action string.
	    if (TextUtils.isEmpty(intentAction)) {
    		return;
    	}

	    // The appkey read from the app's manifest metadata is passed as the last argument of every
	    // tracked event below.
	    final String appkey = SDKUtils.getAppMeta(context, "appkey");
	    // One Properties object is shared by the notice and data branches, and each branch clears
	    // it before filling it.
	    Properties properties = new Properties();
	    
	    if (intentAction.equals("com.alibaba.tcms.TCMSRECEIVER")) {
	    	final String pushData = XPushManager.getInstance().getMessage(intent);
	    	final String pushType = XPushManager.getInstance().getMessageType(intent);
	    	final long msgId = XPushManager.getInstance().getMessageId(intent);
	    	// An empty type stops all processing; a non-empty type that matches no branch falls
	    	// through and does nothing.
	    	if (TextUtils.isEmpty(pushType)) {
	    		PushLog.i(TAG, "receive type is empty!");
		    	return;
		    }
	    	
	    	if (pushType.equals("NOTICE_TYPE")) {
	    		PushLog.d(TAG, "begin---NOTICE_TYPE---data:" + pushData);
	    		if (TextUtils.isEmpty(pushData)) {
	 	    		PushLog.i(TAG, "data is empty!");
	 		    	return;
	 		    }
	    		int type;
	    		String data = null;
	    		Integer ack = null;
	    		String ttEventId = null;
				try {
					// The notice JSON must carry an integer "type", while "data", "ack" and
					// "eventid" are optional and stay null when absent. Any parse error, including
					// a missing type, logs and drops the message before anything is tracked. For
					// example, {"type":1,"ack":1} gives type 1, ack 1, and null data.
					JSONObject jsonobject = new JSONObject(pushData);
					type = jsonobject.getInt("type");
					if (jsonobject.has("data")) {
						data = jsonobject.getString("data");
					}
					if (jsonobject.has("ack")) {
						ack = jsonobject.getInt("ack");
					} 
					if (jsonobject.has("eventid")) {
						ttEventId = jsonobject.getString("eventid");
					}
				} catch (JSONException e) {
					PushLog.e(TAG, e);
					return;
				}

				properties.clear();
    			properties.setProperty("appname", context.getPackageName());
    			// Event "3" records that the notice arrived, before it is dispatched. The ack flag
    			// is true only when ack is present and above zero, so a missing ack or ack 0 both
    			// give false.
    			EventTrackManager.getEventTrack().commitEvent(
    					"3", null,
    					"" + msgId, ttEventId, null,
    					properties,
    					ack != null && ack > 0, appkey);
	    		
				// These final copies are needed because the anonymous Runnable can only capture
				// effectively final locals, and the originals are assigned conditionally inside
				// the try block.
				final int noticeType = type;
				final String ttEventId_f = ttEventId;
				final String pushData_f = data;
				final Integer ack_f = ack;
	    		// Dispatch runs on a new thread, so onReceive returns without waiting for
	    		// tracking, notification building or listener callbacks.
	    		new Thread(new Runnable() {
					@Override
					public void run() {
						// Type 0 passes the data string to the PushListener, type 1 shows a
						// notification, and type 9 only tracks an echo. Any other type goes to the
						// PushTypeMessageListener along with the raw data string.
						switch (noticeType) {
						case 0: {
				    		EventTrackManager.getEventTrack().commitEvent(
				    				"13", null,
				    				"" + msgId, ttEventId_f, null,
				    				null,
				    				ack_f != null && ack_f > 0, appkey);
				    		
				    		processPushData(context, pushData_f);
				    		break;
						}
						case 1: {
				    		Properties properties = new Properties();
			    			properties.setProperty("appname", context.getPackageName());
			    			EventTrackManager.getEventTrack().commitEvent(
			    					"14", null,
			    					"" + msgId, ttEventId_f, null,
			    					properties,
			    					ack_f != null && ack_f > 0, appkey);
				    		
				    		//开启客户端弹出通知
				    		NoticeVO noticeVo = convert2Obj(pushData_f);
				    		// convert2Obj returns null when the data is not valid JSON or lacks
				    		// "content". The notice is then dropped after event "14" has already
				    		// been tracked.
				    		if (noticeVo == null) {
				    			return;
				    		}
				    		// The app id and message id always come from the envelope, not the
				    		// payload. Ack and event id are copied only when present, so NoticeVO
				    		// keeps its own defaults otherwise.
				    		noticeVo.appId = context.getPackageName();
				    		noticeVo.msgId = msgId;
				    		if (ack_f != null) {
				    			noticeVo.ack = ack_f;
				    		}
				    		if (ttEventId_f != null) {
				    			noticeVo.eventId = ttEventId_f;
				    		}
				    		PushNotificationManager.getInstance(context).showNotification(noticeVo);
				    		break;
						}
						case 9: {
				    		// The echo event always reports ack as true and sends no event id,
				    		// whatever the payload held.
				    		EventTrackManager.getEventTrack().commitEvent(
				    				"15", null,
				    				"" + msgId, null, null,
				    				null, true, appkey);
				    		
				    		Log.i(TAG, "echo msg------");
				    		break;
						}
				    	
						default: {
							Log.i(TAG, "processPush msg:" + noticeType);
				    		processPushTypeMessage(context, noticeType, pushData_f);
						}
						}
					}
	    		}).start();
	    	} else if (pushType.equals("DATA_TYPE")) {
	    		PushLog.d(TAG, "begin---DATA_TYPE---data:" + pushData);
	    		if (TextUtils.isEmpty(pushData)) {
	 	    		PushLog.i(TAG, "data is empty!");
	 		    	return;
	 		    }
	    		// For data messages the event id and ack come from intent extras rather than from
	    		// JSON. A missing ack extra defaults to 0, which gives a false ack flag.
	    		String ttEventId = intent.getStringExtra("xpush_event_id");
	    		int ack = intent.getIntExtra("xpush_ack", 0);
	    		properties.clear();
    			properties.setProperty("appname", context.getPackageName());
	    		EventTrackManager.getEventTrack().commitEvent(
	    				"4", null,
	    				"" + msgId, ttEventId, null,
	    				properties,
	    				ack > 0, appkey);
	    		
	    		// The payload is handed to the listener as an unparsed string, here on the
	    		// receiver's own thread.
	    		processPushData(context, pushData);
	    	} else if (pushType.equals("URL_VIEW_TYPE")) {
	    		PushLog.d(TAG, "begin---URL_VIEW_TYPE---data:" + pushData);
	    		if (TextUtils.isEmpty(pushData)) {
	 	    		PushLog.i(TAG, "data is empty!");
	 		    	return;
	 		    }
	    		String ttEventId = intent.getStringExtra("xpush_event_id");
	    		int ack = intent.getIntExtra("xpush_ack", 0);
	    		// URL views are tracked under the same event code "4" as data messages, but
	    		// without the appname property.
	    		EventTrackManager.getEventTrack().commitEvent(
	    				"4", null,
	    				"" + msgId, ttEventId, null,
	    				null,
	    				ack > 0, appkey);
	    		
	    		// The payload string itself becomes the URI to view. FLAG_ACTIVITY_NEW_TASK is
	    		// needed because a receiver context is not an activity.
	    		Intent i = new Intent(Intent.ACTION_VIEW,
	    				Uri.parse(pushData));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
	    	} else if (pushType.equals("XPUSH_NOTICE_CLEAR")) {
	    		PushLog.d(TAG, "begin---XPUSH_NOTICE_CLEAR");
	    		String packageName = intent.getStringExtra("xpush_app_name");
	    		if (TextUtils.isEmpty(packageName)) {
	    			return;
	    		}
	    		
	    		// Clear events addressed to another package are ignored, so event "18" is tracked
	    		// only for this app's own package name.
	    		if (! context.getPackageName().equals(packageName)) {
	    			return;
	    		}
	    		String ttEventId = intent.getStringExtra("xpush_event_id");
	    		int ack = intent.getIntExtra("xpush_ack", 0);
	    		EventTrackManager.getEventTrack().commitEvent(
	    				"18", null,
	    				"" + msgId, ttEventId, null,
	    				null,
	    				ack > 0, appkey);
	    	} else if (pushType.equals("com.alibaba.tcms.status.DISABLE")) {
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.status.DISABLE");
	    		//通知用户当前SDK处于不可用状态
	    		notifyServiceDisable();
	    	} else if (pushType.equals("com.alibaba.tcms.status.ENABLE")) {
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.status.ENABLE");
	    		//通知用户当前SDK可用
	    		notifyServiceEnable();
	    	} else if (pushType.equals("com.alibaba.tcms.channel.CONNECTIONED")) {
	    		// The key "ALL" notifies every registered connection listener and skips null
	    		// entries. Any other key notifies only the listener stored under that key, if
	    		// there is one.
	    		String channelKey = intent.getStringExtra("push_channel_key");
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.channel.CONNECTIONED---with channel key:" + channelKey);
	    		if (TextUtils.isEmpty(channelKey)) {
	    			return;
	    		}
	    		
	    		Map<String, ChannelConnectionListener>	connectedListeners =
	    			VConnListenerManager.getInstance().getTcmConnectedListeners();
	    		
	    		if ("ALL".equals(channelKey)) {
	    			Collection<ChannelConnectionListener> list = connectedListeners.values();
	    			if (list == null || list.isEmpty()) {
	    				return;
	    			}
	    			
	    			for (ChannelConnectionListener listener : list) {
	    				if (listener == null) {
	    					continue;
	    				}
	    				listener.channelConnectSuccess();
	    			}
	    		} else {
	    			ChannelConnectionListener connectedListener = connectedListeners.get(channelKey);
	    			if (connectedListener != null) {
	    				connectedListener.channelConnectSuccess();
	    			}
	    		}
	    	} else if (pushType.equals("com.alibaba.tcms.channel.CONNECTIONFAILS")) {
	    		// This mirrors the connected branch but reports failure: "ALL" fans out to every
	    		// listener, and any other key reaches at most one.
	    		String channelKey = intent.getStringExtra("push_channel_key");
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.channel.CONNECTIONFAILS---with channel key:" + channelKey);
	    		if (TextUtils.isEmpty(channelKey)) {
	    			return;
	    		}
	    		
	    		Map<String, ChannelConnectionListener>	connectedListeners =
	    			VConnListenerManager.getInstance().getTcmConnectedListeners();
	    		if ("ALL".equals(channelKey)) {
	    			Collection<ChannelConnectionListener> list = connectedListeners.values();
	    			if (list == null || list.isEmpty()) {
	    				return;
	    			}
	    			
	    			for (ChannelConnectionListener listener : list) {
	    				if (listener == null) {
	    					continue;
	    				}
	    				listener.channelConnectFails();
	    			}
	    		} else {
	    			ChannelConnectionListener connectedListener = connectedListeners.get(channelKey);
	    			if (connectedListener != null) {
	    				connectedListener.channelConnectFails();
	    			}
	    		}
	    	} else if (pushType.equals("com.alibaba.tcms.DEVICE_INVALID")) {
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.DEVICE_INVALID");
	    		
	    		// Device invalidation wipes the stored device id and the stored client id by
	    		// writing empty strings, then notifies.
	    		PersistManager.getInstance().putString(
	    				context.getApplicationContext(), "push_device_id_key_v1", "");
	    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("push_client_id_key", "");
				// commit writes synchronously, so the cleared client id is on disk before
				// notifyDeviceIdInvalid runs.
				edit.commit();
	    		notifyDeviceIdInvalid();
	    	} else if (pushType.equals("com.alibaba.tcms.CLIENTID_UPDATE")) {
	    		PushLog.d(TAG, "begin---com.alibaba.tcms.CLIENTID_UPDATE---clientID:" + pushData);
	    		if (TextUtils.isEmpty(pushData)) {
	 	    		PushLog.i(TAG, "data is empty!");
	 		    	return;
	 		    }
	    		
	    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				SharedPreferences.Editor edit = sp.edit();
				// Here the payload is the new client id. It is stored, tracked as event "19", then
				// passed to notifyClientIdUpdate, which writes the same key again before calling
				// the listener.
				edit.putString("push_client_id_key", pushData);
				edit.commit();
	    		EventTrackManager.getEventTrack().commitEvent(
	    				"19", null,
	    				"" + msgId, null, null,
	    				null,
	    				true, appkey);
	    		
	    		notifyClientIdUpdate(context, pushData);
	    	} else if (pushType.equals("com.alibaba.mobileim.LOGMONITOR")) {
	    		// The level defaults to 0 when the extra is absent, and tag and msg may be null.
	    		int level = intent.getIntExtra("level", 0);
	    		String tag = intent.getStringExtra("tag");
	    		String msg = intent.getStringExtra("msg");
	    		LogMonitorManager.getInstance().pushLog(level, tag, msg);
	    	} 
	    } else if (intentAction.equals("android.intent.action.PACKAGE_FULLY_REMOVED")) {
	    	String data = intent.getDataString();
	    	PushLog.i(TAG, "remove app:" + data);
	    	if (TextUtils.isEmpty(data)) {
	    		return;
	    	}
	    	// getDataString yields "package:<name>", and stripping the prefix leaves the bare
	    	// name: "package:com.example.app" becomes "com.example.app".
	    	String packageName = data.replace("package:", "");
	    	if (TextUtils.isEmpty(packageName)) {
	    		return;
	    	}
	    	
	    	Collection<AppInstallListener> listenerList =
	    			VConnListenerManager.getInstance().getAppInstallListeners();
	    	if (listenerList == null || listenerList.isEmpty()) {
	    		return;
	    	}
	    	
	    	// Each registered install listener receives the context and the removed package name.
	    	for (AppInstallListener listener : listenerList) {
	    		listener.removeApp(context, packageName);
	    	}
	    } else if (intentAction.equals("android.intent.action.PACKAGE_REPLACED")) {
	    	String data = intent.getDataString();
	    	PushLog.i(TAG, "replaced app:" + data);
	    	if (TextUtils.isEmpty(data)) {
	    		return;
	    	}
	    	// The same prefix stripping as on removal produces the replaced package's name, which
	    	// is then passed to every install listener through replaceApp.
	    	String packageName = data.replace("package:", "");
	    	
	    	Collection<AppInstallListener> listenerList =
	    			VConnListenerManager.getInstance().getAppInstallListeners();
	    	if (listenerList == null || listenerList.isEmpty()) {
	    		return;
	    	}
	    	
	    	for (AppInstallListener listener : listenerList) {
	    		listener.replaceApp(context, packageName);
	    	}
	    }
	}
	
	/**
	 * Forwards the payload to the single listener held by TCMListenerManager, or only logs when
	 * none is set. It is reached from notice type 0 on a worker thread and from data messages on
	 * the receiver thread, so the callback may run on either.
	 */
	public void processPushData(Context context, String pushData){
		Log.i(TAG, "begin---onCustomPushData---");
		PushListener listener = TCMListenerManager.getInstance().getTcmListener();
		if(listener != null){
			listener.onCustomPushData(context, pushData);
		}else{
			Log.i(TAG, "push listener is empty. pls check!");
		}
	}
	
	/**
	 * When no type-message listener is registered, the message is silently dropped.
	 */
	public void processPushTypeMessage(Context context, int pushType, String pushData){
		PushTypeMessageListener pushTypeMessageListener =
				PushTypeMessageListenerManager.getInstance().getPushTypeMessageListener();
		if(pushTypeMessageListener != null){
			pushTypeMessageListener.processPushMessage(context, pushType, pushData);
		}
	}
	
	/*
	 * 把json格式的字符串转换为obj
	 */
	private NoticeVO convert2Obj(String dataJson){
		// Only "content" is required; getString throws when it is missing, and the catch turns
		// that into null. "vibrate" and "tong" are integers mapped to booleans, where any nonzero
		// value is true: 2 gives true and 0 gives false. Absent optional fields keep NoticeVO's
		// defaults.
		try {
			JSONObject jsonobject = new JSONObject(dataJson);
			NoticeVO obj = new NoticeVO();
			obj.content = jsonobject.getString("content");
			if (jsonobject.has("title")) {
				obj.title = jsonobject.getString("title");
			}
			if (jsonobject.has("action")) {
				obj.action = jsonobject.getString("action");
			}
			if (jsonobject.has("icon")) {
				obj.iconUrl = jsonobject.getString("icon");
			}
			if(jsonobject.has("notifyTime")){
				obj.notifyTime = jsonobject.getLong("notifyTime");
			}
			if(jsonobject.has("vibrate")){
				obj.vibrate = jsonobject.getInt("vibrate")!=0;
			}
			if(jsonobject.has("tong")){
				obj.tip = jsonobject.getInt("tong")!=0;
			}
			return obj;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/**
	 * Reports the service as unavailable through onServiceStatus(false), or only logs when no
	 * listener is set.
	 */
	public void notifyServiceDisable() {
		PushLog.d(TAG, "notifyServiceDisable------");
		PushListener listener = TCMListenerManager.getInstance().getTcmListener();
		if (listener != null) {
			listener.onServiceStatus(false);
		} else {
			PushLog.d(TAG, "notifyServiceDisable listener is empty");
		}
	}

	/**
	 * Reports the service as available, then asks XPushManager for the client id on a separate
	 * thread.
	 */
	public void notifyServiceEnable() {
		PushLog.d(TAG, "notifyServiceEnable------");
		final PushListener listener = TCMListenerManager.getInstance().getTcmListener();
		if (listener != null) {
			listener.onServiceStatus(true);
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					XPushManager xPushManager = XPushManager.getInstance();
					TCMResult<String> result = xPushManager.getClientId();
					// The client id is forwarded only when the result succeeded and carries a
					// non-empty id.
					if (result.isSuccess()) {
						String clientIdStr = result.getData();
						if (!TextUtils.isEmpty(clientIdStr)) {
							listener.onClientIdUpdate(clientIdStr);
						}
					}
				}
			}).start();
		} else {
			PushLog.d(TAG, "notifyServiceDisable listener is empty");
		}
	}

	public  void notifyDeviceIdInvalid() {
	}
	
	/**
	 * Stores and forwards the id only when a listener exists and the id is non-empty. With no
	 * listener this method stores nothing, though the CLIENTID_UPDATE branch has already written
	 * the same key.
	 */
	public void notifyClientIdUpdate(final Context context, final String clientIdStr) {
		PushListener listener = TCMListenerManager.getInstance().getTcmListener();
		if (listener != null && !TextUtils.isEmpty(clientIdStr)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = sp.edit();
			// 回调App之前先把clientid进行持久化存储
			edit.putString("push_client_id_key", clientIdStr); 
			edit.commit();
			
			listener.onClientIdUpdate(clientIdStr);
		}
	}
}
