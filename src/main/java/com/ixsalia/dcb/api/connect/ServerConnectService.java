package com.ixsalia.dcb.api.connect;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.DebugLog;
import com.ixsalia.agate.util.IpStore;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.handler.ClientChannelHandler;
import com.ixsalia.dcb.api.search.ServerDiscoveryResultReceiver;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.util.concurrent.TimeUnit;

@SuppressLint( "NewApi" )
@SuppressWarnings("deprecation")
public class ServerConnectService extends Service
{
	private static Bootstrap bootstrap;
	public static ClientChannelHandler clientHandler;
	private static EventLoopGroup eventLoopGroup;// 单例
	
	//启动服务方法
	public static boolean actionStart( Context context )
	{
		boolean result = false;
		if(BroadcastRegistrar.isServiceRunning(context,  ServerConnectService.class.getName() )){
			disConnect();
		}
		IpStore.debug("_client", "正在重启！");
        Intent service = new Intent( context, ServerConnectService.class );
		AppSettings settings = new AppSettings(context);
		if(!settings.getServerName().equals("")&&!settings.getServerCode().equals("")){
	        context.stopService( service );
	        context.startService( service );
			result = true;
		}
		settings.close();
		return result;
	}

	//停止服务
	public static void actionStop( Context context )
	{
		Intent service = new Intent( context, ServerConnectService.class );
		context.stopService( service );
	}
	
	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}
	@Override
	public void onCreate()
	{
		createConnection();
	}
	@Override
	public void onStart( Intent intent, int startId )
	{
		IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
		filter.setPriority(Integer.MAX_VALUE);
		super.onStart( intent, startId );
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
	    return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	
	@Override
	public void onDestroy()
	{
	    disConnect();
	    //终止自己产生的前台通知
	  	stopForeground(true);
	    super.onDestroy();
	}
	
	public static boolean isActive()
	{
		if (clientHandler != null)
		{
			Channel channel = clientHandler.getChannel();
			
			if( channel != null && channel.isActive() )// 上次连接未断开
				return true;
			else
				return false;
		}else
		  return false;
	}
	
	public static void disConnect()
	{
		if (clientHandler != null)
		{
			try
			{
				Channel channel = clientHandler.getChannel();
				if (channel != null)
				{
					channel.disconnect();// 彻底断开
					channel.close();
				}
				clientHandler = null;
				bootstrap  = null;
				eventLoopGroup = null;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	private Bootstrap getBootstrap()
	{
		if (bootstrap == null)
		{
			bootstrap = new Bootstrap();
			if (eventLoopGroup == null)
				eventLoopGroup = new NioEventLoopGroup();
			bootstrap.group( eventLoopGroup ).channel( NioSocketChannel.class ).handler( new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel ch) throws Exception
				{
					ChannelPipeline pipeline = ch.pipeline();
					if (new SearchConfig().useLengthFraming())
					{
						pipeline.addLast("frameDecoder",new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));// 最好要在客户端和服务器端都配置，最大长度，长度偏移，长度
						pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
					}
					
					pipeline.addLast("decoder", new StringDecoder( CharsetUtil.UTF_8 ) );
					pipeline.addLast("encoder", new StringEncoder( CharsetUtil.UTF_8 ) );
					pipeline.addLast("timeout", new IdleStateHandler(60,15,13, TimeUnit.SECONDS));//读/写/读写的超时控制
					
					pipeline.addLast("handler", clientHandler );
				}
			});
			bootstrap.option( ChannelOption.SO_KEEPALIVE, true );
		}
		return bootstrap;
	}
	
	private void connectServer()
	{
		AppSettings mLocalCache = new AppSettings(this);
		String sHost;

		sHost = mLocalCache.getServerIp();

		if( sHost == null )
		{
			DebugLog.write("Current stored IP is null");
			return;
		}
		else
		{
			DebugLog.write("Current stored IP = " + sHost);
		}

		int nPort = BroadcastRegistrar.parsePort(mLocalCache.getServerPort());
		EventLoopGroup group = null;
		try
		{
			// 开始连接
			Bootstrap connecting = getBootstrap();
			group = eventLoopGroup;
			ChannelFuture future = connecting.connect( sHost, nPort ).sync();
			// 等待关闭
			future.channel().closeFuture().sync();
        	IpStore.info("Connect Success",sHost+"||"+nPort);
        	DebugLog.write("Connect Success:" + sHost + "||" + nPort);
		} 
		catch( InterruptedException e )
		{
			ConnectState.state = 0;
			ConnectState.send( this, new int[]{ 2001, 2004 }, 1005, 0, "" );
        	IpStore.info("连接失败InterruptedException",sHost+"||"+nPort+e.toString());
        	DebugLog.write("Connect InterruptedException:" + sHost + "||" + nPort + e.toString());
			DebugLog.flush();
		}
		catch (Exception e)
		{
			ConnectState.state = 0;
			ConnectState.send( this, new int[]{ 2001, 2004 }, 1005, 0, "" );
        	IpStore.info("连接失败",sHost+"||"+nPort+e.toString());
        	DebugLog.write("Connect Exception: IP is: "+sHost + ", port is:"+ nPort + "Exception is: " + e.toString());
			DebugLog.flush();
		} 
		finally
		{
			// only this connection's threads: a restarted link has its own
			if( group != null )
				group.shutdownGracefully();
			
            mLocalCache.close();
		}
	}
	
	
	private void createConnection()
	{
		if (clientHandler != null)
		{
			disConnect();
		}
		clientHandler = new ClientChannelHandler(this);
		
	    Thread thread = new Thread() 
	    { 
	        @Override
			public void run() 
	        {
	        	connectServer(); 
	        } 
	    };
	    thread.start();
	}
	
	
	public static void CheckHeartBeat(Context context)
	{
		if (! BroadcastRegistrar.isServiceRunning(context, HeartBeatService.class.getName() ))
		{
			HeartBeatService.actionStart(context, HeartBeatService.nHeartMethod);
		}
		Intent intent = new Intent(context, ServerDiscoveryResultReceiver.class);
		intent.putExtra(HeartBeatService.sAutoMethod, HeartBeatService.nRefreshMethod);
		context.sendBroadcast(intent);
	}
}
