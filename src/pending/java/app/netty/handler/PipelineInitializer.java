/*
 * Builds each new socket channel's pipeline: incoming bytes are split by varint32 length prefix
 * and parsed into Packet messages, outgoing messages are serialized and prefixed, and
 * ClientHandler receives packets and idle events last.
 */
package app.netty.handler;

import android.content.Context;

import com.ixsalia.proto.PacketProtos;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class PipelineInitializer extends ChannelInitializer<SocketChannel> {
    private Context context;

    public PipelineInitializer(Context context) {
        this.context = context;
    }

    @Override
    protected void initChannel(SocketChannel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        pipeline.addLast("protobufDecoder", new ProtobufDecoder(PacketProtos.Packet.getDefaultInstance()));
        // Outbound messages pass handlers from tail to head, so protobufEncoder serializes before
        // frameEncoder adds the length prefix.
        pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("protobufEncoder", new ProtobufEncoder());
        // Fires idle events after 60 s without reads, 15 s without writes, or 13 s without either.
        pipeline.addLast("timeout", new IdleStateHandler(60L, 15L, 13L, TimeUnit.SECONDS));
        pipeline.addLast("handler", new ClientHandler(context));
    }
}
