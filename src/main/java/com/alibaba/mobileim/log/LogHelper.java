/*
 * Static front for logging: each d, i or log call goes to the current ILog sink and then to an
 * optional callback, and the fetch and session methods read back from that same sink. The sink
 * starts as the in-memory LogQueueCollector; setDebugMode(true) swaps in a TaoLog, after which
 * reads go to it instead.
 */
package com.alibaba.mobileim.log;

import android.util.Log;

import java.util.List;

public class LogHelper {

	public static ILog ilog = new LogQueueCollector();
	public static LogCallback logCallback;
	
	public static void setDebugMode(boolean debugMode){
		// Passing false leaves the current sink unchanged; it does not restore the collector.
		if(debugMode){
			TaoLog taoLog = new TaoLog();
			taoLog.setLogSwitcher(true);
			ilog = taoLog;
		}
	}
	
	/**
	 * KEEP PUBLIC
	 */
	public static void d(String tag,String msg){
		// A null tag or message is dropped before either the sink or the callback sees it.
		if(msg==null||tag==null){
			return;
		}
		ilog.d(tag, msg);
		if(logCallback!=null){
			logCallback.log(Log.DEBUG, tag, msg);
		}
	}
	/**
	 * KEEP PUBLIC
	 */
	public static void i(String tag,String msg){
		if(msg==null||tag==null){
			return;
		}
		ilog.i(tag, msg);
		if(logCallback!=null){
			logCallback.log(Log.INFO, tag, msg);
		}
	}
	/**
	 * KEEP PUBLIC
	 */
	public static void log(int level,String tag,String msg){
		if(msg==null||tag==null){
			return;
		}
		ilog.log(level, tag, msg);
		if(logCallback!=null){
			logCallback.log(level, tag, msg);
		}
	}
	/**
	 * KEEP PUBLIC
	 */
	public static List<CustomLog> fetchCustomLogs(String tagPattern){
		
		return ilog.fetchCustomLog(tagPattern);
	}
	/**
	 * 此方法用于工作查看线上应用的日志
	 * KEEP PUBLIC
	 */
	public static String getLogSession(int level,String tag){
		return ilog.getLogSession(level, tag);
	}
	/**
	 * 此方法用于工作查看线上应用的日志
	 * KEEP PUBLIC
	 */
	public static String getLogSession(String tag){
		return ilog.getLogSession(tag);
	}
	/**
	 * 此方法用于工作查看线上应用的日志
	 * KEEP PUBLIC
	 */
	public static String getLogSessionByPattern(String tag){
		return ilog.getLogSessionByPattern(tag);
	}
	/**
	 * 此方法用于工作查看线上应用的日志
	 * KEEP PUBLIC
	 */
	public static String getAllLogSession(){
		return ilog.getAllLogSession();
	}
	
	/**
	 * 支持独立sdk日志回调
	 * @param logCallback
	 */
	public static void setLogCallback(LogCallback logCallback){
		// Only one callback is held, so a new one replaces the old, and null removes it.
		LogHelper.logCallback = logCallback;
	}
	/**
	 * 独立sdk日志回调接口
	 *
	 */
	public interface LogCallback{
		void log(int logLevel,String Tag,String msg);
	}
	
}
