package com.ixsalia.dcb.api.handler;

import android.content.Context;

import com.ixsalia.dcb.api.common.SearchConfig;
import com.ixsalia.dcb.api.connect.ServerService;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;

/**
 * Server mode: the devices that connect to this one speak the host link's framing (see
 * ClientChannelHandler); each joins ServerService's channel group, through which messages can be
 * sent to all of them, and what one sends is passed on to the others.
 */
public class ServerChannelInitializer extends ChannelInitializer<SocketChannel> {

    private final Context context;

    public ServerChannelInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected void initChannel(SocketChannel ch) {
        ChannelPipeline pipeline = ch.pipeline();
        if (new SearchConfig().useLengthFraming()) {
            pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
            pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
        }
        pipeline.addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
        pipeline.addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
        pipeline.addLast("handler", new SimpleChannelInboundHandler<String>() {
            @Override
            public void channelActive(ChannelHandlerContext ctx) throws Exception {
                if (ServerService.ChanelGoups != null) {
                    ServerService.ChanelGoups.add(ctx.channel());
                }
                super.channelActive(ctx);
            }

            @Override
            protected void channelRead0(ChannelHandlerContext ctx, String msg) {
                if (ServerService.ChanelGoups != null) {
                    ServerService.ChanelGoups.writeAndFlush(msg, channel -> channel != ctx.channel());
                }
            }
        });
    }
}
