/*
 * Holds one shared task receiver and forwards task-begin events to it, dropping them while no
 * receiver has been set.
 */
package com.alibaba.mobileim.wxadapter;

public class TaskReceiverMgr {
	public ITaskReceiver mReceiver;//Send task-event to TaskReceiver
	
	public void beginTask(int taskId, Object result, Runnable runable){
		// Copying the field first means the null check and the call use the same receiver, even if
		// setTaskReceiver replaces it in between.
		ITaskReceiver receiver = mReceiver;
		if (receiver != null) {
			receiver.onTaskBegin(taskId, result, runable);
		}
	}

	public void setTaskReceiver(ITaskReceiver l) {
		mReceiver = l;
	}
	
	
	
	public static TaskReceiverMgr s_Instance = new TaskReceiverMgr();
	
	public static TaskReceiverMgr getInstance()
	{
		return s_Instance;
	}
	
}
