package com.ixsalia.dcb.api.connect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.dcb.api.handler.FileServerHandler;
import com.ixsalia.dcb.api.handler.ServerChannelInitializer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.stream.ChunkedWriteHandler;
import io.netty.util.concurrent.ImmediateEventExecutor;

import java.net.InetSocketAddress;

//服务端服务，用来接受客户端连接，和其他设备交互
@SuppressWarnings("deprecation")
public class ServerService extends Service
{
	public static ChannelGroup ChanelGoups;// 通道组，可以批量发送数据
	
	private EventLoopGroup bossGroup;
	private EventLoopGroup softGroup;
	private ServerBootstrap SoftBoot = null;
	private Channel SoftChannel;
	
	//文件下载服务
	private ServerBootstrap mFileSoftBoot = null;// 服务端通过ServerBootStrap启动服务。要给客户端通过Bootstrap启动服务
	private Channel mFileSoftChannel;
	private EventLoopGroup mFilebossGroup,mFilesoftGroup;
	@Override
	public void onStart(Intent intent, int startId)
	{
		IntentFilter intentfilter = new IntentFilter("android.intent.action.USER_PRESENT");
		intentfilter.setPriority(Integer.MAX_VALUE);
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
	    return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	@Override
	public void onCreate()
	{
		AppSettings settings = new AppSettings(this);
		
		if (settings.isServerMode())// 开启时才启动服务
		{
			// 配置端口
			int CliengPort = BroadcastRegistrar.parsePort(settings.getLocalPort());
			startServer(CliengPort);
			
			//文件服务
			int mport = BroadcastRegistrar.parseFilePort(settings.getLocalPort());
			startFileServer(mport);
		}
		
		settings.close();
	}

	@Override
	public void onDestroy()
	{
		close();
		//终止自己产生的前台通知
		stopForeground(true);
		
		actionStart(this);
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public static void actionStart(Context context)
	{
		Intent service = new Intent(context, ServerService.class);
		context.startService(service);
	}
	public static void actionStop(Context context)
	{
		Intent service = new Intent(context, ServerService.class);
		context.stopService(service);
	}
	
	private void initGroup()
	{
		if (ChanelGoups == null)
			ChanelGoups = new DefaultChannelGroup(ImmediateEventExecutor.INSTANCE);
		
		if (bossGroup == null)
		{
			bossGroup = new NioEventLoopGroup();
		}
		if (softGroup == null)
			softGroup = new NioEventLoopGroup();
	}
	private void initFileGroup(){
		if(mFilebossGroup == null){
			mFilebossGroup = new NioEventLoopGroup();
		}
		if(mFilesoftGroup == null){
			mFilesoftGroup = new NioEventLoopGroup();
		}
	}
	private void close()
	{
		if (SoftChannel != null)
		{
			SoftChannel.close();
			SoftChannel = null;
		}
		if (ChanelGoups != null)
		{
			ChanelGoups.close();
			ChanelGoups = null;
		}
		SoftBoot = null;
		if (bossGroup != null)
			bossGroup.shutdownGracefully();
		if (softGroup != null)
			softGroup.shutdownGracefully();
		
		if (mFileSoftChannel != null)
		{
			mFileSoftChannel.close();
			mFileSoftChannel = null;
		} 
		mFileSoftBoot = null;
		if(mFilebossGroup != null){
			mFilebossGroup.shutdownGracefully();
		}
		if(mFilesoftGroup != null){
			mFilesoftGroup.shutdownGracefully();
		}
	}
	
	private ChannelFuture startSoft(InetSocketAddress address)
	{
		ChannelFuture channelfuture = null;
		try
		{
			initGroup();
			SoftBoot = new ServerBootstrap();
			
			SoftBoot.group( bossGroup,softGroup ).channel( NioServerSocketChannel.class ).childHandler( new ServerChannelInitializer(this) );
			
			channelfuture = SoftBoot.bind(address).syncUninterruptibly();
			SoftChannel = channelfuture.channel();
		} catch (Exception e1)
		{
			close();
		}
		return channelfuture;
	}
	
	private ChannelFuture startFile(InetSocketAddress address){
		ChannelFuture channelfuture = null;
		try
		{
			initFileGroup();
			mFileSoftBoot = new ServerBootstrap();
			
			mFileSoftBoot.group( mFilebossGroup,mFilesoftGroup ).channel( NioServerSocketChannel.class )
			.childHandler(new LoggingHandler(LogLevel.INFO)).childHandler(new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel socketchannel) throws Exception
				{
					ChannelPipeline pipeline = socketchannel.pipeline();
		    		pipeline.addLast(new HttpServerCodec()); //HttpServerCodec将请求和应答消息解码为HTTP消息
		    		//设置单条消息大小的上限
		    		pipeline.addLast(new HttpObjectAggregator(1048576));
		    		//ChunkedWriteHandler分块写处理
		    		pipeline.addLast(new ChunkedWriteHandler());
		    		pipeline.addLast(new FileServerHandler());			
				}

			});
			
			channelfuture = mFileSoftBoot.bind(address).syncUninterruptibly();
			mFileSoftChannel = channelfuture.channel();
		} catch (Exception e1)
		{
			close();
		}
		return channelfuture;
	}
	private void startFileServer(final int port){
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				ChannelFuture channelfuture = null;
				InetSocketAddress inetSocketAddress = new InetSocketAddress(port);
				channelfuture = startFile(inetSocketAddress);
				
				if (channelfuture != null)
				{
					Runtime.getRuntime().addShutdownHook(new Thread()
					{
						@Override
						public void run()
						{
							close();
						}
					});

					channelfuture.channel().closeFuture().syncUninterruptibly();
				}
			}
		};
		thread.start();
	}
	private void startServer(final int port)
	{
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				ChannelFuture channelfuture = null;
				InetSocketAddress inetSocketAddress = new InetSocketAddress(port);
				channelfuture = startSoft(inetSocketAddress);
				
				if (channelfuture != null)
				{
					Runtime.getRuntime().addShutdownHook(new Thread()
					{
						@Override
						public void run()
						{
							close();
						}
					});

					channelfuture.channel().closeFuture().syncUninterruptibly();
				}
			}
		};
		thread.start();
	}
}
