/*
 * Writes a log string to a timestamped staging directory, then hands that directory and a zip path
 * to UploadProcessor for upload. Files go under the external monitor directory when storage is
 * mounted, and under the app's files directory otherwise. The static filename records the zip name
 * from the latest call, for getFileName.
 */
package com.alibaba.mobileim.log;

import android.content.Context;
import android.os.Environment;

import com.alibaba.mobileim.channel.flow.ProcessResult;
import com.alibaba.mobileim.channel.flow.processor.UploadProcessor;
import com.alibaba.mobileim.channel.util.SimpleKVStore;
import com.alibaba.mobileim.channel.util.WXFileTools;
import com.alibaba.mobileim.channel.util.WxLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUpload {
	public static final String TAG = "LogUpload";
	public static String filename;
	public static final String OPENIM_MONITOR_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/openim/";
	
	public static String getFileName() {
		return filename;
	}
	
	public static ProcessResult uploadLog(String data, Context ctx){
		ProcessResult result;
		// A null context returns null with no file written.
		if(ctx == null){
			WxLog.e(TAG, "executeMonitor method context:" + ctx);
			return null;
		}
		
		// 生成发送的消息到SD卡文件
		String fileDir = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
		
		String extraFileDir = OPENIM_MONITOR_DIR + fileDir;
		
		String state = Environment.getExternalStorageState();
		if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(OPENIM_MONITOR_DIR);
			if (!dir.exists()) {
				// mkdir creates only the last directory level.
				dir.mkdir();
			}
		}else{
			// When external storage is not mounted, the log is staged in internal storage. The zip
			// path below then also points into internal storage.
			extraFileDir = ctx.getFilesDir().getAbsolutePath() + "/" + fileDir;
		}
		
		// The zip name is the timestamp, the stored last user id and a fixed suffix, joined with
		// underscores.
		String fileId = fileDir;
		fileId += "_"+SimpleKVStore.getStringPrefs("last_user_id_for_log");
		fileId += "_openim_monitor.zip";
	 	filename = fileId;
		
		String zpFile = (Environment.MEDIA_MOUNTED.equals(state) ? OPENIM_MONITOR_DIR : ctx.getFilesDir().getAbsolutePath() + "/") + fileId;
		
		WxLog.i(TAG, zpFile);
		String logFileName = "log_monitor.log";
		WXFileTools.writeFile(extraFileDir, logFileName, data.getBytes());
		
		String upLoadFileDir=zpFile;
		UploadProcessor uploadProcessor = new UploadProcessor(upLoadFileDir, extraFileDir);
		result = uploadProcessor.process();
		// On failure both the zip and the staging directory are deleted.
		if(!result.success){
			//上传失败， 删除zip文件 
			WXFileTools.deleteFile(new File(zpFile));
			WXFileTools.deleteFile(new File(extraFileDir));
		}
		return result;
	}

	

}
