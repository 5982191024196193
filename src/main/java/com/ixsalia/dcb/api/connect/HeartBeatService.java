package com.ixsalia.dcb.api.connect;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixsalia.agate.util.IpStore;
import com.ixsalia.agate.util.TimeFormatter;
import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.search.ServerDiscoveryResultReceiver;

//自动心跳服务：定时（每15分钟一次）向ServerDiscoveryResultReceiver发送心跳广播
public class HeartBeatService extends Service
{
	private AlarmManager am;
	private PendingIntent pi;
	public static String sAutoMethod = "AutoMethod";// 启动方式的Intent参数名
	public final static int nHeartMethod = 1;
	public final static int nRefreshMethod = 2;
	public final static int nAllMethod = nHeartMethod | nRefreshMethod;

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		int nMethod = 0;
		try
	    {
		 	nMethod = intent.getIntExtra(sAutoMethod, HeartBeatService.nAllMethod);
	    }
	    catch (Exception e)
	    {
	    	nMethod = HeartBeatService.nAllMethod;
	    }		
		initAlamManager(nMethod);
		super.onStart(intent, startId);		
	}
	
	/**
	 * 启动服务调用
	 */
	public static void actionStart( Context context,int nMethod)
	{
		Intent service = new Intent( context, HeartBeatService.class );
		service.putExtra(HeartBeatService.sAutoMethod, nMethod);
		context.startService(service);
	}
	
	@Override
	public void onDestroy()
	{
	    if (pi != null && am != null)
	    {
	    	am.cancel(pi);
	    	pi = null;
	    }
	    if (am != null)
	    {
	    	am=null;
	    }
	    super.onDestroy();
	}
	
	/**
	 * 初始化定时器
	 */
	private void initAlamManager(int nMethod)
	{
		if (am == null)
		{
			am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		{
			if( nMethod == HeartBeatService.nHeartMethod || nMethod == HeartBeatService.nAllMethod )
			{
				IpStore.info("已经开启自动心跳", "已经开启自动心跳");
				Intent intent = new Intent(this, ServerDiscoveryResultReceiver.class );
				intent.putExtra(sAutoMethod, HeartBeatService.nHeartMethod);
				
				if (pi != null && am != null)
			    {
			    	am.cancel(pi);
			    	pi = null;
			    }
			    pi = PendingIntent.getBroadcast(this, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
				
				long lDelay = new SearchConfig().getHeartbeatDelay();
				long lDelayTo = System.currentTimeMillis() + lDelay;
				am.setRepeating(AlarmManager.RTC_WAKEUP, lDelayTo, 
						AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);
				IpStore.info("自动心跳时间", "下一次心跳:"+ TimeFormatter.format(lDelayTo,"yyyy-MM-dd-HH-mm-ss"));
			}
		}
	}
	
	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}
}
