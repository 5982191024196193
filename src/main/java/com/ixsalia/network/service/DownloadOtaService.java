/*
 * Runs as a started service that downloads one OTA package through ApkDownloader to update.zip in
 * PathUtils.getOtaDir(), showing progress in notification 1. onStart keeps the file name and
 * directory in static fields and the version in an instance field, then passes the handler to
 * ApkDownloader.download, which answers with codes 0 to 3. Failures schedule a retry after five
 * seconds that deletes update.zip and calls onStart(null, 0) with the saved values. On merge
 * success the version is stored as the OTA version and, if a fixed updater package can be
 * launched, an update message page and that package are opened. No progress broadcast is sent;
 * closeService suppresses retries and notification updates.
 */
package com.ixsalia.network.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.server.ServerConfig;
import app.util.HttpUtil;
import app.util.Logger;
import app.util.PathUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import download.ApkDownloader;

import java.io.File;

public class DownloadOtaService extends Service {
	private Notification notification;
	private NotificationManager mNotificationManager;
	private boolean paused = false;//暂停
	private boolean closeService = false;//用于接收Activity传递过来以关闭service的情况
	private CloseReceiver mReceiver;

	String downloadPath = PathUtils.getOtaDir();
	String fileName = "update.zip";
	/**
	 * Directory and file name are joined with no separator added, and retryDownload builds the
	 * same path the same way.
	 */
	String filePath = downloadPath + fileName;
    /**
     * Static so that a retry, which passes a null intent to onStart, reuses the values from the
     * last real start.
     */
    static String otaDirPath;//下载的地址的文件夹路径
	static String otaFileName;//下载文件名
	int threadNum = 1;//开启的线程数

	private class CloseReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Logger.debug("close", "接受到了Activity发送过来的广播");
			// A broadcast without bCloseService true only resets closeService to false and leaves
			// the download running.
			closeService = intent.getBooleanExtra("bCloseService", false);
			if (closeService)
			{
				mNotificationManager.cancel(1);
				ApkDownloader.release();
				stopSelf();
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mReceiver = new CloseReceiver();//注册广播
		IntentFilter filter = new IntentFilter();
		// DownloadApkService registers the same action, so one close broadcast reaches both
		// services when both are running.
		filter.addAction("android.intent.action.CloseDownloadService");
		registerReceiver(mReceiver, filter);
		mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		
		notification.icon = R.drawable.pos_logo;//加载ACTIVITY时显示在通知栏的小图标
		notification.tickerText =  getString(R.string.pos_ixsalia_start_download);
		notification.contentView = new RemoteViews(getPackageName(), R.layout.content_view);
		
		// Uses id 1, so it is shown apart from the APK download notification, which uses id 0.
		mNotificationManager.notify(1, notification);
	}
	
	@Override
	public void onDestroy() {
		// Removes a pending five-second retry so it cannot call onStart after the service is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * 重试下载
	 */
	private void retryDownload(){
		if (!closeService) {//如果没有执行取消下载任务,则
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String saveFilePath = PathUtils.getOtaDir()+"update.zip";
					File saveFile = new File(saveFilePath);
					if (saveFile.exists()) { //删除旧文件
						saveFile.delete();
					}
					mNotificationManager.notify(1, notification);
					// A null intent skips the extras, so the same file, directory and version are
					// used again.
					DownloadOtaService.this.onStart(null,0);
				}
			},5000);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.debug("start","onStart开启");
        if (intent != null) {
            otaFileName = intent.getStringExtra("sFileName");//获取下载ota的文件名
            // A missing sFileDir becomes the text null through concatenation, so after a start
            // intent only otaFileName can fail the check below.
            otaDirPath = ServerConfig.ossBucket +"/"+ intent.getStringExtra("sFileDir");//获取下载ota的地址
			// An instance field, so a retry in the same service keeps it; it is read only when the
			// merge succeeds.
			version = intent.getStringExtra("sVersion");
            Logger.print(otaDirPath);
            Logger.print(otaFileName);
            closeService = intent.getBooleanExtra("bCloseService", false);//取消通知栏
        }

		if (otaDirPath != null && otaFileName != null) {
			ApkDownloader.download(handler,otaDirPath,otaFileName,filePath,threadNum,getBaseContext());
		} else {
			// With no name or directory, the old update.zip is deleted, notification 1 is
			// cancelled and the service stops.
			File saveFile = new File(filePath);
			if (saveFile.exists()) { //删除旧文件
				saveFile.delete();
			}
			mNotificationManager.cancel(1);
			stopSelf();
		}
	}
	int progress;//记录进度条数量
	String version;


	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Logger.print("收到oss发来的message");
			if (msg.obj.toString().equals("download")) {
				// 更新进度
				if(msg.arg2!=0){//当前文件大小不为0时
					// The long product avoids int overflow, and division truncates, so 2,999,999
					// of 3,000,000 gives 99, not 100.
					progress = Double.valueOf(msg.arg1 * 100L / msg.arg2).intValue();//计算下载的百分比
				}
				switch(msg.what){
					case 0://下载失败
					{
						if(!closeService){//未取消下载时才提示
							if(!HttpUtil.isNetworkAvailable(getBaseContext())) {
								Toast.makeText(getBaseContext(), getString(R.string.pos_upgrade_network_err), 1000).show();
							} else{
								Toast.makeText(getBaseContext(), getString(R.string.pos_download_fails), 1000).show();
							}
						}
						mNotificationManager.cancel(1);
						ApkDownloader.release();
						retryDownload();
						Logger.debug("error", "尝试重新下载中");
					}
					break;
					case 1://合并文件成功
					{
						Log.d("DownloadOtaService","sVersion="+version);
						// Integer.parseInt throws NumberFormatException if sVersion is missing or
						// not a whole number, and the launch steps below are then skipped.
						RootApplication.getIxsaliaPreferenceManager().setOtaVersion(Integer.parseInt(version));
						PackageManager packageManager = getPackageManager();
						// The update page and updater open only when this package has a launch
						// intent; otherwise the service just releases and stops.
						Intent launchIntent = packageManager.getLaunchIntentForPackage("com.softwinner.update");
						if (launchIntent != null) {
							Intent viewIntent = new Intent("android.intent.action.VIEW");
							viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							viewIntent.setData(Uri.parse(ServerConfig.systemUpdateMessageUrl));
							// The message page is started first, then the updater package.
							startActivity(viewIntent);
							startActivity(launchIntent);
						}
						ApkDownloader.release();
						stopSelf();
					}
					break;
					case 2://合并文件失败
					{
						mNotificationManager.cancel(1);
						ApkDownloader.release();
						retryDownload();
						Logger.debug("error", "合并出错，尝试重新下载中");
					}
					break;
					case 3://进度
					{
						// No broadcast is sent here; progress is shown only in notification 1.
						if(!closeService) {
							notification.contentView.setTextViewText(R.id.content_view_text1, getString(R.string.version_title_comprehensive) + ": " + progress + "%");
							notification.contentView.setProgressBar(R.id.content_view_progress, 100, progress, false);
							if (progress == 100) {//进度条达到100%时
								notification.contentView.setTextViewText(R.id.content_view_text2, "下载成功");
							}
							mNotificationManager.notify(1, notification);
							Logger.debug("progress", "当前进度:" + progress + "%");
						}else {
							mNotificationManager.cancel(1);
						}
					}
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
}
