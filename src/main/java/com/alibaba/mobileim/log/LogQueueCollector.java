/*
 * Keeps recent log entries in memory in a LimitQueue created with a limit of 5000, and answers
 * queries by filtering them. Writes wrap each entry in a CustomLog; reads take a snapshot of the
 * queue and keep the entries whose string form matches a TagPattern, returned either as joined
 * text or as a list.
 */
package com.alibaba.mobileim.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 将日志缓存在队列中，用于查看线上日志
 * 不可作为写日志实现
 */
public class LogQueueCollector implements ILog{
	
	/**
	 * Level 0 makes TagPattern match any single-digit level.
	 */
	public static final int ALL_LEVEL=0;
	public static final int MAX_QUEUE_SIZE=5000;

	public LimitQueue<CustomLog> logCollectQueue = new LimitQueue<CustomLog>(MAX_QUEUE_SIZE);
	
	private void addLog(int logLevel, String tag, String msg){
		CustomLog log = new CustomLog(logLevel, tag, msg);
		logCollectQueue.offer(log);
	}
	
	@Override
	public void d(String tag, String msg) {
		addLog(Log.DEBUG, tag, msg);
	}

	@Override
	public void i(String tag, String msg) {
		addLog(Log.INFO, tag, msg);
	}

	@Override
	public void log(int logLevel, String tag, String msg) {
		addLog(logLevel, tag, msg);
	}
	
	@Override
	public String getLogSession(int level, String tag){
		return getLogSessionByTagPattern(new TagPattern(level,tag));
	}
	@Override
	public String getLogSession(String tag){
		return getLogSessionByTagPattern(new TagPattern(ALL_LEVEL,tag));
	}
	
	@Override
	public String getLogSessionByPattern(String tag){
		return getLogSessionByTagPattern(new TagPattern(tag));
	}
	
	@Override
	public String getAllLogSession(){
		// The pattern ".*" matches every entry's text.
		return getLogSessionByPattern(".*");
	}

	
	@Override
	public List<CustomLog> fetchCustomLog(String tagPattern){
		return fetchCustomLog(new TagPattern(tagPattern));
	}
	
	public String getLogSessionByTagPattern(TagPattern tagPattern){
		StringBuffer log = new StringBuffer();
		List<String> logList = new ArrayList<String>();
		
		// The snapshot array is MAX_QUEUE_SIZE long; the null check skips slots that hold no
		// entry.
		for(CustomLog loging:logCollectQueue.toArray(new CustomLog[MAX_QUEUE_SIZE])){
			if(loging!=null &&
					tagPattern.isMatch(loging.toString())){
				logList.add(loging.toString());
			}
		}
		
		// Each matching entry becomes one line ending in a newline; no match yields an empty
		// string.
		for(String msg:logList){
			log.append(msg);
			log.append("\n");
		}
		return log.toString();
	}
	
	public List<CustomLog> fetchCustomLog(TagPattern tagPattern){
		
		List<CustomLog> logList = new ArrayList<CustomLog>();
		
		for(CustomLog loging:logCollectQueue.toArray(new CustomLog[MAX_QUEUE_SIZE])){
			if(loging!=null &&
					tagPattern.isMatch(loging.toString())){
				logList.add(loging);
			}
		}
		
		return logList;
	}

	

	

}
